/*
 * Binds layout fragment_start_up, a ConstraintLayout root with one TextView. inflate inflates the
 * layout and passes it to bind. bind finds the text view by ID or throws with that ID's resource
 * name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class FragmentStartUpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView startUptxt;

  public FragmentStartUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView startUptxt) {
    this.root = rootView;
    this.startUptxt = startUptxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentStartUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the layout root; a true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_start_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartUpBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource ID to report.
    int id;
    // With a single lookup, the only ID this block can report is R.id.startUptxt.
    missingId: {
      id = R.id.startUptxt;
      TextView startUptxt = rootView.findViewById(id);
      if (startUptxt == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when startUptxt was
      // found.
      return new FragmentStartUpBinding((ConstraintLayout) rootView, startUptxt);
    }
    // Turns the failing ID into a package:id/name string, e.g. "...:id/startUptxt", for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
