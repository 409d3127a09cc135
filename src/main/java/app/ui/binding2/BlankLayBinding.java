/*
 * Wraps the RelativeLayout root of the blank_lay layout and keeps no other view references.
 * inflate builds the view and hands it to bind, and getRoot returns the same object.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class BlankLayBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public BlankLayBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static BlankLayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BlankLayBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so a non-null parent only supplies layout params and the
        // returned view is the layout root. Attaching happens by hand below, so attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.blank_lay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BlankLayBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new BlankLayBinding((RelativeLayout) rootView);
    }
}
