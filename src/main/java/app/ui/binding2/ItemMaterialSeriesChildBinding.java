/*
 * Gives typed access to the item_material_series_child layout. Either inflate overload builds the
 * tree, then bind resolves eight children by id and also exposes the root under the layout field.
 * The checks run in a fixed order: four lookups, then the cast of the root to ConstraintLayout,
 * then four more lookups. That order decides which error surfaces when several things are wrong.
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

public final class ItemMaterialSeriesChildBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView certifyPic;

  public final ImageView disprove;

  public final ImageView icon1;

  public final ConstraintLayout nameLay;

  /**
   * Refers to the same object as rootView; bind fills both from the one root.
   */
  public final ConstraintLayout layout;

  public final View seriesChildLine;

  public final ImageView seriesImg;

  public final TextView seriesName;

  public final TextView seriesPerson;

  public ItemMaterialSeriesChildBinding(ConstraintLayout rootView, ImageView certifyPic,
      ImageView disprove, ImageView icon1, ConstraintLayout nameLay, ConstraintLayout layout,
      View seriesChildLine, ImageView seriesImg, TextView seriesName, TextView seriesPerson) {
    this.rootView = rootView;
    this.certifyPic = certifyPic;
    this.disprove = disprove;
    this.icon1 = icon1;
    this.nameLay = nameLay;
    this.layout = layout;
    this.seriesChildLine = seriesChildLine;
    this.seriesImg = seriesImg;
    this.seriesName = seriesName;
    this.seriesPerson = seriesPerson;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMaterialSeriesChildBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root receives no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  public static ItemMaterialSeriesChildBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout params here, and addView attaches the view only on request. A
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_material_series_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMaterialSeriesChildBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break leaves id at the lookup that failed; the code after the block turns it into the
    // error message.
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

      id = R.id.icon1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.nameLay;
      ConstraintLayout nameLay = rootView.findViewById(id);
      if (nameLay == null) {
        break missingId;
      }

      // This cast sits after the first four lookups. A missing certifyPic, disprove, icon1 or
      // nameLay is reported first, and only then can a root of the wrong class throw
      // ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.seriesChildLine;
      View seriesChildLine = rootView.findViewById(id);
      if (seriesChildLine == null) {
        break missingId;
      }

      id = R.id.seriesImg;
      ImageView seriesImg = rootView.findViewById(id);
      if (seriesImg == null) {
        break missingId;
      }

      id = R.id.seriesName;
      TextView seriesName = rootView.findViewById(id);
      if (seriesName == null) {
        break missingId;
      }

      id = R.id.seriesPerson;
      TextView seriesPerson = rootView.findViewById(id);
      if (seriesPerson == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed and the root cast has passed.
      return new ItemMaterialSeriesChildBinding((ConstraintLayout) rootView, certifyPic, disprove,
          icon1, nameLay, layout, seriesChildLine, seriesImg, seriesName, seriesPerson);
    }
    // Turns id into its package:type/entry name; this throws Resources.NotFoundException if the id
    // is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
