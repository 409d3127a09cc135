/*
 * Gives typed access to the item_material_catalogue layout. Besides the root, the holder exposes a
 * layout field that is the root itself, plus three children that bind finds by id. Either inflate
 * overload builds the tree and passes it to bind. A missing child ends binding with a
 * NullPointerException naming its id.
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

public final class ItemMaterialCatalogueBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills both from the single root.
   */
  public final ConstraintLayout layout;

  public final TextView content;

  public final ImageView iconFlag;

  public final View seriesChildLine;

  public ItemMaterialCatalogueBinding(ConstraintLayout rootView, ConstraintLayout layout,
      TextView content, ImageView iconFlag, View seriesChildLine) {
    this.rootView = rootView;
    this.layout = layout;
    this.content = content;
    this.iconFlag = iconFlag;
    this.seriesChildLine = seriesChildLine;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMaterialCatalogueBinding inflate(LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  public static ItemMaterialCatalogueBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from parent during inflation; addView runs only if asked, and it throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_material_catalogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMaterialCatalogueBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The root is cast instead of looked up, so this step never breaks out. A root that isn't a
      // ConstraintLayout throws ClassCastException here, before any child is looked up.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iconFlag;
      ImageView iconFlag = rootView.findViewById(id);
      if (iconFlag == null) {
        break missingId;
      }

      id = R.id.seriesChildLine;
      View seriesChildLine = rootView.findViewById(id);
      if (seriesChildLine == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as the already cast layout.
      return new ItemMaterialCatalogueBinding((ConstraintLayout) rootView, layout, content,
          iconFlag, seriesChildLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
