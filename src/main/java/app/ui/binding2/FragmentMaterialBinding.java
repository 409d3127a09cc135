/*
 * Gives typed access to the fragment_material layout. inflate turns the resource into a view tree
 * and can attach it to a parent, then bind resolves thirteen child views by id under a
 * RelativeLayout root. Lookups run in a fixed order, and the first one that returns null ends
 * binding with a NullPointerException that names that id. So a caller gets either a holder with
 * every field set or no holder at all. Two of the children are ParabolaView instances and one is a
 * ViewPager; the rest are standard widgets or plain views.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.zennotec.material.view.ParabolaView;
import com.zennotec.yhy.ys.R;

public final class FragmentMaterialBinding implements ViewBinding {
  /**
   * The root of the bound tree. bind requires it to be a RelativeLayout, and getRoot hands back
   * this same object.
   */
  public final RelativeLayout rootView;

  public final ParabolaView animaView;

  public final ViewPager contentPager;

  public final RelativeLayout lay1;

  public final RelativeLayout materialBack;

  public final RelativeLayout meterialTitle;

  public final TextView qtzj;

  public final RelativeLayout refresh;

  public final RelativeLayout selectMaterialLay;

  public final Button selectMaterialUpload;

  /**
   * Typed as plain View, so any view carrying the tabLine id satisfies the lookup regardless of
   * its class.
   */
  public final View tabLine;

  public final RelativeLayout toMaterialUpload;

  public final ParabolaView uploadTxt;

  public final TextView zjcl;

  public FragmentMaterialBinding(RelativeLayout rootView, ParabolaView animaView,
      ViewPager contentPager, RelativeLayout lay1, RelativeLayout materialBack,
      RelativeLayout meterialTitle, TextView qtzj, RelativeLayout refresh,
      RelativeLayout selectMaterialLay, Button selectMaterialUpload, View tabLine,
      RelativeLayout toMaterialUpload, ParabolaView uploadTxt, TextView zjcl) {
    this.rootView = rootView;
    this.animaView = animaView;
    this.contentPager = contentPager;
    this.lay1 = lay1;
    this.materialBack = materialBack;
    this.meterialTitle = meterialTitle;
    this.qtzj = qtzj;
    this.refresh = refresh;
    this.selectMaterialLay = selectMaterialLay;
    this.selectMaterialUpload = selectMaterialUpload;
    this.tabLine = tabLine;
    this.toMaterialUpload = toMaterialUpload;
    this.uploadTxt = uploadTxt;
    this.zjcl = zjcl;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentMaterialBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach false so its layout params apply to the root; addView then
    // attaches it only on request. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMaterialBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just tried, which
    // the code after the block turns into the error message.
    missingId: {
      // The order of these lookups decides which id gets reported when several views are missing;
      // only the first absent one is named.
      id = R.id.animaView;
      ParabolaView animaView = rootView.findViewById(id);
      if (animaView == null) {
        break missingId;
      }

      id = R.id.contentPager;
      ViewPager contentPager = rootView.findViewById(id);
      if (contentPager == null) {
        break missingId;
      }

      id = R.id.lay1;
      RelativeLayout lay1 = rootView.findViewById(id);
      if (lay1 == null) {
        break missingId;
      }

      id = R.id.materialBack;
      RelativeLayout materialBack = rootView.findViewById(id);
      if (materialBack == null) {
        break missingId;
      }

      id = R.id.meterialTitle;
      RelativeLayout meterialTitle = rootView.findViewById(id);
      if (meterialTitle == null) {
        break missingId;
      }

      id = R.id.qtzj;
      TextView qtzj = rootView.findViewById(id);
      if (qtzj == null) {
        break missingId;
      }

      id = R.id.refresh;
      RelativeLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.selectMaterialLay;
      RelativeLayout selectMaterialLay = rootView.findViewById(id);
      if (selectMaterialLay == null) {
        break missingId;
      }

      id = R.id.selectMaterialUpload;
      Button selectMaterialUpload = rootView.findViewById(id);
      if (selectMaterialUpload == null) {
        break missingId;
      }

      id = R.id.tabLine;
      View tabLine = rootView.findViewById(id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.toMaterialUpload;
      RelativeLayout toMaterialUpload = rootView.findViewById(id);
      if (toMaterialUpload == null) {
        break missingId;
      }

      id = R.id.uploadTxt;
      ParabolaView uploadTxt = rootView.findViewById(id);
      if (uploadTxt == null) {
        break missingId;
      }

      id = R.id.zjcl;
      TextView zjcl = rootView.findViewById(id);
      if (zjcl == null) {
        break missingId;
      }

      // The cast happens only after all thirteen lookups pass. A root with every child present but
      // of the wrong class fails here with ClassCastException, not with the missing-view error.
      return new FragmentMaterialBinding((RelativeLayout) rootView, animaView, contentPager, lay1,
          materialBack, meterialTitle, qtzj, refresh, selectMaterialLay, selectMaterialUpload,
          tabLine, toMaterialUpload, uploadTxt, zjcl);
    }
    // The name has the package:type/entry form. For example, a missing zjcl produces a message
    // ending in the app package followed by :id/zjcl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
