/*
 * Binds layout fragment_single_material_left to typed references: an included search bar and an
 * included loadsingleErr part, each held as its own binding, plus a RecyclerView. inflate inflates
 * the layout unattached, adds it to the parent on request, and passes the root to bind. bind
 * resolves the children in field order, building each nested binding right after its container is
 * found, and throws on the first absent ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

/**
 * 左侧 单文件 展示列表界面，大部分 和 FragmentSingleMaterialRightBinding 一致
 */
public final class FragmentSingleMaterialLeftBinding implements ViewBinding {
  /**
   * 左侧单文件部分根部layout
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * 左侧搜索部分
   */
  @NonNull
  public final SearchBarBinding leftSearch;

  /**
   * Holds the nested binding for the included loadsingleErr layout, not the view itself.
   */
  @NonNull
  public final NoneDataBinding loadsingleErr;

  @NonNull
  public final RecyclerView meterialLeftUpload;

  public FragmentSingleMaterialLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchBarBinding leftSearch, @NonNull NoneDataBinding loadsingleErr,
      @NonNull RecyclerView meterialLeftUpload) {
    this.root = rootView;
    this.leftSearch = leftSearch;
    this.loadsingleErr = loadsingleErr;
    this.meterialLeftUpload = meterialLeftUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSingleMaterialLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because it is told not to attach; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_single_material_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleMaterialLeftBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource ID to report.
    int id;
    missingId: {
      id = R.id.leftSearch;
      // Kept as a plain View: this method only tests for presence and leaves the typed cast to
      // SearchBarBinding.bind.
      View leftSearch = rootView.findViewById(id);
      if (leftSearch == null) {
        break missingId;
      }
      // Inner lookups for the search bar happen here; one of them failing throws from
      // SearchBarBinding.bind, naming the inner ID rather than leftSearch.
      SearchBarBinding binding_leftSearch = SearchBarBinding.bind(leftSearch);

      id = R.id.loadsingleErr;
      View loadsingleErr = rootView.findViewById(id);
      if (loadsingleErr == null) {
        break missingId;
      }
      // Runs only if the search bar bound successfully, so a layout broken in both places reports
      // the search bar problem.
      NoneDataBinding binding_loadsingleErr = NoneDataBinding.bind(loadsingleErr);

      id = R.id.meterialLeftUpload;
      RecyclerView meterialLeftUpload = rootView.findViewById(id);
      if (meterialLeftUpload == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new FragmentSingleMaterialLeftBinding((ConstraintLayout) rootView, binding_leftSearch,
          binding_loadsingleErr, meterialLeftUpload);
    }
    // e.g. a layout lacking meterialLeftUpload reaches here with id set to
    // R.id.meterialLeftUpload, after both nested bindings were already built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
