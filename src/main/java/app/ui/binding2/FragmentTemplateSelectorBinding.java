/*
 * Holds typed references to the views of the fragment_template_selector layout. inflate creates
 * the layout and hands the root to bind. bind finds six children by id and builds the binding, or
 * throws a NullPointerException naming the first absent id. The root must be a ConstraintLayout.
 * Callers get the list, the edit field, the confirm button, the title and the two containers as
 * final fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.yhy.ys.R;

public final class FragmentTemplateSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Despite its name, this field is the RecyclerView itself, found by the id templateAdapter. It
   * is not an adapter object.
   */
  @NonNull
  public final RecyclerView templateAdapter;

  @NonNull
  public final RelativeLayout templateBack;

  @NonNull
  public final EditText templateEdit;

  @NonNull
  public final RelativeLayout templateLay;

  @NonNull
  public final Button templateSure;

  @NonNull
  public final TextView templateTitle;

  public FragmentTemplateSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView templateAdapter, @NonNull RelativeLayout templateBack,
      @NonNull EditText templateEdit, @NonNull RelativeLayout templateLay,
      @NonNull Button templateSure, @NonNull TextView templateTitle) {
    this.rootView = rootView;
    this.templateAdapter = templateAdapter;
    this.templateBack = templateBack;
    this.templateEdit = templateEdit;
    this.templateLay = templateLay;
    this.templateSure = templateSure;
    this.templateTitle = templateTitle;
  }

  // Root view of the inflated layout.
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false so the parent only supplies layout params, and
   * the root is then added by hand. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static FragmentTemplateSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_template_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order of the fields. id is set before each one, so after a break it holds
   * the view that was missing. Example: if templateAdapter and templateBack exist but templateEdit
   * does not, the message names templateEdit.
   */
  @NonNull
  public static FragmentTemplateSelectorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.templateAdapter;
      // Assigning to a typed local casts the result. A view of another class under this id throws
      // ClassCastException rather than the missing-view error.
      RecyclerView templateAdapter = rootView.findViewById(id);
      if (templateAdapter == null) {
        break missingId;
      }

      id = R.id.templateBack;
      RelativeLayout templateBack = rootView.findViewById(id);
      if (templateBack == null) {
        break missingId;
      }

      id = R.id.templateEdit;
      EditText templateEdit = rootView.findViewById(id);
      if (templateEdit == null) {
        break missingId;
      }

      id = R.id.templateLay;
      RelativeLayout templateLay = rootView.findViewById(id);
      if (templateLay == null) {
        break missingId;
      }

      id = R.id.templateSure;
      Button templateSure = rootView.findViewById(id);
      if (templateSure == null) {
        break missingId;
      }

      id = R.id.templateTitle;
      TextView templateTitle = rootView.findViewById(id);
      if (templateTitle == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root class is reported only once all children are
      // present.
      return new FragmentTemplateSelectorBinding((ConstraintLayout) rootView, templateAdapter,
          templateBack, templateEdit, templateLay, templateSure, templateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
