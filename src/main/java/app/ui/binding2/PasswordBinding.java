/*
 * Gives typed access to the fragment_pwd layout's nine child views: two icons, a logo, back and
 * done buttons, a title, a divider line, a password EditText with its clear icon, and a title bar.
 * inflate inflates the layout, optionally attaches it, and passes the root to bind. bind resolves
 * the ids strictly in field order and stops at the first one it cannot find. It then throws a
 * NullPointerException carrying that id's resource name. A successful bind requires the root
 * element to be a RelativeLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

import org.jetbrains.annotations.NotNull;

public final class PasswordBinding implements ViewBinding {
    @NotNull
    public final RelativeLayout root;

    @NotNull
    public final ImageView icon3;

    @NotNull
    public final ImageView logo;

    @NotNull
    public final Button pwdBack;

    @NotNull
    public final TextView pwdCodeTitle;

    @NotNull
    public final Button pwdDone;

    @NotNull
    public final View pwdLine3;

    @NotNull
    public final EditText setPwd;

    @NotNull
    public final ImageView setPwdClear;

    @NotNull
    public final RelativeLayout titleLay;

    public PasswordBinding(@NotNull RelativeLayout root, @NotNull ImageView icon3, @NotNull ImageView logo, @NotNull Button pwdBack, @NotNull TextView pwdCodeTitle, @NotNull Button pwdDone, @NotNull View pwdLine3, @NotNull EditText setPwd, @NotNull ImageView setPwdClear, @NotNull RelativeLayout titleLay) {
        this.root = root;
        this.icon3 = icon3;
        this.logo = logo;
        this.pwdBack = pwdBack;
        this.pwdCodeTitle = pwdCodeTitle;
        this.pwdDone = pwdDone;
        this.pwdLine3 = pwdLine3;
        this.setPwd = setPwd;
        this.setPwdClear = setPwdClear;
        this.titleLay = titleLay;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NotNull
    public static PasswordBinding bind(@NotNull View rootView) {
        // The search starts with icon3; each later assignment to id happens just before its
        // lookup, so id always names the view being searched when a break occurs.
        int id = R.id.icon3;
        missingId: {
            ImageView icon3= (ImageView)  rootView.findViewById(id);
            if (icon3 == null) {
                break missingId;
            }
            id = R.id.logo;
            ImageView logo= (ImageView)  rootView.findViewById(id);
            if (logo == null) {
                break missingId;
            }
            id = R.id.pwdBack;
            Button pwdBack= (Button)  rootView.findViewById(id);
            if (pwdBack == null) {
                break missingId;
            }
            id = R.id.pwdCodeTitle;
            TextView pwdCodeTitle= (TextView)  rootView.findViewById(id);
            if (pwdCodeTitle == null) {
                break missingId;
            }
            id = R.id.pwdDone;
            Button pwdDone= (Button)  rootView.findViewById(id);
            if (pwdDone == null) {
                break missingId;
            }
            // pwdLine3 is fetched as a plain View, so any widget type carrying that id passes,
            // unlike the typed lookups around it.
            id = R.id.pwdLine3;
            View pwdLine3= (View)  rootView.findViewById(id);
            if (pwdLine3 == null) {
                break missingId;
            }
            id = R.id.setPwd;
            // The password field must be an EditText; a view of another type under this id throws
            // ClassCastException instead of the missing-id error.
            EditText setPwd= (EditText)  rootView.findViewById(id);
            if (setPwd == null) {
                break missingId;
            }
            id = R.id.setPwdClear;
            ImageView setPwdClear= (ImageView)  rootView.findViewById(id);
            if (setPwdClear == null) {
                break missingId;
            }
            id = R.id.titleLay;
            RelativeLayout titleLay= (RelativeLayout)  rootView.findViewById(id);
            if (titleLay == null) {
                break missingId;
            }
            // All nine children were found by this point; the root cast to RelativeLayout is the
            // last check that can fail.
            return new PasswordBinding((RelativeLayout) rootView, icon3, logo, pwdBack, pwdCodeTitle, pwdDone, pwdLine3, setPwd, setPwdClear, titleLay);
        }
        // Reached only by a break; the id of the failed lookup is turned into its resource name,
        // e.g. the name of R.id.setPwdClear if only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NotNull
    public static PasswordBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean addToParent) {
        // inflate is called with attachToRoot false so it returns the inflated root, which bind
        // needs instead of the parent.
        View root = inflater.inflate(R.layout.fragment_pwd, parent, false);
        // addToParent true with a null parent throws on addView, so callers must pass a parent in
        // that case.
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
