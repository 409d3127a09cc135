/*
 * Binds the layout for one discipline entry: inflate builds LayoutIds.dialog_discipline_item and
 * passes its root to bind. bind finds the text view with id disciplineItem and wraps it with the
 * root in a binding, or throws a NullPointerException naming that id when the view is absent.
 */
package app.conference.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.conference.LayoutIds;
import app.ui.ids.ViewIds;

public final class DialogDisciplineItemBinding implements ViewBinding {
    /**
     * The root must be a LinearLayout; bind casts it, and any other type fails with
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView disciplineItem;

    public DialogDisciplineItemBinding(@NonNull LinearLayout rootView, @NonNull TextView disciplineItem) {
        this.rootView = rootView;
        this.disciplineItem = disciplineItem;
    }

    // Root view of the binding
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDisciplineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDisciplineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent only supplies layout params here; the root is added to it separately, and
        // only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.dialog_discipline_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDisciplineItemBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id in "id".
        int id;
        missingId: {
            id = ViewIds.disciplineItem;
            TextView disciplineItem = rootView.findViewById(id);
            if (disciplineItem == null) {
                break missingId;
            }

            // The cast comes after the lookup, so a missing text view is reported before a wrong
            // root type is noticed.
            return new DialogDisciplineItemBinding((LinearLayout) rootView, disciplineItem);
        }
        // Only one id can reach here, so the message always names the disciplineItem resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
