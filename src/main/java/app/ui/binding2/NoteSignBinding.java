/*
 * Holds typed references to the children of the fragment_note_sign layout, including a signature
 * board of type SignView, two buttons and a title. Only the three-argument inflate is offered; it
 * inflates the layout, optionally attaches it to a parent, and hands the root to bind. bind
 * resolves seven ids one after another and throws on the first one that is absent. The layout's
 * root element must be a RelativeLayout for the final cast to succeed.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennotec.note.view.SignView;
import com.zennotec.yhy.ys.R;

import org.jetbrains.annotations.NotNull;

public final class NoteSignBinding implements ViewBinding {
    @NotNull
    public final RelativeLayout root;

    @NotNull
    public final LinearLayout btnLay;

    @NotNull
    public final RelativeLayout firstLay;

    @NotNull
    public final RelativeLayout signBack;

    @NotNull
    public final SignView signBoard;

    @NotNull
    public final Button signClear;

    @NotNull
    public final TextView signPageTitle;

    @NotNull
    public final Button signUpload;

    public NoteSignBinding(@NotNull RelativeLayout root, @NotNull LinearLayout btnLay, @NotNull RelativeLayout firstLay, @NotNull RelativeLayout signBack, @NotNull SignView signBoard, @NotNull Button signClear, @NotNull TextView signPageTitle, @NotNull Button signUpload) {
        this.root = root;
        this.btnLay = btnLay;
        this.firstLay = firstLay;
        this.signBack = signBack;
        this.signBoard = signBoard;
        this.signClear = signClear;
        this.signPageTitle = signPageTitle;
        this.signUpload = signUpload;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NotNull
    public static NoteSignBinding bind(@NotNull View rootView) {
        // The btnLay field is filled from the view with id btnLay1, so field and id names differ;
        // lookups run in field order and stop at the first null.
        int id = R.id.btnLay1;
        missingId: {
            LinearLayout btnLay= (LinearLayout)  rootView.findViewById(id);
            if (btnLay == null) {
                break missingId;
            }
            // firstLay comes from the view with id lay1, not from an id named firstLay.
            id = R.id.lay1;
            RelativeLayout firstLay= (RelativeLayout)  rootView.findViewById(id);
            if (firstLay == null) {
                break missingId;
            }
            id = R.id.signBack;
            RelativeLayout signBack= (RelativeLayout)  rootView.findViewById(id);
            if (signBack == null) {
                break missingId;
            }
            id = R.id.signBoard;
            // The cast is unchecked; if the view with id signBoard exists but is not a SignView, a
            // ClassCastException is thrown rather than the missing-id exception below.
            SignView signBoard= (SignView)  rootView.findViewById(id);
            if (signBoard == null) {
                break missingId;
            }
            id = R.id.signClear;
            Button signClear= (Button)  rootView.findViewById(id);
            if (signClear == null) {
                break missingId;
            }
            id = R.id.signPageTitle;
            TextView signPageTitle= (TextView)  rootView.findViewById(id);
            if (signPageTitle == null) {
                break missingId;
            }
            id = R.id.signUpload;
            Button signUpload= (Button)  rootView.findViewById(id);
            if (signUpload == null) {
                break missingId;
            }
            // rootView is cast to RelativeLayout, so a layout whose root element is another type
            // fails here with ClassCastException even when all children were found.
            return new NoteSignBinding((RelativeLayout) rootView, btnLay, firstLay, signBack, signBoard, signClear, signPageTitle, signUpload);
        }
        // Only reachable after a break, when id still holds the id whose lookup returned null; the
        // message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NotNull
    public static NoteSignBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean addToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root itself, which
        // is what bind expects.
        View root = inflater.inflate(R.layout.fragment_note_sign, parent, false);
        // A true addToParent requires a non-null parent, as addView is called on it without a
        // check.
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
