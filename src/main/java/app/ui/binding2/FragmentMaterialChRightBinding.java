/*
 * Gives typed access to the fragment_material_ch_right layout. bind finds six direct children and
 * two included layouts by id under a ConstraintLayout root. For each included layout, the view is
 * first checked for null and then wrapped by that layout's own binding class, NoneDataBinding or
 * SearchBarBinding. The holder stores those nested bindings instead of the raw views. Lookups run
 * in order, and the first missing id ends binding with a NullPointerException naming it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class FragmentMaterialChRightBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RelativeLayout fadeback;

  public final ImageView filterImg;

  public final ConstraintLayout filterLay;

  public final TextView filterName;

  public final ConstraintLayout layout2;

  /**
   * Holds the nested binding for the included loadSeriesErr view; the raw view itself is not kept
   * as a field.
   */
  public final NoneDataBinding loadSeriesErr;

  public final RecyclerView materialRightUpload;

  /**
   * Nested binding for the included seriesSearch view, built by SearchBarBinding.bind during this
   * class's bind.
   */
  public final SearchBarBinding seriesSearch;

  public FragmentMaterialChRightBinding(ConstraintLayout rootView, RelativeLayout fadeback,
      ImageView filterImg, ConstraintLayout filterLay, TextView filterName,
      ConstraintLayout layout2, NoneDataBinding loadSeriesErr, RecyclerView materialRightUpload,
      SearchBarBinding seriesSearch) {
    this.rootView = rootView;
    this.fadeback = fadeback;
    this.filterImg = filterImg;
    this.filterLay = filterLay;
    this.filterName = filterName;
    this.layout2 = layout2;
    this.loadSeriesErr = loadSeriesErr;
    this.materialRightUpload = materialRightUpload;
    this.seriesSearch = seriesSearch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMaterialChRightBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach false gives the root the parent's layout params; attaching is
    // then done explicitly. A null parent combined with a true flag throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_material_ch_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMaterialChRightBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break leaves id at the lookup that failed; the code after the block reads it to build
    // the error.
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
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by NoneDataBinding.bind on the next step.
      View loadSeriesErr = rootView.findViewById(id);
      if (loadSeriesErr == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind isn't caught here and propagates to the caller
      // unchanged.
      NoneDataBinding binding_loadSeriesErr = NoneDataBinding.bind(loadSeriesErr);

      id = R.id.materialRightUpload;
      RecyclerView materialRightUpload = rootView.findViewById(id);
      if (materialRightUpload == null) {
        break missingId;
      }

      id = R.id.seriesSearch;
      View seriesSearch = rootView.findViewById(id);
      if (seriesSearch == null) {
        break missingId;
      }
      // Same two-step pattern as loadSeriesErr: a null check on the include's root view, then its
      // own binding.
      SearchBarBinding binding_seriesSearch = SearchBarBinding.bind(seriesSearch);

      // The root is cast only after every lookup and both nested binds succeed; a
      // non-ConstraintLayout root fails here with ClassCastException.
      return new FragmentMaterialChRightBinding((ConstraintLayout) rootView, fadeback, filterImg,
          filterLay, filterName, layout2, binding_loadSeriesErr, materialRightUpload,
          binding_seriesSearch);
    }
    // Resolves the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
