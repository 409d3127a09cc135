/*
 * Holds direct references to the views of the discipline dialog layout so callers read them as
 * fields instead of looking them up. The inflate overloads build the layout from
 * LayoutIds.dialog_discipline and hand its root to bind. bind looks up seven child views by id in
 * a fixed order and builds the binding only when all of them are found. If a lookup fails, bind
 * throws a NullPointerException naming the resource of the first id not found, and later ids are
 * never checked.
 */
package app.conference.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.conference.LayoutIds;
import app.ui.ids.ViewIds;

public final class DialogDisciplineBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the given view to RelativeLayout, so a root of any other type
     * fails with ClassCastException.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Bound from the view with id dialogClose.
     */
    @NonNull
    public final Button closeButton;

    /**
     * Bound from the view with id discipline.
     */
    @NonNull
    public final TextView title;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RelativeLayout titleLayout;

    /**
     * Bound from the view with id err_lay.
     */
    @NonNull
    public final RelativeLayout errorLayout;

    public DialogDisciplineBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
                                    @NonNull ScrollView scrollView, @NonNull Button closeButton, @NonNull TextView title,
                                    @NonNull ProgressBar progress, @NonNull RelativeLayout titleLayout,
                                    @NonNull RelativeLayout errorLayout) {
        this.rootView = rootView;
        this.content = content;
        this.scrollView = scrollView;
        this.closeButton = closeButton;
        this.title = title;
        this.progress = progress;
        this.titleLayout = titleLayout;
        this.errorLayout = errorLayout;
    }

    // Root view of the binding
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDisciplineBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDisciplineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Passing the parent lets the inflater build the root's layout params from it, while false
        // keeps the root detached so attaching depends only on attachToParent; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.dialog_discipline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDisciplineBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id in "id".
        int id;
        // Lookups run in field order, so if both scrollView and title are absent, only
        // content_scroll is reported.
        missingId: {
            id = ViewIds.content_lay;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = ViewIds.content_scroll;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.dialogClose;
            Button closeButton = rootView.findViewById(id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.discipline;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.discipline_Progress;
            ProgressBar progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = ViewIds.disciplineTitleLay;
            RelativeLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = ViewIds.err_lay;
            RelativeLayout errorLayout = rootView.findViewById(id);
            if (errorLayout == null) {
                break missingId;
            }

            // Reached only after all seven lookups returned a view; the root is cast here, after
            // the children are checked.
            return new DialogDisciplineBinding((RelativeLayout) rootView, content, scrollView, closeButton, title,
                    progress, titleLayout, errorLayout);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message
        // and throws Resources.NotFoundException if no resource has that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
