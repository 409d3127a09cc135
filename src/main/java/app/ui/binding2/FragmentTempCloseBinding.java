/*
 * Holds typed references to the two children of the fragment_temp_close layout: an image and a
 * text view under a RelativeLayout root. inflate creates the layout and passes the root to bind.
 * bind finds both children, or throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class FragmentTempCloseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView closePic;

  @NonNull
  public final TextView onShieldNoLeaveWarn;

  public FragmentTempCloseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closePic,
      @NonNull TextView onShieldNoLeaveWarn) {
    this.rootView = rootView;
    this.closePic = closePic;
    this.onShieldNoLeaveWarn = onShieldNoLeaveWarn;
  }

  // Root view of the inflated layout.
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * inflate uses attachToRoot false and adds the root itself when asked, so attachToParent true
   * needs a non-null parent.
   */
  @NonNull
  public static FragmentTempCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_temp_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * closePic is checked first, so if both views are missing, the error names closePic.
   */
  @NonNull
  public static FragmentTempCloseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.closePic;
      ImageView closePic = rootView.findViewById(id);
      if (closePic == null) {
        break missingId;
      }

      id = R.id.onShieldNoLeaveWarn;
      TextView onShieldNoLeaveWarn = rootView.findViewById(id);
      if (onShieldNoLeaveWarn == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after both lookups
      // have succeeded.
      return new FragmentTempCloseBinding((RelativeLayout) rootView, closePic, onShieldNoLeaveWarn);
    }
    // getResourceName turns the numeric id left in id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
