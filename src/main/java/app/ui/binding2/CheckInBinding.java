/*
 * Wraps the fragment_check_in layout and exposes its root RelativeLayout and three child views as
 * typed final fields. inflate builds the view tree and then hands it to bind. bind looks up each
 * child and either returns the binding or throws, so a binding never holds a null view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.smtt.sdk.WebView;
import com.zennotec.yhy.ys.R;

public final class CheckInBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final RelativeLayout checkInBack;

    @NonNull
    public final WebView checkInContent;

    @NonNull
    public final RelativeLayout checkInTitle;

    /**
     * Stores the views as given without any check. Only bind guarantees that each one was actually
     * found.
     */
    public CheckInBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout checkInBack,
            @NonNull WebView checkInContent, @NonNull RelativeLayout checkInTitle) {
        this.root = root;
        this.checkInBack = checkInBack;
        this.checkInContent = checkInContent;
        this.checkInTitle = checkInTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static CheckInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater give the root the parent's
        // layout params without adding it. Attaching happens on the next lines, so attachToParent
        // set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_check_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckInBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below. Because id
        // always holds the last id tried, the message names the first view that is missing. For
        // example, if checkInContent returns null, checkInTitle is never looked up.
        missingId: {
            id = R.id.checkInBack;
            RelativeLayout checkInBack = rootView.findViewById(id);
            if (checkInBack == null) {
                break missingId;
            }

            id = R.id.checkInContent;
            WebView checkInContent = rootView.findViewById(id);
            if (checkInContent == null) {
                break missingId;
            }

            id = R.id.checkInTitle;
            RelativeLayout checkInTitle = rootView.findViewById(id);
            if (checkInTitle == null) {
                break missingId;
            }

            // rootView itself must be a RelativeLayout, or this cast throws ClassCastException.
            return new CheckInBinding((RelativeLayout) rootView, checkInBack, checkInContent,
                    checkInTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
