/*
 * Binds the dialog_upload layout and exposes only its LinearLayout root; bind does no child
 * lookups, and inflate inflates the layout and passes it to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class UploadDialogBinding implements ViewBinding {

    public final LinearLayout rootView;

    public UploadDialogBinding(LinearLayout linearLayout) {
        this.rootView = linearLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * A null view throws NullPointerException with the message rootView, and a root of another
     * type throws ClassCastException at the cast.
     */
    public static UploadDialogBinding bind(View view) {
        if (view != null) {
            return new UploadDialogBinding((LinearLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static UploadDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaches the inflated root to viewGroup only when z is true, which then requires a non-null
     * viewGroup.
     */
    public static UploadDialogBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_upload, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
