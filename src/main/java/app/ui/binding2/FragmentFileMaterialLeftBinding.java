/*
 * Binds layout fragment_file_material_left, where two children are included sub-layouts wrapped in
 * their own bindings rather than plain views. bind finds each included root by ID, checks it is
 * present, then delegates to SearchBarBinding.bind or NoneDataBinding.bind to resolve its inner
 * views. The RecyclerView is taken directly. inflate inflates the layout and feeds its root into
 * the same bind path.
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
 * 左侧 文件目录 界面
 */
public final class FragmentFileMaterialLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * 左侧搜索部分
   */
  @NonNull
  public final SearchBarBinding leftFileSearch;

  /**
   * Holds a nested binding, not a view; its own views are reached through this object.
   */
  @NonNull
  public final NoneDataBinding loadsingleErr;

  @NonNull
  public final RecyclerView meterialFileLeftUpload;

  public FragmentFileMaterialLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchBarBinding leftFileSearch, @NonNull NoneDataBinding loadsingleErr,
      @NonNull RecyclerView meterialFileLeftUpload) {
    this.root = rootView;
    this.leftFileSearch = leftFileSearch;
    this.loadsingleErr = loadsingleErr;
    this.meterialFileLeftUpload = meterialFileLeftUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFileMaterialLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_file_material_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileMaterialLeftBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource ID to report.
    int id;
    missingId: {
      id = R.id.leftFileSearch;
      // Looked up as a plain View because only its presence is checked here; SearchBarBinding.bind
      // then casts it to ConstraintLayout and finds searchEdit, searchEditClear and searchIcon
      // inside it.
      View leftFileSearch = rootView.findViewById(id);
      if (leftFileSearch == null) {
        break missingId;
      }
      // A missing inner view makes SearchBarBinding.bind throw with that inner ID, e.g.
      // ...:id/searchEdit, before loadsingleErr is even looked up.
      SearchBarBinding binding_leftFileSearch = SearchBarBinding.bind(leftFileSearch);

      id = R.id.loadsingleErr;
      View loadsingleErr = rootView.findViewById(id);
      if (loadsingleErr == null) {
        break missingId;
      }
      // Built only after the search bar binding has succeeded; the inner lookups are left to
      // NoneDataBinding.bind.
      NoneDataBinding binding_loadsingleErr = NoneDataBinding.bind(loadsingleErr);

      id = R.id.meterialFileLeftUpload;
      RecyclerView meterialFileLeftUpload = rootView.findViewById(id);
      if (meterialFileLeftUpload == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs last, so a wrong root type surfaces only after all
      // lookups and nested binds have passed.
      return new FragmentFileMaterialLeftBinding((ConstraintLayout) rootView, binding_leftFileSearch,
          binding_loadsingleErr, meterialFileLeftUpload);
    }
    // Only the outer lookups reach here; id names whichever of leftFileSearch, loadsingleErr or
    // meterialFileLeftUpload was absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
