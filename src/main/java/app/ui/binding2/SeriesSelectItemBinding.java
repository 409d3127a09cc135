/*
 * Binds the item_series_select row layout's texts, CheckBox and divider to typed fields. It also
 * exposes the root a second time as container. inflate inflates the layout, optionally attaches
 * it, and calls bind. bind casts the root first, then looks up six ids in order. The first id it
 * cannot find makes bind throw a NullPointerException carrying that id's resource name.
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

public final class SeriesSelectItemBinding implements ViewBinding {
    @NotNull
    public final ConstraintLayout root;

    @NotNull
    public final ConstraintLayout container;

    @NotNull
    public final TextView ajbs;

    @NotNull
    public final TextView caseContent;

    @NotNull
    public final TextView caseName;

    @NotNull
    public final CheckBox caseSelectedState;

    @NotNull
    public final TextView jflxmc;

    @NotNull
    public final View line;

    public SeriesSelectItemBinding(@NotNull ConstraintLayout root, @NotNull ConstraintLayout container, @NotNull TextView ajbs, @NotNull TextView caseContent, @NotNull TextView caseName, @NotNull CheckBox caseSelectedState, @NotNull TextView jflxmc, @NotNull View line) {
        this.root = root;
        this.container = container;
        this.ajbs = ajbs;
        this.caseContent = caseContent;
        this.caseName = caseName;
        this.caseSelectedState = caseSelectedState;
        this.jflxmc = jflxmc;
        this.line = line;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NotNull
    public static SeriesSelectItemBinding bind(@NotNull View rootView) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even if children are also missing.
        ConstraintLayout container = (ConstraintLayout) rootView;
        // id is updated before each lookup, so after a break it holds the id that was not found.
        int id = R.id.ajbs;
        missingId: {
            TextView ajbs= (TextView)  rootView.findViewById(id);
            if (ajbs == null) {
                break missingId;
            }
            id = R.id.caseContent;
            TextView caseContent= (TextView)  rootView.findViewById(id);
            if (caseContent == null) {
                break missingId;
            }
            id = R.id.caseName;
            TextView caseName= (TextView)  rootView.findViewById(id);
            if (caseName == null) {
                break missingId;
            }
            id = R.id.caseSelectedState;
            // The view under caseSelectedState must be a CheckBox; another type throws
            // ClassCastException instead of the missing-id error.
            CheckBox caseSelectedState= (CheckBox)  rootView.findViewById(id);
            if (caseSelectedState == null) {
                break missingId;
            }
            id = R.id.jflxmc;
            TextView jflxmc= (TextView)  rootView.findViewById(id);
            if (jflxmc == null) {
                break missingId;
            }
            // line is looked up as a plain View, so any widget type with that id passes.
            id = R.id.line;
            View line= (View)  rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }
            // container is passed as both root and container, so both fields refer to the same
            // ConstraintLayout object.
            return new SeriesSelectItemBinding(container, container, ajbs, caseContent, caseName, caseSelectedState, jflxmc, line);
        }
        // Reached only through a break; the failed id is converted to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NotNull
    public static SeriesSelectItemBinding inflate(@NotNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static SeriesSelectItemBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean addToParent) {
        // attachToRoot stays false so inflate returns the inflated root itself for bind.
        View root = inflater.inflate(R.layout.item_series_select, parent, false);
        // parent must be non-null when addToParent is true, since addView is called on it
        // directly.
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
