/*
 * Binds the video person dialog layout, whose ConstraintLayout root holds an error layout, a
 * progress bar, a persons container, a title with its layout and a delete area. inflate builds
 * LayoutIds.dialog_video_person and defers to bind. bind looks up six views by id in a fixed order
 * and builds the binding only when every one is present. A missing view stops the lookups and
 * raises a NullPointerException naming the first absent id.
 */
package app.conference.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.conference.LayoutIds;
import app.ui.ids.ViewIds;

public final class DialogVideoPersonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from the view with id errLay.
     */
    @NonNull
    public final ConstraintLayout errorLayout;

    @NonNull
    public final ProgressBar personProgress;

    /**
     * Bound from the view with id persons.
     */
    @NonNull
    public final LinearLayout persons;

    @NonNull
    public final TextView title1;

    @NonNull
    public final ConstraintLayout title1Layout;

    /**
     * Bound from the view with id videoPersonDel.
     */
    @NonNull
    public final ConstraintLayout videoPersonDelete;

    public DialogVideoPersonBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout errorLayout,
                                     @NonNull ProgressBar personProgress, @NonNull LinearLayout persons,
                                     @NonNull TextView title1, @NonNull ConstraintLayout title1Layout,
                                     @NonNull ConstraintLayout videoPersonDelete) {
        this.rootView = rootView;
        this.errorLayout = errorLayout;
        this.personProgress = personProgress;
        this.persons = persons;
        this.title1 = title1;
        this.title1Layout = title1Layout;
        this.videoPersonDelete = videoPersonDelete;
    }

    // Root view of the binding
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVideoPersonBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVideoPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent only supplies layout params; attachToParent alone decides attaching, and a
        // true value needs a non-null parent.
        View root = inflater.inflate(LayoutIds.dialog_video_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVideoPersonBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id in "id".
        int id;
        // The order errLay, personProgress, persons, title1, title1Layout, videoPersonDel decides
        // which id the exception names when several are absent.
        missingId: {
            id = ViewIds.errLay;
            ConstraintLayout err = rootView.findViewById(id);
            if (err == null) {
                break missingId;
            }

            id = ViewIds.personProgress;
            ProgressBar personProgress = rootView.findViewById(id);
            if (personProgress == null) {
                break missingId;
            }

            id = ViewIds.persons;
            LinearLayout persons = rootView.findViewById(id);
            if (persons == null) {
                break missingId;
            }

            id = ViewIds.title1;
            TextView title1 = rootView.findViewById(id);
            if (title1 == null) {
                break missingId;
            }

            id = ViewIds.title1Layout;
            ConstraintLayout title1Layout = rootView.findViewById(id);
            if (title1Layout == null) {
                break missingId;
            }

            id = ViewIds.videoPersonDel;
            ConstraintLayout videoPersonDel = rootView.findViewById(id);
            if (videoPersonDel == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all six lookups succeed, so a
            // wrong root type throws ClassCastException.
            return new DialogVideoPersonBinding((ConstraintLayout) rootView, err, personProgress, persons, title1,
                    title1Layout, videoPersonDel);
        }
        // getResourceName gives the id's full resource name for the message and throws
        // Resources.NotFoundException for an id with no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
