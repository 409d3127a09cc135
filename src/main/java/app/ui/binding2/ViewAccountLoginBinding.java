/*
 * Binds the account login form in layout view_account_login to typed references for its account
 * and password groups, input fields, clear icons, divider lines and text buttons. inflate, with or
 * without a parent, inflates the layout and hands its root to bind. bind resolves the children by
 * ID in a fixed order and throws on the first one absent. It casts the root to ConstraintLayout
 * once and passes that object as both root and rootLayout. Callers then read the input fields and
 * attach listeners through the public final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class ViewAccountLoginBinding implements ViewBinding {
  /**
   * 输入账号密码布局的根节点
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * A ConstraintLayout nested in root; the first lookup in bind, so it is the first ID that can be
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout accountLay;

  /**
   * Not looked up by ID: bind fills it with the cast root view, so it refers to the same object as
   * root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * 清除账号文本图标
   */
  @NonNull
  public final ImageView accountPhoneClear;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final View accountberLine1;

  /**
   * “找回密码”文本按钮
   */
  @NonNull
  public final TextView findPwd;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  /**
   * 输入密码框
   */
  @NonNull
  public final EditText password;

  /**
   * 清除密码文本图标
   */
  @NonNull
  public final ImageView pwdClear;

  @NonNull
  public final ConstraintLayout pwdLay;

  @NonNull
  public final View pwdLine1;

  /**
   * “注册用户”文本按钮
   */
  @NonNull
  public final TextView registUser;

  /**
   * 输入账号框
   */
  @NonNull
  public final EditText userName;

  /**
   * rootView and rootLayout are separate parameters, but bind passes the same ConstraintLayout for
   * both; the constructor checks nothing.
   */
  public ViewAccountLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountLay, @NonNull ConstraintLayout rootLayout,
      @NonNull ImageView accountPhoneClear, @NonNull TextView accountTitle,
      @NonNull View accountberLine1, @NonNull TextView findPwd, @NonNull ImageView icon1,
      @NonNull ImageView icon2, @NonNull EditText password, @NonNull ImageView pwdClear,
      @NonNull ConstraintLayout pwdLay, @NonNull View pwdLine1, @NonNull TextView registUser,
      @NonNull EditText userName) {
    this.root = rootView;
    this.accountLay = accountLay;
    this.rootLayout = rootLayout;
    this.accountPhoneClear = accountPhoneClear;
    this.accountTitle = accountTitle;
    this.accountberLine1 = accountberLine1;
    this.findPwd = findPwd;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.password = password;
    this.pwdClear = pwdClear;
    this.pwdLay = pwdLay;
    this.pwdLine1 = pwdLine1;
    this.registUser = registUser;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and attachToParent false, so the null parent never reaches addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_account_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountLoginBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource ID to report.
    int id;
    // The labeled block ends at the first null lookup, so with several views absent only the
    // earliest in this sequence is reported.
    missingId: {
      id = R.id.accountLay;
      ConstraintLayout accountLay = rootView.findViewById(id);
      if (accountLay == null) {
        break missingId;
      }

      // This cast runs after accountLay is found but before the other lookups, so a
      // non-ConstraintLayout root throws ClassCastException here even if later views are missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.accountPhoneClear;
      ImageView accountPhoneClear = rootView.findViewById(id);
      if (accountPhoneClear == null) {
        break missingId;
      }

      id = R.id.accountTitle;
      TextView accountTitle = rootView.findViewById(id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.accountberLine1;
      View accountberLine1 = rootView.findViewById(id);
      if (accountberLine1 == null) {
        break missingId;
      }

      id = R.id.findPwd;
      TextView findPwd = rootView.findViewById(id);
      if (findPwd == null) {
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

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.pwdClear;
      ImageView pwdClear = rootView.findViewById(id);
      if (pwdClear == null) {
        break missingId;
      }

      id = R.id.pwdLay;
      ConstraintLayout pwdLay = rootView.findViewById(id);
      if (pwdLay == null) {
        break missingId;
      }

      id = R.id.pwdLine1;
      View pwdLine1 = rootView.findViewById(id);
      if (pwdLine1 == null) {
        break missingId;
      }

      id = R.id.registUser;
      TextView registUser = rootView.findViewById(id);
      if (registUser == null) {
        break missingId;
      }

      id = R.id.userName;
      EditText userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // rootLayout fills both the root and the rootLayout parameters, so getRoot and the
      // rootLayout field return the same view.
      return new ViewAccountLoginBinding(rootLayout, accountLay, rootLayout,
          accountPhoneClear, accountTitle, accountberLine1, findPwd, icon1, icon2, password,
          pwdClear, pwdLay, pwdLine1, registUser, userName);
    }
    // e.g. a layout lacking both password and userName reports "...:id/password", since password
    // is looked up before userName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
