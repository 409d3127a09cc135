/*
 * Holds typed references to the views of the item_certify layout, whose root is a LinearLayout. It
 * has a one-argument inflate that uses no parent, and a three-argument form. Both forms end in
 * bind, which looks up 14 children by id and passes them to the constructor. bind throws a
 * NullPointerException naming the first id it cannot find, so every field of a built binding is
 * non-null.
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

public final class ItemCertifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fileContent;

  @NonNull
  public final TextView hms;

  /**
   * img1 is typed as a plain View, so bind checks only that the id exists, not what class the view
   * is.
   */
  @NonNull
  public final View img1;

  @NonNull
  public final RelativeLayout lay4;

  @NonNull
  public final RelativeLayout lay5;

  @NonNull
  public final RelativeLayout lay6;

  @NonNull
  public final TextView mAddress;

  @NonNull
  public final TextView mContent;

  @NonNull
  public final TextView mState;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tv5;

  @NonNull
  public final TextView ymd;

  public ItemCertifyBinding(@NonNull LinearLayout rootView, @NonNull TextView fileContent,
      @NonNull TextView hms, @NonNull View img1, @NonNull RelativeLayout lay4,
      @NonNull RelativeLayout lay5, @NonNull RelativeLayout lay6, @NonNull TextView mAddress,
      @NonNull TextView mContent, @NonNull TextView mState, @NonNull TextView tv1,
      @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView ymd) {
    this.rootView = rootView;
    this.fileContent = fileContent;
    this.hms = hms;
    this.img1 = img1;
    this.lay4 = lay4;
    this.lay5 = lay5;
    this.lay6 = lay6;
    this.mAddress = mAddress;
    this.mContent = mContent;
    this.mState = mState;
    this.tv1 = tv1;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tv5 = tv5;
    this.ymd = ymd;
  }

  // Root view of the inflated layout.
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false. No parent supplies layout params, and nothing is
   * attached.
   */
  @NonNull
  public static ItemCertifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false and then added by hand. Passing attachToParent
   * true therefore needs a non-null parent.
   */
  @NonNull
  public static ItemCertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_certify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order, and id is reassigned before each one. After a break, id still
   * holds the id that findViewById could not find. Example: if fileContent, hms and img1 are found
   * but lay4 is not, the message names lay4. A view with the right id but a different class fails
   * with ClassCastException at its typed assignment instead.
   */
  @NonNull
  public static ItemCertifyBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.fileContent;
      TextView fileContent = rootView.findViewById(id);
      if (fileContent == null) {
        break missingId;
      }

      id = R.id.hms;
      TextView hms = rootView.findViewById(id);
      if (hms == null) {
        break missingId;
      }

      id = R.id.img1;
      View img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.lay4;
      RelativeLayout lay4 = rootView.findViewById(id);
      if (lay4 == null) {
        break missingId;
      }

      id = R.id.lay5;
      RelativeLayout lay5 = rootView.findViewById(id);
      if (lay5 == null) {
        break missingId;
      }

      id = R.id.lay6;
      RelativeLayout lay6 = rootView.findViewById(id);
      if (lay6 == null) {
        break missingId;
      }

      id = R.id.mAddress;
      TextView mAddress = rootView.findViewById(id);
      if (mAddress == null) {
        break missingId;
      }

      id = R.id.mContent;
      TextView mContent = rootView.findViewById(id);
      if (mContent == null) {
        break missingId;
      }

      id = R.id.mState;
      TextView mState = rootView.findViewById(id);
      if (mState == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = rootView.findViewById(id);
      if (tv4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView tv5 = rootView.findViewById(id);
      if (tv5 == null) {
        break missingId;
      }

      id = R.id.ymd;
      TextView ymd = rootView.findViewById(id);
      if (ymd == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all 14 children are found. A different root
      // class throws ClassCastException here.
      return new ItemCertifyBinding((LinearLayout) rootView, fileContent, hms, img1, lay4, lay5, lay6,
          mAddress, mContent, mState, tv1, tv3, tv4, tv5, ymd);
    }
    // Reached only through a break. getResourceName gives the package:type/entry name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
