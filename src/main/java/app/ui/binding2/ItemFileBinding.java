/*
 * Gives typed access to the item_file layout. inflate builds the tree from the resource,
 * optionally attaching it to a parent, and bind resolves seven children by id under a
 * ConstraintLayout root. Lookups stop at the first missing view and throw a NullPointerException
 * that carries the resource name of that id. Two of the ids are read from the pdfium library's R
 * class.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class ItemFileBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view with this id passes the lookup whatever its class.
   */
  public final View breakLine;

  /**
   * Typed as CheckBox, so the layout element must be a CheckBox or subclass; bind performs no
   * instanceof check of its own.
   */
  public final CheckBox checkbox;

  public final ConstraintLayout checkboxLay;

  public final TextView desc;

  public final ConstraintLayout detailLay;

  public final ImageView icon;

  public final TextView title;

  public ItemFileBinding(ConstraintLayout rootView, View breakLine, CheckBox checkbox,
      ConstraintLayout checkboxLay, TextView desc, ConstraintLayout detailLay, ImageView icon,
      TextView title) {
    this.rootView = rootView;
    this.breakLine = breakLine;
    this.checkbox = checkbox;
    this.checkboxLay = checkboxLay;
    this.desc = desc;
    this.detailLay = detailLay;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemFileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params during inflation while attaching stays a separate step. A
    // true flag with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.item_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFileBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labeled block: a break skips the return, and id keeps the value of the lookup that failed.
    missingId: {
      id = R.id.breakLine;
      View breakLine = rootView.findViewById(id);
      if (breakLine == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkboxLay;
      ConstraintLayout checkboxLay = rootView.findViewById(id);
      if (checkboxLay == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.detailLay;
      ConstraintLayout detailLay = rootView.findViewById(id);
      if (detailLay == null) {
        break missingId;
      }

      // findViewById compares only integer values, so the layout's icon and title views must carry
      // the values of these pdfium constants.
      id = com.shockwave.pdfium.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = com.shockwave.pdfium.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only once all seven lookups succeed, so a wrong root class shows up as
      // ClassCastException here.
      return new ItemFileBinding((ConstraintLayout) rootView, breakLine, checkbox, checkboxLay,
          desc, detailLay, icon, title);
    }
    // Resources.NotFoundException is thrown here instead if id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
