/*
 * Holds typed references to the child views of the dialog_person_chat layout so callers can skip
 * repeated findViewById lookups. Both inflate overloads inflate that layout and pass its root to
 * bind. bind looks up each required child by id in a fixed order. It either builds the binding or
 * throws on the first id it cannot find. The root view must be a ConstraintLayout, because bind
 * casts it without a check.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

import org.jetbrains.annotations.NotNull;

public final class ChatDialogBinding implements ViewBinding {
    @NotNull
    public final ConstraintLayout root;

    @NotNull
    public final TextView disLay;

    @NotNull
    public final View line;

    @NotNull
    public final RecyclerView personList;

    @NotNull
    public final TextView title;

    public ChatDialogBinding(@NotNull ConstraintLayout root, @NotNull TextView disLay, @NotNull View line, @NotNull RecyclerView personList, @NotNull TextView title) {
        this.root = root;
        this.disLay = disLay;
        this.line = line;
        this.personList = personList;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NotNull
    public static ChatDialogBinding bind(@NotNull View rootView) {
        // id always holds the id currently being searched, so after a break out of the labelled
        // block the error message names exactly the view that was absent.
        int id = R.id.disLay;
        missingId: {
            TextView disLay= (TextView)  rootView.findViewById(id);
            if (disLay == null) {
                break missingId;
            }
            id = R.id.line;
            View line= (View)  rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }
            id = R.id.personList;
            RecyclerView personList= (RecyclerView)  rootView.findViewById(id);
            if (personList == null) {
                break missingId;
            }
            // The title id is read from the PDF library's generated R class, not from the app's
            // own R class.
            id = com.shockwave.pdfium.R.id.title;
            TextView title= (TextView)  rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            return new ChatDialogBinding((ConstraintLayout) rootView, disLay, line, personList, title);
        }
        // Reached only through a break; getResourceName turns the numeric id into its resource
        // name, so a missing personList is reported by the name of R.id.personList.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NotNull
    public static ChatDialogBinding inflate(@NotNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static ChatDialogBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean addToParent) {
        // attachToRoot is passed as false because LayoutInflater.inflate would otherwise return
        // the parent, and bind must receive the inflated root itself; attaching is done by hand
        // below.
        View root = inflater.inflate(R.layout.dialog_person_chat, parent, false);
        // When addToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
