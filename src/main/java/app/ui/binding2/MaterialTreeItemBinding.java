/*
 * Gives typed access to the six named child views of the item_material_tree layout, whose root is
 * a RelativeLayout. inflate builds the row detached and hands it to bind. bind looks up certifyPic
 * through pageCount in that order, throwing at the first one absent and otherwise building the
 * binding.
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

public final class MaterialTreeItemBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView certifyPic;

  @NonNull
  public final ImageView disprove;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout outLay;

  @NonNull
  public final TextView pageCount;

  /**
   * Assigns without checking for null; bind is the route that guarantees each view exists.
   */
  public MaterialTreeItemBinding(@NonNull RelativeLayout root, @NonNull ImageView certifyPic,
      @NonNull ImageView disprove, @NonNull ImageView img, @NonNull TextView name,
      @NonNull ConstraintLayout outLay, @NonNull TextView pageCount) {
    this.root = root;
    this.certifyPic = certifyPic;
    this.disprove = disprove;
    this.img = img;
    this.name = name;
    this.outLay = outLay;
    this.pageCount = pageCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * No parent is given, so the root's layout_ attributes have nothing to resolve against and
   * nothing is attached.
   */
  @NonNull
  public static MaterialTreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialTreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, so LayoutInflater returns the row's own
    // root for bind instead of parent.
    View root = inflater.inflate(R.layout.item_material_tree, parent, false);
    if (attachToParent) {
      // A null parent throws here, so attachToParent must be false whenever parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialTreeItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.certifyPic;
      ImageView certifyPic = rootView.findViewById(id);
      if (certifyPic == null) {
        break missingId;
      }

      id = R.id.disprove;
      ImageView disprove = rootView.findViewById(id);
      if (disprove == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.outLay;
      ConstraintLayout outLay = rootView.findViewById(id);
      if (outLay == null) {
        break missingId;
      }

      id = R.id.pageCount;
      TextView pageCount = rootView.findViewById(id);
      if (pageCount == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; rootView must itself be a RelativeLayout,
      // or the cast throws ClassCastException.
      return new MaterialTreeItemBinding((RelativeLayout) rootView, certifyPic, disprove, img, name,
          outLay, pageCount);
    }
    // id holds the failed lookup, and getResourceName yields "package:id/name", e.g.
    // "com.zennotec.yhy.ys:id/pageCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
