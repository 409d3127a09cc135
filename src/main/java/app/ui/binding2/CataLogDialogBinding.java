/*
 * Gives typed access to the fourteen named child views of the cata_log_dialog layout and its
 * ConstraintLayout root. Both inflate overloads build the tree detached, optionally add it to a
 * parent, and pass it to bind. bind looks each child up by id and either throws at the first one
 * missing or hands all of them to the constructor. An instance is only built after every lookup
 * succeeds, so when it comes from bind, the NonNull fields hold real views.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class CataLogDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button cataLogSure;

  @NonNull
  public final TextView cataName;

  @NonNull
  public final ConstraintLayout cataNameLay;

  @NonNull
  public final TextView cataTarget;

  @NonNull
  public final ConstraintLayout cataTargetLay;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final View line1;

  @NonNull
  public final RelativeLayout materialTypeDel;

  @NonNull
  public final TextView nameContent;

  @NonNull
  public final TextView targetContent;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given, with no checks; only bind guarantees that none is null, so direct
   * callers carry that duty themselves.
   */
  public CataLogDialogBinding(@NonNull ConstraintLayout root, @NonNull Button cataLogSure,
      @NonNull TextView cataName, @NonNull ConstraintLayout cataNameLay,
      @NonNull TextView cataTarget, @NonNull ConstraintLayout cataTargetLay,
      @NonNull ImageView icon1, @NonNull ImageView icon2, @NonNull ImageView img1,
      @NonNull ImageView img2, @NonNull View line1, @NonNull RelativeLayout materialTypeDel,
      @NonNull TextView nameContent, @NonNull TextView targetContent, @NonNull TextView title) {
    this.root = root;
    this.cataLogSure = cataLogSure;
    this.cataName = cataName;
    this.cataNameLay = cataNameLay;
    this.cataTarget = cataTarget;
    this.cataTargetLay = cataTargetLay;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.img1 = img1;
    this.img2 = img2;
    this.line1 = line1;
    this.materialTypeDel = materialTypeDel;
    this.nameContent = nameContent;
    this.targetContent = targetContent;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CataLogDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, addView
   * throws a NullPointerException.
   */
  @NonNull
  public static CataLogDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, so it returns the layout's own root
    // instead of parent, which is what bind expects; parent still provides layout params for that
    // root.
    View root = inflater.inflate(R.layout.cata_log_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout root itself: on success it is cast to ConstraintLayout, and any
   * other view type throws ClassCastException at that point.
   */
  @NonNull
  public static CataLogDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets any failed check skip the constructor call and land on the error
    // path; the label and the later String of the same name do not clash, since Java keeps labels
    // apart from variables.
    missingId: {
      id = R.id.cataLogSure;
      Button cataLogSure = rootView.findViewById(id);
      if (cataLogSure == null) {
        break missingId;
      }

      id = R.id.cataName;
      TextView cataName = rootView.findViewById(id);
      if (cataName == null) {
        break missingId;
      }

      id = R.id.cataNameLay;
      ConstraintLayout cataNameLay = rootView.findViewById(id);
      if (cataNameLay == null) {
        break missingId;
      }

      id = R.id.cataTarget;
      TextView cataTarget = rootView.findViewById(id);
      if (cataTarget == null) {
        break missingId;
      }

      id = R.id.cataTargetLay;
      ConstraintLayout cataTargetLay = rootView.findViewById(id);
      if (cataTargetLay == null) {
        break missingId;
      }

      id = R.id.icon1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageView icon2 = rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = rootView.findViewById(id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = rootView.findViewById(id);
      if (img2 == null) {
        break missingId;
      }

      id = com.shockwave.pdfium.R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.materialTypeDel;
      RelativeLayout materialTypeDel = rootView.findViewById(id);
      if (materialTypeDel == null) {
        break missingId;
      }

      id = R.id.nameContent;
      TextView nameContent = rootView.findViewById(id);
      if (nameContent == null) {
        break missingId;
      }

      id = R.id.targetContent;
      TextView targetContent = rootView.findViewById(id);
      if (targetContent == null) {
        break missingId;
      }

      id = com.shockwave.pdfium.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new CataLogDialogBinding((ConstraintLayout) rootView, cataLogSure, cataName,
          cataNameLay, cataTarget, cataTargetLay, icon1, icon2, img1, img2, line1, materialTypeDel,
          nameContent, targetContent, title);
    }
    // id still holds the value assigned just before the failing lookup; if both icon2 and
    // nameContent were absent, icon2 is checked first and is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
