/*
 * Binds layout fragment_fdd_note_sign: a ConstraintLayout root holding two RelativeLayouts and a
 * WebView from the com.tencent.smtt.sdk package. inflate builds the view tree and defers to bind.
 * bind resolves the three children by ID, in order, and throws naming the first absent one.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebView;
import com.zennotec.yhy.ys.R;

public final class FragmentFddNoteSignBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout lay1;

  /**
   * 返回按钮
   */
  @NonNull
  public final RelativeLayout signBack;

  /**
   * Typed as com.tencent.smtt.sdk.WebView, not android.webkit.WebView; the element under
   * R.id.signWeb must be that class for bind's assignment to succeed.
   */
  @NonNull
  public final WebView signWeb;

  public FragmentFddNoteSignBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout lay1, @NonNull RelativeLayout signBack, @NonNull WebView signWeb) {
    this.root = rootView;
    this.lay1 = lay1;
    this.signBack = signBack;
    this.signWeb = signWeb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentFddNoteSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the layout's own root, because the inflater is never asked to attach;
    // attachToParent true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_fdd_note_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFddNoteSignBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource ID to report.
    int id;
    // The labeled block exits at the first null lookup, so only one missing ID is ever reported
    // even if several are absent.
    missingId: {
      id = R.id.lay1;
      RelativeLayout lay1 = rootView.findViewById(id);
      if (lay1 == null) {
        break missingId;
      }

      id = R.id.signBack;
      RelativeLayout signBack = rootView.findViewById(id);
      if (signBack == null) {
        break missingId;
      }

      id = R.id.signWeb;
      WebView signWeb = rootView.findViewById(id);
      if (signWeb == null) {
        break missingId;
      }

      // Casting rootView requires the inflated root to be a ConstraintLayout; a different root
      // fails with ClassCastException rather than the missing-view error.
      return new FragmentFddNoteSignBinding((ConstraintLayout) rootView, lay1, signBack, signWeb);
    }
    // Reached only after a break; id then names lay1, signBack or signWeb, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
