/*
 * Gives typed access to eight named parts of the fragment_material_series_right layout under its
 * ConstraintLayout root; two of them are included layouts, exposed as their own bindings rather
 * than as raw views. inflate creates the tree detached, attaches it to the parent on request, and
 * passes it to bind. bind checks each id in order and throws at the first absent one. Only the
 * three-argument inflate exists here, so callers always state a parent and an attach choice.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class MaterialSeriesRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout fadeback;

  @NonNull
  public final ImageView filterImg;

  @NonNull
  public final ConstraintLayout filterLay;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final ConstraintLayout layout2;

  /**
   * Nested binding for the view found under the loadSeriesErr id, built by NoneDataBinding.bind;
   * that layout's children are reached through it.
   */
  @NonNull
  public final NoneDataBinding loadSeriesErr;

  @NonNull
  public final ExpandableListView meterialRightUpload;

  /**
   * Nested binding made by SearchBarBinding.bind from the view found under the rightSeriesSearch
   * id.
   */
  @NonNull
  public final SearchBarBinding rightSeriesSearch;

  public MaterialSeriesRightBinding(@NonNull ConstraintLayout root,
      @NonNull RelativeLayout fadeback, @NonNull ImageView filterImg,
      @NonNull ConstraintLayout filterLay, @NonNull TextView filterName,
      @NonNull ConstraintLayout layout2, @NonNull NoneDataBinding loadSeriesErr,
      @NonNull ExpandableListView meterialRightUpload,
      @NonNull SearchBarBinding rightSeriesSearch) {
    this.root = root;
    this.fadeback = fadeback;
    this.filterImg = filterImg;
    this.filterLay = filterLay;
    this.filterName = filterName;
    this.layout2 = layout2;
    this.loadSeriesErr = loadSeriesErr;
    this.meterialRightUpload = meterialRightUpload;
    this.rightSeriesSearch = rightSeriesSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MaterialSeriesRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, not parent, while still
    // letting parent shape its layout params; attaching is then done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_material_series_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialSeriesRightBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.fadeback;
      RelativeLayout fadeback = rootView.findViewById(id);
      if (fadeback == null) {
        break missingId;
      }

      id = R.id.filterImg;
      ImageView filterImg = rootView.findViewById(id);
      if (filterImg == null) {
        break missingId;
      }

      id = R.id.filterLay;
      ConstraintLayout filterLay = rootView.findViewById(id);
      if (filterLay == null) {
        break missingId;
      }

      id = R.id.filterName;
      TextView filterName = rootView.findViewById(id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.layout2;
      ConstraintLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.loadSeriesErr;
      // Looked up as a plain View, since only NoneDataBinding.bind consumes it; a null result
      // stops here, so that call never receives null.
      View loadSeriesErr = rootView.findViewById(id);
      if (loadSeriesErr == null) {
        break missingId;
      }
      NoneDataBinding binding_loadSeriesErr = NoneDataBinding.bind(loadSeriesErr);

      id = R.id.meterialRightUpload;
      ExpandableListView meterialRightUpload = rootView.findViewById(id);
      if (meterialRightUpload == null) {
        break missingId;
      }

      id = R.id.rightSeriesSearch;
      View rightSeriesSearch = rootView.findViewById(id);
      if (rightSeriesSearch == null) {
        break missingId;
      }
      SearchBarBinding binding_rightSeriesSearch = SearchBarBinding.bind(rightSeriesSearch);

      // The cast needs rootView to be a ConstraintLayout; a view of another type fails here with
      // ClassCastException even when every lookup succeeded.
      return new MaterialSeriesRightBinding((ConstraintLayout) rootView, fadeback, filterImg,
          filterLay, filterName, layout2, binding_loadSeriesErr, meterialRightUpload,
          binding_rightSeriesSearch);
    }
    // Reached only through a break, with id still holding the lookup that failed, e.g. "Missing
    // required view with ID: com.zennotec.yhy.ys:id/filterLay".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
