/*
 * Binds layout fragment_connect, giving typed references to its ConstraintLayout root, a connect
 * image, and a nested waiting group with its own image and text. inflate inflates the layout,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each child by ID in
 * field order and fails on the first one missing. When none is missing, it builds the binding with
 * the constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class FragmentConnectBinding implements ViewBinding {
  /**
   * 根部布局对象
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView connectImg;

  /**
   * A ConstraintLayout nested under root, so bind's lookup must find a ConstraintLayout under this
   * ID or the assignment throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout waitCallLay;

  @NonNull
  public final ImageView waitImg;

  @NonNull
  public final TextView waitTxt;

  public FragmentConnectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView connectImg,
      @NonNull ConstraintLayout waitCallLay, @NonNull ImageView waitImg,
      @NonNull TextView waitTxt) {
    this.root = rootView;
    this.connectImg = connectImg;
    this.waitCallLay = waitCallLay;
    this.waitImg = waitImg;
    this.waitTxt = waitTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the call returns the layout's own root rather than
    // parent; attaching happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource ID to report.
    int id;
    // A null from any lookup breaks out of this block with id still naming that view; later views
    // are then not looked up.
    missingId: {
      id = R.id.connectImg;
      ImageView connectImg = rootView.findViewById(id);
      if (connectImg == null) {
        break missingId;
      }

      id = R.id.waitCallLay;
      ConstraintLayout waitCallLay = rootView.findViewById(id);
      if (waitCallLay == null) {
        break missingId;
      }

      id = R.id.waitImg;
      ImageView waitImg = rootView.findViewById(id);
      if (waitImg == null) {
        break missingId;
      }

      id = R.id.waitTxt;
      TextView waitTxt = rootView.findViewById(id);
      if (waitTxt == null) {
        break missingId;
      }

      return new FragmentConnectBinding((ConstraintLayout) rootView, connectImg, waitCallLay,
          waitImg, waitTxt);
    }
    // getResourceName turns the failing ID into a package:id/name string for the message; e.g. a
    // layout without waitImg reports ...:id/waitImg, after connectImg and waitCallLay were already
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
