/*
 * Holds typed references to the views of the view_number_login layout. inflate, with or without a
 * parent, creates the layout and passes the root to bind. bind finds four children and the title
 * by id, and uses the root itself as the numberLogin container. bind throws a NullPointerException
 * naming the first absent id. Because numberLogin and rootView refer to the same object, a change
 * made through either field affects the other.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zennotec.yhy.ys.R;

public final class ViewNumberLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final EditText numberAccount;

  @NonNull
  public final ImageView numberClear;

  @NonNull
  public final View numberLine1;

  /**
   * numberLogin is the same object as rootView: bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout numberLogin;

  @NonNull
  public final TextView title;

  public ViewNumberLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon1,
      @NonNull EditText numberAccount, @NonNull ImageView numberClear, @NonNull View numberLine1,
      @NonNull ConstraintLayout numberLogin, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.numberAccount = numberAccount;
    this.numberClear = numberClear;
    this.numberLine1 = numberLine1;
    this.numberLogin = numberLogin;
    this.title = title;
  }

  // Root view of the inflated layout.
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the root gets no parent layout params and is not
   * attached.
   */
  @NonNull
  public static ViewNumberLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, then added by hand when asked. attachToParent
   * true therefore needs a non-null parent.
   */
  @NonNull
  public static ViewNumberLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_number_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so when the block is left early it names the view that was
   * missing.
   */
  @NonNull
  public static ViewNumberLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.icon1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.numberAccount;
      EditText numberAccount = rootView.findViewById(id);
      if (numberAccount == null) {
        break missingId;
      }

      id = R.id.numberClear;
      ImageView numberClear = rootView.findViewById(id);
      if (numberClear == null) {
        break missingId;
      }

      id = R.id.numberLine1;
      View numberLine1 = rootView.findViewById(id);
      if (numberLine1 == null) {
        break missingId;
      }

      // numberLogin needs no lookup, because it is the root itself. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the title is looked up.
      ConstraintLayout numberLogin = (ConstraintLayout) rootView;

      // This id comes from the com.shockwave.pdfium R class rather than the app's R. findViewById
      // matches by number, so the layout's TextView must carry that value.
      id = com.shockwave.pdfium.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The same cast root is passed as both rootView and numberLogin.
      return new ViewNumberLoginBinding(numberLogin, icon1, numberAccount,
          numberClear, numberLine1, numberLogin, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
