/*
 * Gives typed access to the thirteen named child views of the item_meet layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the row detached, attach it only when asked, and
 * pass it to bind. bind looks the ids up from ckca through ymd in that order. It throws a
 * NullPointerException naming the first absent id, and otherwise hands every view to the
 * constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class MeetItemBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout ckca;

  @NonNull
  public final Button conferenceState;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView hms;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ConstraintLayout iteemItem;

  @NonNull
  public final ImageView itemGO;

  @NonNull
  public final TextView judge;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView ttt;

  @NonNull
  public final TextView typeName;

  /**
   * Kept as a plain View; bind imposes no narrower type on it.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final TextView ymd;

  /**
   * Stores the views without checks; only bind ensures that none is null.
   */
  public MeetItemBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout ckca,
      @NonNull Button conferenceState, @NonNull TextView content, @NonNull TextView hms,
      @NonNull ImageView img1, @NonNull ConstraintLayout iteemItem, @NonNull ImageView itemGO,
      @NonNull TextView judge, @NonNull TextView name, @NonNull TextView ttt,
      @NonNull TextView typeName, @NonNull View view1, @NonNull TextView ymd) {
    this.root = root;
    this.ckca = ckca;
    this.conferenceState = conferenceState;
    this.content = content;
    this.hms = hms;
    this.img1 = img1;
    this.iteemItem = iteemItem;
    this.itemGO = itemGO;
    this.judge = judge;
    this.name = name;
    this.ttt = ttt;
    this.typeName = typeName;
    this.view1 = view1;
    this.ymd = ymd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * No parent is given: nothing is attached, and the root's layout_ attributes are not resolved
   * against any parent.
   */
  @NonNull
  public static MeetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so inflate returns the row's own root, which bind needs, rather than parent;
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_meet, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when parent is null, so attachToParent true needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView should be the layout root itself; findViewById also searches its descendants at any
   * depth, so the named views need not be direct children.
   */
  @NonNull
  public static MeetItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.ckca;
      ConstraintLayout ckca = rootView.findViewById(id);
      if (ckca == null) {
        break missingId;
      }

      id = R.id.conferenceState;
      Button conferenceState = rootView.findViewById(id);
      if (conferenceState == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.hms;
      TextView hms = rootView.findViewById(id);
      if (hms == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.iteemItem;
      ConstraintLayout iteemItem = rootView.findViewById(id);
      if (iteemItem == null) {
        break missingId;
      }

      id = R.id.itemGO;
      ImageView itemGO = rootView.findViewById(id);
      if (itemGO == null) {
        break missingId;
      }

      id = R.id.judge;
      TextView judge = rootView.findViewById(id);
      if (judge == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ttt;
      TextView ttt = rootView.findViewById(id);
      if (ttt == null) {
        break missingId;
      }

      id = R.id.typeName;
      TextView typeName = rootView.findViewById(id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.view1;
      // Typed as a plain View, so any view class carrying this id passes the check.
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.ymd;
      TextView ymd = rootView.findViewById(id);
      if (ymd == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new MeetItemBinding((ConstraintLayout) rootView, ckca, conferenceState, content, hms,
          img1, iteemItem, itemGO, judge, name, ttt, typeName, view1, ymd);
    }
    // Reached only through a break, e.g. "Missing required view with ID:
    // com.zennotec.yhy.ys:id/ymd" when ymd is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
