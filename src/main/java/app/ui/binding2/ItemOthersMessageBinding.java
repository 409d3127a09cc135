/*
 * Binds the item_others_message layout, whose ConstraintLayout root has three required children:
 * contentLay, displayName and personImage, the same ids ItemMineMessageBinding uses, but without
 * masterErr or masterLoading. The three-argument inflate ends in bind. bind either returns a
 * binding holding all three views or throws with the name of the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class ItemOthersMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout contentLay;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final ImageView personImage;

  /**
   * Assigns the given views directly; bind performs the presence checks before calling this.
   */
  public ItemOthersMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout contentLay, @NonNull TextView displayName,
      @NonNull ImageView personImage) {
    this.rootView = rootView;
    this.contentLay = contentLay;
    this.displayName = displayName;
    this.personImage = personImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOthersMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching to the next step, while the parent, if any, sets the root's layout
    // params.
    View root = inflater.inflate(R.layout.item_others_message, parent, false);
    // True with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOthersMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first and breaks on null, so the first missing id in this order is the
      // one reported.
      id = R.id.contentLay;
      RelativeLayout contentLay = rootView.findViewById(id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.displayName;
      TextView displayName = rootView.findViewById(id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.personImage;
      ImageView personImage = rootView.findViewById(id);
      if (personImage == null) {
        break missingId;
      }

      // Reached only with all three views found; the root must be a ConstraintLayout for this
      // cast.
      return new ItemOthersMessageBinding((ConstraintLayout) rootView, contentLay, displayName,
          personImage);
    }
    // Names the missing view by its resource name in the thrown exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
