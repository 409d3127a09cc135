/*
 * Gives typed access to the ten named child views of the item_material_upload layout, whose root
 * is a SwipeRevealLayout. Both inflate overloads build the row detached and pass it to bind. bind
 * looks up each id in order, throws at the first absent one, and otherwise constructs the binding,
 * so an instance exists only once all ten views were found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class MaterialUploadItemBinding implements ViewBinding {
  /**
   * The row's root: the view passed to bind, cast to SwipeRevealLayout; getRoot returns it.
   */
  @NonNull
  public final SwipeRevealLayout root;

  @NonNull
  public final TextView firstName;

  @NonNull
  public final RelativeLayout itemInterConference;

  @NonNull
  public final TextView secondName;

  @NonNull
  public final RelativeLayout stateLay;

  @NonNull
  public final RelativeLayout stateLayNone;

  @NonNull
  public final TextView stateNoneView;

  @NonNull
  public final TextView stateView;

  @NonNull
  public final Button uploadDel;

  @NonNull
  public final TextView uploadId;

  @NonNull
  public final TextView uploadSize;

  /**
   * Assigns the views without null checks; callers that skip bind must supply real views
   * themselves.
   */
  public MaterialUploadItemBinding(@NonNull SwipeRevealLayout root, @NonNull TextView firstName,
      @NonNull RelativeLayout itemInterConference, @NonNull TextView secondName,
      @NonNull RelativeLayout stateLay, @NonNull RelativeLayout stateLayNone,
      @NonNull TextView stateNoneView, @NonNull TextView stateView, @NonNull Button uploadDel,
      @NonNull TextView uploadId, @NonNull TextView uploadSize) {
    this.root = root;
    this.firstName = firstName;
    this.itemInterConference = itemInterConference;
    this.secondName = secondName;
    this.stateLay = stateLay;
    this.stateLayNone = stateLayNone;
    this.stateNoneView = stateNoneView;
    this.stateView = stateView;
    this.uploadDel = uploadDel;
    this.uploadId = uploadId;
    this.uploadSize = uploadSize;
  }

  /**
   * Narrows the ViewBinding return type to SwipeRevealLayout, so callers can reach its own methods
   * without a cast.
   */
  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return root;
  }

  /**
   * No parent is given: nothing is attached, and the root's layout_ attributes have no parent to
   * resolve against.
   */
  @NonNull
  public static MaterialUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the row root, not parent; parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.item_material_upload, parent, false);
    if (attachToParent) {
      // parent must be non-null here, so attachToParent true with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialUploadItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Order matters only for the message: if stateView and uploadId were both missing, stateView
    // is checked first and is the one named.
    missingId: {
      id = R.id.firstName;
      TextView firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.itemInterConference;
      RelativeLayout itemInterConference = rootView.findViewById(id);
      if (itemInterConference == null) {
        break missingId;
      }

      id = R.id.secondName;
      TextView secondName = rootView.findViewById(id);
      if (secondName == null) {
        break missingId;
      }

      id = R.id.stateLay;
      RelativeLayout stateLay = rootView.findViewById(id);
      if (stateLay == null) {
        break missingId;
      }

      id = R.id.stateLayNone;
      RelativeLayout stateLayNone = rootView.findViewById(id);
      if (stateLayNone == null) {
        break missingId;
      }

      id = R.id.stateNoneView;
      TextView stateNoneView = rootView.findViewById(id);
      if (stateNoneView == null) {
        break missingId;
      }

      id = R.id.stateView;
      TextView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.uploadDel;
      Button uploadDel = rootView.findViewById(id);
      if (uploadDel == null) {
        break missingId;
      }

      id = R.id.uploadId;
      TextView uploadId = rootView.findViewById(id);
      if (uploadId == null) {
        break missingId;
      }

      id = R.id.uploadSize;
      TextView uploadSize = rootView.findViewById(id);
      if (uploadSize == null) {
        break missingId;
      }

      // Needs rootView to be a SwipeRevealLayout; any other root type throws ClassCastException
      // after all ten lookups pass.
      return new MaterialUploadItemBinding((SwipeRevealLayout) rootView, firstName,
          itemInterConference, secondName, stateLay, stateLayNone, stateNoneView, stateView,
          uploadDel, uploadId, uploadSize);
    }
    // id names the failed lookup, e.g. "com.zennotec.yhy.ys:id/uploadSize" when that is the only
    // view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
