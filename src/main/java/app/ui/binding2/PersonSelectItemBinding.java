/*
 * Binds the item_person_select row layout's divider, name text and selection CheckBox to typed
 * fields. inflate inflates the layout, optionally attaches it to a parent, and calls bind. bind
 * looks up three ids in order and throws a NullPointerException naming the first missing one. On
 * success it casts the root to ConstraintLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

import org.jetbrains.annotations.NotNull;

public final class PersonSelectItemBinding implements ViewBinding {
    @NotNull
    public final ConstraintLayout root;

    @NotNull
    public final View divider;

    @NotNull
    public final TextView personName;

    @NotNull
    public final CheckBox personSelectState;

    public PersonSelectItemBinding(@NotNull ConstraintLayout root, @NotNull View divider, @NotNull TextView personName, @NotNull CheckBox personSelectState) {
        this.root = root;
        this.divider = divider;
        this.personName = personName;
        this.personSelectState = personSelectState;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NotNull
    public static PersonSelectItemBinding bind(@NotNull View rootView) {
        // The view with id line ends up in the divider field, so the layout id and the field name
        // differ.
        int id = R.id.line;
        missingId: {
            View line= (View)  rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }
            id = R.id.personName;
            TextView personName= (TextView)  rootView.findViewById(id);
            if (personName == null) {
                break missingId;
            }
            id = R.id.personSelectState;
            CheckBox personSelectState= (CheckBox)  rootView.findViewById(id);
            if (personSelectState == null) {
                break missingId;
            }
            // The line view found above is passed as the divider argument; the root must be a
            // ConstraintLayout or the cast throws.
            return new PersonSelectItemBinding((ConstraintLayout) rootView, line, personName, personSelectState);
        }
        // Reached only after a break, with id still set to the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NotNull
    public static PersonSelectItemBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean addToParent) {
        // attachToRoot stays false so the inflated root is returned for bind, not the parent.
        View root = inflater.inflate(R.layout.item_person_select, parent, false);
        // parent must be non-null whenever addToParent is true, because addView is called on it
        // directly.
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
