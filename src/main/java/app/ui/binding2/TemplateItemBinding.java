/*
 * Binds the item_template row layout's selection icon and two text views to typed fields. inflate
 * inflates the layout, attaches it to a parent only when asked, and then calls bind. bind looks up
 * the three ids in order and throws a NullPointerException naming the first one that is missing.
 * On success it casts the root to RelativeLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

import org.jetbrains.annotations.NotNull;

public final class TemplateItemBinding implements ViewBinding {
    @NotNull
    public final RelativeLayout root;

    @NotNull
    public final ImageView selectImg;

    @NotNull
    public final TextView zjml;

    @NotNull
    public final TextView zmwt;

    public TemplateItemBinding(@NotNull RelativeLayout root, @NotNull ImageView selectImg, @NotNull TextView zjml, @NotNull TextView zmwt) {
        this.root = root;
        this.selectImg = selectImg;
        this.zjml = zjml;
        this.zmwt = zmwt;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NotNull
    public static TemplateItemBinding bind(@NotNull View rootView) {
        // Lookups run selectImg, zjml, zmwt; id is set before each one so the error can name the
        // one that failed.
        int id = R.id.selectImg;
        missingId: {
            ImageView selectImg= (ImageView)  rootView.findViewById(id);
            if (selectImg == null) {
                break missingId;
            }
            id = R.id.zjml;
            TextView zjml= (TextView)  rootView.findViewById(id);
            if (zjml == null) {
                break missingId;
            }
            id = R.id.zmwt;
            TextView zmwt= (TextView)  rootView.findViewById(id);
            if (zmwt == null) {
                break missingId;
            }
            // The layout root must be a RelativeLayout for this cast to succeed.
            return new TemplateItemBinding((RelativeLayout) rootView, selectImg, zjml, zmwt);
        }
        // Only reachable after a break, with id still holding the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NotNull
    public static TemplateItemBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean addToParent) {
        // attachToRoot is false so inflate returns the layout root rather than the parent.
        View root = inflater.inflate(R.layout.item_template, parent, false);
        // A true addToParent requires a non-null parent, as addView is called on it without a
        // check.
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
