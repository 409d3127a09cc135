/*
 * Binds the item_mine_message layout, a ConstraintLayout root with five required children: a
 * RelativeLayout for content, a name TextView, two ImageViews and a ProgressBar. Unlike
 * ItemOthersMessageBinding, it also carries masterErr and masterLoading. The three-argument
 * inflate builds the tree and calls bind. bind checks the children in order and returns a complete
 * binding, or throws naming the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class ItemMineMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout contentLay;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final ImageView masterErr;

  @NonNull
  public final ProgressBar masterLoading;

  @NonNull
  public final ImageView personImage;

  /**
   * Stores each view without verification; bind is the caller that has already found them all.
   */
  public ItemMineMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout contentLay, @NonNull TextView displayName,
      @NonNull ImageView masterErr, @NonNull ProgressBar masterLoading,
      @NonNull ImageView personImage) {
    this.rootView = rootView;
    this.contentLay = contentLay;
    this.displayName = displayName;
    this.masterErr = masterErr;
    this.masterLoading = masterLoading;
    this.personImage = personImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attaching is left to the step below.
    View root = inflater.inflate(R.layout.item_mine_message, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineMessageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failing id is still available after a break.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. For example, a layout missing both
      // masterErr and personImage reports masterErr.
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

      id = R.id.masterErr;
      ImageView masterErr = rootView.findViewById(id);
      if (masterErr == null) {
        break missingId;
      }

      // Declared as ProgressBar, so the view with id masterLoading must be a ProgressBar or a
      // subclass.
      id = R.id.masterLoading;
      ProgressBar masterLoading = rootView.findViewById(id);
      if (masterLoading == null) {
        break missingId;
      }

      id = R.id.personImage;
      ImageView personImage = rootView.findViewById(id);
      if (personImage == null) {
        break missingId;
      }

      // All five children exist here; the cast requires a ConstraintLayout root.
      return new ItemMineMessageBinding((ConstraintLayout) rootView, contentLay, displayName,
          masterErr, masterLoading, personImage);
    }
    // Resolves the numeric id to its resource name, which becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
