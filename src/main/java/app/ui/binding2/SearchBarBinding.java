/*
 * Binds the shared search-bar sub-layout to its edit field, clear icon and search icon. bind is
 * the only way in, so other bindings call it on an included view that they have already found. It
 * resolves the three children in order and throws naming the first missing one. When all are
 * present it casts the given view to ConstraintLayout and stores that object as both root and
 * rootLayout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

/**
 * 搜索功能公共布局
 */
public final class SearchBarBinding implements ViewBinding {
  /**
   * 搜索布局对象
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * 输入关键字搜索框
   */
  @NonNull
  public final EditText searchEdit;

  /**
   * 清除输入文本按钮
   */
  @NonNull
  public final ImageView searchEditClear;

  @NonNull
  public final ImageView searchIcon;

  /**
   * The same object as root; bind passes the one cast reference into both parameters.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  public SearchBarBinding(@NonNull ConstraintLayout rootView, @NonNull EditText searchEdit,
      @NonNull ImageView searchEditClear, @NonNull ImageView searchIcon,
      @NonNull ConstraintLayout rootLayout) {
    this.root = rootView;
    this.searchEdit = searchEdit;
    this.searchEditClear = searchEditClear;
    this.searchIcon = searchIcon;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * An absent child makes bind throw with the inner ID, so callers that bind an included search
   * bar surface an ID such as ...:id/searchIcon rather than their own.
   */
  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource ID to report.
    int id;
    missingId: {
      id = R.id.searchEdit;
      EditText searchEdit = rootView.findViewById(id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.searchEditClear;
      ImageView searchEditClear = rootView.findViewById(id);
      if (searchEditClear == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = rootView.findViewById(id);
      if (searchIcon == null) {
        break missingId;
      }

      // The cast runs only after all three lookups pass, so a non-ConstraintLayout view throws
      // ClassCastException here, not the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new SearchBarBinding(rootLayout, searchEdit, searchEditClear,
          searchIcon, rootLayout);
    }
    // id names searchEdit, searchEditClear or searchIcon, whichever was absent first in that
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
