/*
 * Binds one person row of the video person list: a ConstraintLayout root holding four ImageViews
 * and a TextView. inflate builds LayoutIds.item_video_person and passes its root to bind. bind
 * finds the five child views by id in order and returns the binding only when all exist; otherwise
 * it throws a NullPointerException naming the first missing id.
 */
package app.conference.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.conference.LayoutIds;
import app.ui.ids.ViewIds;

public final class ItemVideoPersonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView handUp;

    @NonNull
    public final ImageView micState;

    @NonNull
    public final ImageView modifyName;

    /**
     * Bound from the view with id videoPerson.
     */
    @NonNull
    public final TextView personName;

    @NonNull
    public final ImageView videoState;

    /**
     * Stores the views as given with no checks; bind is the path that ensures each one is
     * non-null.
     */
    public ItemVideoPersonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView handUp,
                                   @NonNull ImageView micState, @NonNull ImageView modifyName,
                                   @NonNull TextView personName, @NonNull ImageView videoState) {
        this.rootView = rootView;
        this.handUp = handUp;
        this.micState = micState;
        this.modifyName = modifyName;
        this.personName = personName;
        this.videoState = videoState;
    }

    // Root view of the binding
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVideoPersonBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the row gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVideoPersonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent only supplies layout params; attachToParent alone decides attaching, and a
        // true value needs a non-null parent.
        View root = inflater.inflate(LayoutIds.item_video_person, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVideoPersonBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id in "id".
        int id;
        // The order handUp, micState, modifyName, videoPerson, videoState decides which id the
        // exception names when several are absent.
        missingId: {
            id = ViewIds.handUp;
            ImageView handUp = rootView.findViewById(id);
            if (handUp == null) {
                break missingId;
            }

            id = ViewIds.micState;
            ImageView micState = rootView.findViewById(id);
            if (micState == null) {
                break missingId;
            }

            id = ViewIds.modifyName;
            ImageView modifyName = rootView.findViewById(id);
            if (modifyName == null) {
                break missingId;
            }

            id = ViewIds.videoPerson;
            TextView videoPerson = rootView.findViewById(id);
            if (videoPerson == null) {
                break missingId;
            }

            id = ViewIds.videoState;
            ImageView videoState = rootView.findViewById(id);
            if (videoState == null) {
                break missingId;
            }

            // The root is cast only after all five lookups succeed, so a wrong root type throws
            // ClassCastException.
            return new ItemVideoPersonBinding((ConstraintLayout) rootView, handUp, micState, modifyName, videoPerson,
                    videoState);
        }
        // getResourceName gives the id's full resource name for the message and throws
        // Resources.NotFoundException for an id with no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
