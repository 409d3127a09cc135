/*
 * Holds typed references to the views of the fragment_login layout. inflate builds that layout and
 * hands the root to bind. bind finds nine children by id and passes them to the constructor, or
 * throws a NullPointerException naming the first id that is absent. The fields include a WebView
 * from com.tencent.smtt.sdk and a custom SlideView, so the layout must declare those exact classes
 * or subclasses.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tencent.smtt.sdk.WebView;
import com.zennotec.login.view.SlideView;
import com.zennotec.yhy.ys.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bhhText;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView icon9;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final WebView materialView;

  @NonNull
  public final ConstraintLayout reportLay;

  @NonNull
  public final SlideView slideView;

  @NonNull
  public final Button submitLogin;

  @NonNull
  public final TextView versionName;

  public FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bhhText,
      @NonNull TextView content, @NonNull ImageView icon9, @NonNull ImageView logo,
      @NonNull WebView materialView, @NonNull ConstraintLayout reportLay,
      @NonNull SlideView slideView, @NonNull Button submitLogin, @NonNull TextView versionName) {
    this.rootView = rootView;
    this.bhhText = bhhText;
    this.content = content;
    this.icon9 = icon9;
    this.logo = logo;
    this.materialView = materialView;
    this.reportLay = reportLay;
    this.slideView = slideView;
    this.submitLogin = submitLogin;
    this.versionName = versionName;
  }

  // Root view of the inflated layout.
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToRoot false so the parent only supplies layout params, then
   * added explicitly. attachToParent true therefore requires a non-null parent.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, and id keeps the last one tried so that the error below can name
   * it.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      // The resource ids bhh, iocn9 and versonName are spelled differently from the fields they
      // fill (bhhText, icon9, versionName). Renaming a field does not change which id is looked
      // up.
      id = R.id.bhh;
      TextView bhhText = rootView.findViewById(id);
      if (bhhText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iocn9;
      ImageView icon9 = rootView.findViewById(id);
      if (icon9 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.materialView;
      // The assignment casts to com.smtt's WebView, not android.webkit.WebView. A layout holding
      // the platform WebView under this id fails with ClassCastException.
      WebView materialView = rootView.findViewById(id);
      if (materialView == null) {
        break missingId;
      }

      id = R.id.reportLay;
      ConstraintLayout reportLay = rootView.findViewById(id);
      if (reportLay == null) {
        break missingId;
      }

      id = R.id.slideView;
      SlideView slideView = rootView.findViewById(id);
      if (slideView == null) {
        break missingId;
      }

      id = R.id.submitLogin;
      Button submitLogin = rootView.findViewById(id);
      if (submitLogin == null) {
        break missingId;
      }

      id = R.id.versonName;
      TextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found.
      return new FragmentLoginBinding((ConstraintLayout) rootView, bhhText, content, icon9, logo,
          materialView, reportLay, slideView, submitLogin, versionName);
    }
    // Reached only by a break from the block. id then names the view that findViewById could not
    // find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
