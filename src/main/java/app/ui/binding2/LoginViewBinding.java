/*
 * Binds the login_view layout, whose ConstraintLayout root holds an icon and a text view. bind
 * finds both children by id and throws naming the first absent one; the inflate overloads inflate
 * the layout and pass the result to bind.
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

public final class LoginViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView iconPhone;

    /**
     * Same object as rootView, because bind passes the cast root for both arguments.
     */
    public final ConstraintLayout rootLayout;

    /**
     * Bound to R.id.tv3.
     */
    public final TextView tv3Text;

    public LoginViewBinding(ConstraintLayout rootView, ImageView iconPhone, ConstraintLayout rootLayout, TextView tv3Text) {
        this.rootView = rootView;
        this.iconPhone = iconPhone;
        this.rootLayout = rootLayout;
        this.tv3Text = tv3Text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up iconPhone, then tv3; the root needs no lookup. If iconPhone exists but tv3 does
     * not, id holds R.id.tv3 and the exception names it.
     */
    public static LoginViewBinding bind(View rootView) {
        int id = R.id.iconPhone;
        ImageView iconPhone = (ImageView) rootView.findViewById(R.id.iconPhone);
        if (iconPhone != null) {
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.tv3;
            TextView tv3Text = (TextView) rootView.findViewById(R.id.tv3);
            if (tv3Text != null) {
                return new LoginViewBinding((ConstraintLayout) rootView, iconPhone, rootLayout, tv3Text);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static LoginViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and adds the root to parent only when attachToParent is true; parent must
     * then be non-null.
     */
    public static LoginViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.login_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
