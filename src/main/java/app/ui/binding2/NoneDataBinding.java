/*
 * Binds an already inflated view whose ConstraintLayout root holds a text view and an image view;
 * the class offers only bind, so callers inflate the layout themselves.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class NoneDataBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView noneDataContent;

    /**
     * Same object as rootView; bind passes the cast root for both arguments.
     */
    public final ConstraintLayout rootLayout;

    public final ImageView noneDataPic;

    public NoneDataBinding(ConstraintLayout rootView, TextView noneDataContent, ConstraintLayout rootLayout, ImageView noneDataPic) {
        this.rootView = rootView;
        this.noneDataContent = noneDataContent;
        this.rootLayout = rootLayout;
        this.noneDataPic = noneDataPic;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up noneDataContent first, then noneDataPic, updating id before each. If both are
     * absent, only noneDataContent is named, because the second lookup never runs. A root that is
     * not a ConstraintLayout fails at the cast with ClassCastException.
     */
    public static NoneDataBinding bind(View rootView) {
        int id = R.id.noneDataContent;
        TextView noneDataContent = (TextView) rootView.findViewById(R.id.noneDataContent);
        if (noneDataContent != null) {
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;
            id = R.id.noneDataPic;
            ImageView noneDataPic = (ImageView) rootView.findViewById(R.id.noneDataPic);
            if (noneDataPic != null) {
                return new NoneDataBinding((ConstraintLayout) rootView, noneDataContent, rootLayout, noneDataPic);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
