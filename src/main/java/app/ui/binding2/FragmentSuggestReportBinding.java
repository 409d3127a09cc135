/*
 * Binds the feedback-and-report layout fragment_suggest_report to typed references for two
 * RelativeLayouts, a button and an edit field under a ConstraintLayout root. inflate inflates the
 * layout unattached, optionally adds it to a parent, and hands the root to bind. bind looks each
 * child up in a fixed order and throws on the first absent one.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

/**
 * "反馈与报告" 界面根布局
 */
public final class FragmentSuggestReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout lay1;

  /**
   * 反馈与报告界面返回 根容器
   */
  @NonNull
  public final RelativeLayout suggestBack;

  @NonNull
  public final Button suportBtn;

  /**
   * The element under R.id.templateEdit must be an EditText or a subclass; bind's assignment casts
   * it and otherwise throws ClassCastException.
   */
  @NonNull
  public final EditText templateEdit;

  public FragmentSuggestReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout lay1, @NonNull RelativeLayout suggestBack, @NonNull Button suportBtn,
      @NonNull EditText templateEdit) {
    this.root = rootView;
    this.lay1 = lay1;
    this.suggestBack = suggestBack;
    this.suportBtn = suportBtn;
    this.templateEdit = templateEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSuggestReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the layout root;
    // attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_suggest_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuggestReportBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource ID to report.
    int id;
    // The labeled block exits at the first null lookup, so views after it are never searched.
    missingId: {
      id = R.id.lay1;
      RelativeLayout lay1 = rootView.findViewById(id);
      if (lay1 == null) {
        break missingId;
      }

      id = R.id.suggestBack;
      RelativeLayout suggestBack = rootView.findViewById(id);
      if (suggestBack == null) {
        break missingId;
      }

      id = R.id.suportBtn;
      Button suportBtn = rootView.findViewById(id);
      if (suportBtn == null) {
        break missingId;
      }

      id = R.id.templateEdit;
      EditText templateEdit = rootView.findViewById(id);
      if (templateEdit == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a different root type throws ClassCastException at this
      // cast instead of the missing-view error.
      return new FragmentSuggestReportBinding((ConstraintLayout) rootView, lay1, suggestBack,
          suportBtn, templateEdit);
    }
    // e.g. with suportBtn missing, the message reads "Missing required view with ID:
    // ...:id/suportBtn"; lay1 and suggestBack had already been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
