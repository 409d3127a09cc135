/*
 * Wraps the note_list_item layout and gives typed access to its root RelativeLayout and eight
 * child views. Both inflate overloads end in bind. bind looks up each child in a fixed order and
 * either returns the binding or throws with the name of the first missing id. The binding only
 * keeps references to the views; filling or changing them is left to the caller.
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

public final class NoteListItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final RelativeLayout documentCheck;

    @NonNull
    public final RelativeLayout documentSign;

    @NonNull
    public final TextView documentStateTv;

    @NonNull
    public final TextView documentTitle;

    @NonNull
    public final ImageView img1;

    @NonNull
    public final ImageView img2;

    @NonNull
    public final View lin2;

    @NonNull
    public final View line1;

    /**
     * Assigns the views without checking them. The parameter order must match the argument order
     * in bind, because swapping two parameters of the same type still compiles but mixes up the
     * fields.
     */
    public NoteListItemBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout documentCheck,
            @NonNull RelativeLayout documentSign, @NonNull TextView documentStateTv,
            @NonNull TextView documentTitle, @NonNull ImageView img1, @NonNull ImageView img2,
            @NonNull View lin2, @NonNull View line1) {
        this.root = root;
        this.documentCheck = documentCheck;
        this.documentSign = documentSign;
        this.documentStateTv = documentStateTv;
        this.documentTitle = documentTitle;
        this.img1 = img1;
        this.img2 = img2;
        this.lin2 = lin2;
        this.line1 = line1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static NoteListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the root gets no parent layout params and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoteListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the root can pick up the parent's layout params
        // first. Attaching is done separately, and calling parent.addView with a null parent and
        // attachToParent set to true fails.
        View root = inflater.inflate(R.layout.note_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoteListItemBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of the block with id still set to that view's id. The throw
        // below therefore names the first missing view in the order listed here.
        missingId: {
            id = R.id.documentCheck;
            RelativeLayout documentCheck = rootView.findViewById(id);
            if (documentCheck == null) {
                break missingId;
            }

            id = R.id.documentSign;
            RelativeLayout documentSign = rootView.findViewById(id);
            if (documentSign == null) {
                break missingId;
            }

            id = R.id.documentStateTv;
            TextView documentStateTv = rootView.findViewById(id);
            if (documentStateTv == null) {
                break missingId;
            }

            id = R.id.documentTitle;
            TextView documentTitle = rootView.findViewById(id);
            if (documentTitle == null) {
                break missingId;
            }

            id = R.id.img1;
            ImageView img1 = rootView.findViewById(id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.img2;
            ImageView img2 = rootView.findViewById(id);
            if (img2 == null) {
                break missingId;
            }

            id = R.id.lin2;
            // lin2 and line1 are read as plain View, so any view type at those ids is accepted.
            // The typed lookups above throw ClassCastException if the view at the id has a
            // different class.
            View lin2 = rootView.findViewById(id);
            if (lin2 == null) {
                break missingId;
            }

            // This id comes from com.shockwave.pdfium.R instead of the app's R class. The layout
            // must contain a view whose id equals that constant.
            id = com.shockwave.pdfium.R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout, or this cast throws ClassCastException.
            return new NoteListItemBinding((RelativeLayout) rootView, documentCheck, documentSign,
                    documentStateTv, documentTitle, img1, img2, lin2, line1);
        }
        // getResourceName turns the id into its full package:type/entry name for the message. It
        // throws Resources.NotFoundException for an id the resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
