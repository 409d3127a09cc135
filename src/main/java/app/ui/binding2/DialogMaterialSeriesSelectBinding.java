/*
 * Binds the dialog_material_series_select layout, whose ConstraintLayout root holds twelve
 * required children. One of them, searchLay, is itself an included layout, so the field keeps a
 * nested SearchBarBinding rather than the raw view. inflate builds the tree and calls bind. bind
 * finds each child by id in a fixed order, wraps searchLay on the way, and returns an instance
 * only when every lookup succeeds. Any missing id ends the process with an exception that names
 * it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class DialogMaterialSeriesSelectBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind fills it by casting its argument to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addMaterialCancel;

  @NonNull
  public final ScrollView addMaterialScrollLay;

  @NonNull
  public final TextView all1;

  @NonNull
  public final RelativeLayout dataNoneLay;

  @NonNull
  public final RelativeLayout delLay;

  @NonNull
  public final Button lay5;

  @NonNull
  public final LinearLayout materialCaseLay;

  @NonNull
  public final TextView noneReason;

  /**
   * Holds the nested binding built from the searchLay view, not the view itself, so the included
   * layout's children are reached through it.
   */
  @NonNull
  public final SearchBarBinding searchLay;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final RelativeLayout selectAllLay;

  @NonNull
  public final TextView title;

  /**
   * Takes the already built nested SearchBarBinding for searchLay; no lookup or check runs here.
   */
  public DialogMaterialSeriesSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addMaterialCancel, @NonNull ScrollView addMaterialScrollLay,
      @NonNull TextView all1, @NonNull RelativeLayout dataNoneLay, @NonNull RelativeLayout delLay,
      @NonNull Button lay5, @NonNull LinearLayout materialCaseLay, @NonNull TextView noneReason,
      @NonNull SearchBarBinding searchLay, @NonNull CheckBox selectAll,
      @NonNull RelativeLayout selectAllLay, @NonNull TextView title) {
    this.rootView = rootView;
    this.addMaterialCancel = addMaterialCancel;
    this.addMaterialScrollLay = addMaterialScrollLay;
    this.all1 = all1;
    this.dataNoneLay = dataNoneLay;
    this.delLay = delLay;
    this.lay5 = lay5;
    this.materialCaseLay = materialCaseLay;
    this.noneReason = noneReason;
    this.searchLay = searchLay;
    this.selectAll = selectAll;
    this.selectAllLay = selectAllLay;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to take layout params from.
   */
  @NonNull
  public static DialogMaterialSeriesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaterialSeriesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params here; the actual attach, if wanted, happens
    // in the next step.
    View root = inflater.inflate(R.layout.dialog_material_series_select, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaterialSeriesSelectBinding bind(@NonNull View rootView) {
    // Outside the labeled block so its last value, the failed id, survives the break.
    int id;
    missingId: {
      // Each step sets id before the lookup, so a break leaves id on the view that was absent. For
      // example, if addMaterialCancel is found but addMaterialScrollLay is not, the message names
      // addMaterialScrollLay.
      id = R.id.addMaterialCancel;
      ImageView addMaterialCancel = rootView.findViewById(id);
      if (addMaterialCancel == null) {
        break missingId;
      }

      id = R.id.addMaterialScrollLay;
      ScrollView addMaterialScrollLay = rootView.findViewById(id);
      if (addMaterialScrollLay == null) {
        break missingId;
      }

      id = R.id.all1;
      TextView all1 = rootView.findViewById(id);
      if (all1 == null) {
        break missingId;
      }

      id = R.id.dataNoneLay;
      RelativeLayout dataNoneLay = rootView.findViewById(id);
      if (dataNoneLay == null) {
        break missingId;
      }

      id = R.id.delLay;
      RelativeLayout delLay = rootView.findViewById(id);
      if (delLay == null) {
        break missingId;
      }

      id = R.id.lay5;
      Button lay5 = rootView.findViewById(id);
      if (lay5 == null) {
        break missingId;
      }

      id = R.id.materialCaseLay;
      LinearLayout materialCaseLay = rootView.findViewById(id);
      if (materialCaseLay == null) {
        break missingId;
      }

      id = R.id.noneReason;
      TextView noneReason = rootView.findViewById(id);
      if (noneReason == null) {
        break missingId;
      }

      id = R.id.searchLay;
      // Looked up as a plain View because the included layout's root type is not needed here; only
      // its presence is checked before wrapping.
      View searchLay = rootView.findViewById(id);
      if (searchLay == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any checks inside SearchBarBinding.bind happen
      // before selectAll, selectAllLay and title are looked up.
      SearchBarBinding binding_searchLay = SearchBarBinding.bind(searchLay);

      id = R.id.selectAll;
      CheckBox selectAll = rootView.findViewById(id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selectAllLay;
      RelativeLayout selectAllLay = rootView.findViewById(id);
      if (selectAllLay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all twelve children were found; a root that is not a ConstraintLayout
      // makes this cast throw.
      return new DialogMaterialSeriesSelectBinding((ConstraintLayout) rootView, addMaterialCancel,
          addMaterialScrollLay, all1, dataNoneLay, delLay, lay5, materialCaseLay, noneReason,
          binding_searchLay, selectAll, selectAllLay, title);
    }
    // Converts the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
