/*
 * Binds the fragment_note_text layout's title and content text views and two RelativeLayouts to
 * typed fields. inflate inflates that layout, attaches it to the given parent only when asked, and
 * then calls bind. bind searches four ids in turn and throws a NullPointerException naming the
 * first id that is missing. On success the root is cast to ConstraintLayout and stored alongside
 * the children.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

import org.jetbrains.annotations.NotNull;

public final class NoteTextBinding implements ViewBinding {
    @NotNull
    public final ConstraintLayout root;

    @NotNull
    public final TextView documentTitle;

    @NotNull
    public final TextView nodeContent;

    @NotNull
    public final RelativeLayout noteListBack;

    @NotNull
    public final RelativeLayout noteListLay;

    public NoteTextBinding(@NotNull ConstraintLayout root, @NotNull TextView documentTitle, @NotNull TextView nodeContent, @NotNull RelativeLayout noteListBack, @NotNull RelativeLayout noteListLay) {
        this.root = root;
        this.documentTitle = documentTitle;
        this.nodeContent = nodeContent;
        this.noteListBack = noteListBack;
        this.noteListLay = noteListLay;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NotNull
    public static NoteTextBinding bind(@NotNull View rootView) {
        // id is kept outside the labelled block so the exception after it can report which lookup
        // failed, e.g. nodeContent if documentTitle was found but nodeContent was not.
        int id = R.id.documentTitle;
        missingId: {
            TextView documentTitle= (TextView)  rootView.findViewById(id);
            if (documentTitle == null) {
                break missingId;
            }
            id = R.id.nodeContent;
            TextView nodeContent= (TextView)  rootView.findViewById(id);
            if (nodeContent == null) {
                break missingId;
            }
            id = R.id.noteListBack;
            RelativeLayout noteListBack= (RelativeLayout)  rootView.findViewById(id);
            if (noteListBack == null) {
                break missingId;
            }
            id = R.id.noteListLay;
            RelativeLayout noteListLay= (RelativeLayout)  rootView.findViewById(id);
            if (noteListLay == null) {
                break missingId;
            }
            // The root cast assumes the layout's top element is a ConstraintLayout; any other type
            // throws ClassCastException here.
            return new NoteTextBinding((ConstraintLayout) rootView, documentTitle, nodeContent, noteListBack, noteListLay);
        }
        // Only runs after a break out of missingId; getResourceName converts the stored id to its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NotNull
    public static NoteTextBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean addToParent) {
        // attachToRoot stays false so inflate returns the layout root and not the parent;
        // attaching is done separately below.
        View root = inflater.inflate(R.layout.fragment_note_text, parent, false);
        // parent must be non-null whenever addToParent is true, because addView is called on it
        // unconditionally in that case.
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
