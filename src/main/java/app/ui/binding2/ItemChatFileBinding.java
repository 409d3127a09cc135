/*
 * Gives typed access to the item_chat_file layout: a ConstraintLayout root holding one image and
 * two text views. Either inflate overload builds the tree and passes it to bind, which looks up
 * the three children in order. The first missing child ends binding with a NullPointerException
 * naming its id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class ItemChatFileBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView fileImg;

  public final TextView fileName;

  public final TextView fileSize;

  public ItemChatFileBinding(ConstraintLayout rootView, ImageView fileImg, TextView fileName,
      TextView fileSize) {
    this.rootView = rootView;
    this.fileImg = fileImg;
    this.fileName = fileName;
    this.fileSize = fileSize;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params derived from a
   * parent.
   */
  public static ItemChatFileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemChatFileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is split from inflation: the parent supplies layout params here, and addView runs
    // only when asked. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_chat_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChatFileBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // On a break, id still equals the lookup just tried. For example, a missing fileSize leaves id
    // at R.id.fileSize.
    missingId: {
      id = R.id.fileImg;
      ImageView fileImg = rootView.findViewById(id);
      if (fileImg == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileSize;
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      // The cast runs after all three lookups pass and throws ClassCastException if the root isn't
      // a ConstraintLayout.
      return new ItemChatFileBinding((ConstraintLayout) rootView, fileImg, fileName, fileSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
