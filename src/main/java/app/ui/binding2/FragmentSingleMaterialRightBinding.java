/*
 * Binds layout fragment_single_material_right to typed references: an included loadsingleErr part
 * and an included search bar, each wrapped in its own binding, plus a RecyclerView. inflate
 * inflates the layout, attaches it only on request, and delegates to bind. bind resolves
 * loadsingleErr first and the search bar last. That order decides which error appears when several
 * parts are missing.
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
 * 右侧 单文件 展示列表界面，大部分 和 FragmentSingleMaterialLeftBinding 一致
 */
public final class FragmentSingleMaterialRightBinding implements ViewBinding {
  /**
   * 右侧单文件部分根部layout
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NoneDataBinding loadsingleErr;

  @NonNull
  public final RecyclerView meterialRightUpload;

  /**
   * 右侧搜索部分
   */
  @NonNull
  public final SearchBarBinding rightSearch;

  public FragmentSingleMaterialRightBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoneDataBinding loadsingleErr, @NonNull RecyclerView meterialRightUpload,
      @NonNull SearchBarBinding rightSearch) {
    this.root = rootView;
    this.loadsingleErr = loadsingleErr;
    this.meterialRightUpload = meterialRightUpload;
    this.rightSearch = rightSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSingleMaterialRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root itself; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_single_material_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleMaterialRightBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource ID to report.
    int id;
    missingId: {
      // Checked first here, unlike the left-side layout where the search bar comes first.
      id = R.id.loadsingleErr;
      View loadsingleErr = rootView.findViewById(id);
      if (loadsingleErr == null) {
        break missingId;
      }
      // Nested binding built as soon as its container is found, before the RecyclerView is
      // checked.
      NoneDataBinding binding_loadsingleErr = NoneDataBinding.bind(loadsingleErr);

      id = R.id.meterialRightUpload;
      RecyclerView meterialRightUpload = rootView.findViewById(id);
      if (meterialRightUpload == null) {
        break missingId;
      }

      id = R.id.rightSearch;
      // Plain View lookup; only presence matters at this level, and SearchBarBinding.bind does the
      // typed cast and inner lookups.
      View rightSearch = rootView.findViewById(id);
      if (rightSearch == null) {
        break missingId;
      }
      // Last step before construction; an inner search bar view that is missing throws from here
      // with the inner ID.
      SearchBarBinding binding_rightSearch = SearchBarBinding.bind(rightSearch);

      // The root must be a ConstraintLayout; a different root type throws ClassCastException at
      // this cast.
      return new FragmentSingleMaterialRightBinding((ConstraintLayout) rootView,
          binding_loadsingleErr, meterialRightUpload, binding_rightSearch);
    }
    // With loadsingleErr and rightSearch both absent, id holds R.id.loadsingleErr, since that
    // lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
