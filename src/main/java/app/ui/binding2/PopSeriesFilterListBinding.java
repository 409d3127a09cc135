/*
 * Binds popup layout pop_series_filter_list, whose root is a LinearLayout rather than a
 * ConstraintLayout, to three row containers and their matching text views. The one-argument
 * inflate forwards to the three-argument form with no parent. That form inflates, optionally
 * attaches, and passes the root to bind. bind checks each container before its text, in field
 * order, and throws on the first missing ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class PopSeriesFilterListBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, so getRoot and the cast in bind use that type.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RelativeLayout caseNameLay;

  @NonNull
  public final TextView caseNameTxt;

  @NonNull
  public final RelativeLayout materialNameLay;

  @NonNull
  public final TextView materialNameTxt;

  @NonNull
  public final RelativeLayout uploaderLay;

  @NonNull
  public final TextView uploaderTxt;

  public PopSeriesFilterListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout caseNameLay, @NonNull TextView caseNameTxt,
      @NonNull RelativeLayout materialNameLay, @NonNull TextView materialNameTxt,
      @NonNull RelativeLayout uploaderLay, @NonNull TextView uploaderTxt) {
    this.root = rootView;
    this.caseNameLay = caseNameLay;
    this.caseNameTxt = caseNameTxt;
    this.materialNameLay = materialNameLay;
    this.materialNameTxt = materialNameTxt;
    this.uploaderLay = uploaderLay;
    this.uploaderTxt = uploaderTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PopSeriesFilterListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root gets no parent layout params; attachToParent is false, so
    // addView is never reached with the null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSeriesFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root itself because attachToRoot is false; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_series_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSeriesFilterListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource ID to report.
    int id;
    // Each failed lookup breaks out here with id set to that view's ID, leaving later views
    // unchecked.
    missingId: {
      id = R.id.caseNameLay;
      RelativeLayout caseNameLay = rootView.findViewById(id);
      if (caseNameLay == null) {
        break missingId;
      }

      id = R.id.caseNameTxt;
      TextView caseNameTxt = rootView.findViewById(id);
      if (caseNameTxt == null) {
        break missingId;
      }

      id = R.id.materialNameLay;
      RelativeLayout materialNameLay = rootView.findViewById(id);
      if (materialNameLay == null) {
        break missingId;
      }

      id = R.id.materialNameTxt;
      TextView materialNameTxt = rootView.findViewById(id);
      if (materialNameTxt == null) {
        break missingId;
      }

      id = R.id.uploaderLay;
      RelativeLayout uploaderLay = rootView.findViewById(id);
      if (uploaderLay == null) {
        break missingId;
      }

      id = R.id.uploaderTxt;
      TextView uploaderTxt = rootView.findViewById(id);
      if (uploaderTxt == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root throws ClassCastException after every
      // lookup succeeds.
      return new PopSeriesFilterListBinding((LinearLayout) rootView, caseNameLay, caseNameTxt,
          materialNameLay, materialNameTxt, uploaderLay, uploaderTxt);
    }
    // If both uploaderLay and uploaderTxt are absent, the message names uploaderLay, which is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
