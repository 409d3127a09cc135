/*
 * Gives typed access to six named parts of the fragment_material_upload layout under a
 * RelativeLayout root; the part under the noneData id is exposed as a nested NoneDataBinding.
 * inflate builds the tree detached, attaches it on request, and passes it to bind. bind checks
 * each id in order, throws at the first one missing, and otherwise constructs the binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class MaterialUploadBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Nested binding for the included layout, made by NoneDataBinding.bind during bind.
   */
  @NonNull
  public final NoneDataBinding noneData;

  @NonNull
  public final RelativeLayout uploadBack;

  @NonNull
  public final LinearLayout uploadLay;

  @NonNull
  public final ScrollView uploadScrollLay;

  @NonNull
  public final TextView uploadTitle;

  @NonNull
  public final RelativeLayout uploadTitleLay;

  public MaterialUploadBinding(@NonNull RelativeLayout root, @NonNull NoneDataBinding noneData,
      @NonNull RelativeLayout uploadBack, @NonNull LinearLayout uploadLay,
      @NonNull ScrollView uploadScrollLay, @NonNull TextView uploadTitle,
      @NonNull RelativeLayout uploadTitleLay) {
    this.root = root;
    this.noneData = noneData;
    this.uploadBack = uploadBack;
    this.uploadLay = uploadLay;
    this.uploadScrollLay = uploadScrollLay;
    this.uploadTitle = uploadTitle;
    this.uploadTitleLay = uploadTitleLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MaterialUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root itself, not parent; a true
    // attachToParent with a null parent then fails at addView.
    View root = inflater.inflate(R.layout.fragment_material_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialUploadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.noneData;
      // Checked first, and wrapped right after its null check, before any of the remaining five
      // lookups run.
      View noneData = rootView.findViewById(id);
      if (noneData == null) {
        break missingId;
      }
      NoneDataBinding binding_noneData = NoneDataBinding.bind(noneData);

      id = R.id.uploadBack;
      RelativeLayout uploadBack = rootView.findViewById(id);
      if (uploadBack == null) {
        break missingId;
      }

      id = R.id.uploadLay;
      LinearLayout uploadLay = rootView.findViewById(id);
      if (uploadLay == null) {
        break missingId;
      }

      id = R.id.uploadScrollLay;
      ScrollView uploadScrollLay = rootView.findViewById(id);
      if (uploadScrollLay == null) {
        break missingId;
      }

      id = R.id.uploadTitle;
      TextView uploadTitle = rootView.findViewById(id);
      if (uploadTitle == null) {
        break missingId;
      }

      id = R.id.uploadTitleLay;
      RelativeLayout uploadTitleLay = rootView.findViewById(id);
      if (uploadTitleLay == null) {
        break missingId;
      }

      // The cast requires rootView to be the RelativeLayout root; any other view type throws
      // ClassCastException.
      return new MaterialUploadBinding((RelativeLayout) rootView, binding_noneData, uploadBack,
          uploadLay, uploadScrollLay, uploadTitle, uploadTitleLay);
    }
    // id holds the failed lookup; if uploadLay and uploadTitle were both absent, uploadLay is
    // checked first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
