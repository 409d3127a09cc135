/*
 * Wraps the fragment_rename layout and exposes its root ConstraintLayout plus four child views:
 * two RelativeLayouts, an EditText and a Button. inflate creates the tree and hands it to bind.
 * bind looks up each child and throws on the first one it cannot find, so every returned binding
 * has all four views.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class RenameBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RelativeLayout back;

    @NonNull
    public final RelativeLayout lay1;

    /**
     * Bound to the view with id name, so the field name and the layout id differ.
     */
    @NonNull
    public final EditText nameInput;

    @NonNull
    public final Button renameBtn;

    public RenameBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout back,
            @NonNull RelativeLayout lay1, @NonNull EditText nameInput, @NonNull Button renameBtn) {
        this.root = root;
        this.back = back;
        this.lay1 = lay1;
        this.nameInput = nameInput;
        this.renameBtn = renameBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RenameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated with the parent's layout params but not attached. It is attached
        // only by the addView call, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_rename, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenameBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last id tried. After a break, the message names the first missing view
        // among back, lay1, name and renameBtn, in that order.
        missingId: {
            id = R.id.back;
            RelativeLayout back = rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.lay1;
            RelativeLayout lay1 = rootView.findViewById(id);
            if (lay1 == null) {
                break missingId;
            }

            // Looks up R.id.name and casts the result to EditText. A view of another class here
            // throws ClassCastException.
            id = R.id.name;
            EditText nameInput = rootView.findViewById(id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.renameBtn;
            Button renameBtn = rootView.findViewById(id);
            if (renameBtn == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new RenameBinding((ConstraintLayout) rootView, back, lay1, nameInput, renameBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
