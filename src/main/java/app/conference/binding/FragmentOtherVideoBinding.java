/*
 * Binds the other-participants video layout: inflate builds LayoutIds.fragment_other_video, and
 * bind wraps its ConstraintLayout root with the OthersViewGroup found by id otherGroup. The root
 * serves as both rootView and contentLayout, so only one child lookup can fail, and a failure
 * throws a NullPointerException naming that id.
 */
package app.conference.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.conference.LayoutIds;
import app.ui.ids.ViewIds;

import com.zennotec.videolibrary.view.OthersViewGroup;

public final class FragmentOtherVideoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView, not a separate child view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final OthersViewGroup otherGroup;

    public FragmentOtherVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
                                      @NonNull OthersViewGroup otherGroup) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.otherGroup = otherGroup;
    }

    // Root view of the binding
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOtherVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; the root is attached only when attachToParent is
        // true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.fragment_other_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOtherVideoBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id in "id".
        int id;
        missingId: {
            // Casting before the lookup means a root of the wrong type throws ClassCastException
            // before otherGroup is searched for.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.otherGroup;
            OthersViewGroup otherGroup = rootView.findViewById(id);
            if (otherGroup == null) {
                break missingId;
            }

            return new FragmentOtherVideoBinding((ConstraintLayout) rootView, contentLayout, otherGroup);
        }
        // Only otherGroup can reach here, so the message always names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
