/*
 * Gives typed access to the fragment_login_web layout. inflate builds the view tree and can attach
 * it to a parent, then bind looks up three required children by id under a ConstraintLayout root.
 * The children include a WebView from the smtt SDK. If any child is absent, binding fails, so a
 * caller gets either a fully filled holder or an exception.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebView;
import com.zennotec.yhy.ys.R;

public final class FragmentLoginWebBinding implements ViewBinding {
  /**
   * The same object that was passed to bind; getRoot returns it unchanged.
   */
  public final ConstraintLayout rootView;

  public final RelativeLayout lay1;

  public final RelativeLayout loginBack;

  public final WebView loginWeb;

  public FragmentLoginWebBinding(ConstraintLayout rootView, RelativeLayout lay1,
      RelativeLayout loginBack, WebView loginWeb) {
    this.rootView = rootView;
    this.lay1 = lay1;
    this.loginBack = loginBack;
    this.loginWeb = loginWeb;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentLoginWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false still lets the inflater use parent for layout params; the
    // view is added by hand afterwards. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_login_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentLoginWebBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup so that, after a break, it still holds the id that failed. For
    // example, if loginBack is absent, id equals R.id.loginBack when control reaches the message
    // below.
    missingId: {
      id = R.id.lay1;
      RelativeLayout lay1 = rootView.findViewById(id);
      if (lay1 == null) {
        break missingId;
      }

      id = R.id.loginBack;
      RelativeLayout loginBack = rootView.findViewById(id);
      if (loginBack == null) {
        break missingId;
      }

      id = R.id.loginWeb;
      WebView loginWeb = rootView.findViewById(id);
      if (loginWeb == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root that isn't a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentLoginWebBinding((ConstraintLayout) rootView, lay1, loginBack, loginWeb);
    }
    // getResourceName throws Resources.NotFoundException if the id isn't known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
