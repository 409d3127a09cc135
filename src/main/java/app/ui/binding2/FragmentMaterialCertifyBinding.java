/*
 * Gives typed access to the fragment_material_certify layout. inflate builds it from the resource,
 * optionally attaching it to a parent, and bind resolves nine children by id under a
 * RelativeLayout root before building the holder. Lookups stop at the first id that returns null
 * and throw a NullPointerException carrying that resource's name. Two of the ids come from the
 * pdfium library's R class rather than the app's own.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

/**
 * Every field is final and set once in the constructor; there are no setters.
 */
public final class FragmentMaterialCertifyBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView img1;

  public final LinearLayout itemLay;

  public final LinearLayout lay1;

  public final RelativeLayout materialBack;

  public final RelativeLayout materialCertifyTitleLay;

  public final TextView result;

  public final ScrollView scrollLay;

  public final TextView time;

  public final TextView title;

  public FragmentMaterialCertifyBinding(RelativeLayout rootView, ImageView img1,
      LinearLayout itemLay, LinearLayout lay1, RelativeLayout materialBack,
      RelativeLayout materialCertifyTitleLay, TextView result, ScrollView scrollLay, TextView time,
      TextView title) {
    this.rootView = rootView;
    this.img1 = img1;
    this.itemLay = itemLay;
    this.lay1 = lay1;
    this.materialBack = materialBack;
    this.materialCertifyTitleLay = materialCertifyTitleLay;
    this.result = result;
    this.scrollLay = scrollLay;
    this.time = time;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentMaterialCertifyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params during inflation; attaching is a separate addView
    // step, which fails with NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_material_certify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMaterialCertifyBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Falling out of this labeled block via break skips the return, so the code after it always
    // runs with id set to the failed lookup.
    missingId: {
      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.itemLay;
      LinearLayout itemLay = rootView.findViewById(id);
      if (itemLay == null) {
        break missingId;
      }

      id = R.id.lay1;
      LinearLayout lay1 = rootView.findViewById(id);
      if (lay1 == null) {
        break missingId;
      }

      id = R.id.materialBack;
      RelativeLayout materialBack = rootView.findViewById(id);
      if (materialBack == null) {
        break missingId;
      }

      id = R.id.materialCertifyTitleLay;
      RelativeLayout materialCertifyTitleLay = rootView.findViewById(id);
      if (materialCertifyTitleLay == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      id = R.id.scrollLay;
      ScrollView scrollLay = rootView.findViewById(id);
      if (scrollLay == null) {
        break missingId;
      }

      // findViewById matches on the integer value only, so the time and title views in the layout
      // must carry the same values as these pdfium R constants.
      id = com.shockwave.pdfium.R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = com.shockwave.pdfium.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast is reached only when all nine children exist, so a root of the wrong class
      // surfaces as ClassCastException here.
      return new FragmentMaterialCertifyBinding((RelativeLayout) rootView, img1, itemLay, lay1,
          materialBack, materialCertifyTitleLay, result, scrollLay, time, title);
    }
    // getResourceName can itself throw Resources.NotFoundException if id has no entry in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
