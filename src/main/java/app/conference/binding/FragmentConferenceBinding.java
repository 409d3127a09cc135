/*
 * Binds the main conference screen layout. Its ConstraintLayout root holds top and bottom bars,
 * chat, material upload, note sign and pause areas, action buttons, four tab labels, previous and
 * next arrows, and a ViewPager. inflate builds LayoutIds.fragment_conference and passes the root
 * to bind, which looks up 28 child views by id in a fixed order and builds the binding only when
 * all are found. The root itself fills both rootView and rootLayout, so those two fields hold the
 * same object. A missing view ends the lookups with a NullPointerException naming the first absent
 * id.
 */
package app.conference.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import app.conference.LayoutIds;
import app.ui.ids.ViewIds;

public final class FragmentConferenceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Bound from the view with id bottomLay.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Bound from id chat; the chatLayout field below holds the separate chatLay view.
     */
    @NonNull
    public final ConstraintLayout chatLayoutOuter;

    @NonNull
    public final ImageView chatFlag;

    @NonNull
    public final ConstraintLayout chatLayout;

    /**
     * Typed as plain View, so a view of any class with id chatPoint satisfies the lookup.
     */
    @NonNull
    public final View chatPoint;

    /**
     * Bound from the view with id conferencePerson.
     */
    @NonNull
    public final Button conferencePersonButton;

    /**
     * Bound from the view with id dropCall.
     */
    @NonNull
    public final Button dropCallButton;

    @NonNull
    public final ImageView img1;

    @NonNull
    public final ImageView materialFlag;

    /**
     * Bound from id materialUpload; materialUploadLay below is a separate view with its own id.
     */
    @NonNull
    public final ConstraintLayout materialUploadLayout;

    @NonNull
    public final ConstraintLayout materialUploadLay;

    @NonNull
    public final ImageView noteFlag;

    /**
     * Bound from id noteSign; noteSignLay below is a separate view with its own id.
     */
    @NonNull
    public final ConstraintLayout noteSignLayout;

    @NonNull
    public final ConstraintLayout noteSignLay;

    /**
     * Bound from the view with id outward.
     */
    @NonNull
    public final Button outwardButton;

    /**
     * Bound from the view with id pauseLay.
     */
    @NonNull
    public final ConstraintLayout pauseLayout;

    /**
     * Bound from the view with id reportBtn.
     */
    @NonNull
    public final Button reportButton;

    /**
     * Bound from the view with id seriesCase.
     */
    @NonNull
    public final Button seriesCaseButton;

    /**
     * Bound from the view with id signIn.
     */
    @NonNull
    public final Button signInButton;

    /**
     * Bound from the view with id switchCamera.
     */
    @NonNull
    public final Button switchCameraButton;

    /**
     * Bound from the view with id topLay.
     */
    @NonNull
    public final RelativeLayout topLayout;

    /**
     * tabLabel0 to tabLabel3 come from ids tv0 to tv3, in the same order.
     */
    @NonNull
    public final TextView tabLabel0;

    @NonNull
    public final TextView tabLabel1;

    @NonNull
    public final TextView tabLabel2;

    @NonNull
    public final TextView tabLabel3;

    @NonNull
    public final ImageView videoBefore;

    @NonNull
    public final ImageView videoNext;

    /**
     * The androidx.viewpager ViewPager found by id videoPager; it hosts the video pages.
     */
    @NonNull
    public final ViewPager videoPager;

    /**
     * Not a child view: bind passes the cast root for both this and rootView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Stores the views exactly as given, with no lookups or checks; only bind ensures each one is
     * non-null and was found under the same root.
     */
    public FragmentConferenceBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomLayout,
                                      @NonNull ConstraintLayout chatLayoutOuter, @NonNull ImageView chatFlag,
                                      @NonNull ConstraintLayout chatLayout, @NonNull View chatPoint,
                                      @NonNull Button conferencePersonButton, @NonNull Button dropCallButton,
                                      @NonNull ImageView img1, @NonNull ImageView materialFlag,
                                      @NonNull ConstraintLayout materialUploadLayout,
                                      @NonNull ConstraintLayout materialUploadLay, @NonNull ImageView noteFlag,
                                      @NonNull ConstraintLayout noteSignLayout, @NonNull ConstraintLayout noteSignLay,
                                      @NonNull Button outwardButton, @NonNull ConstraintLayout pauseLayout,
                                      @NonNull Button reportButton, @NonNull Button seriesCaseButton,
                                      @NonNull Button signInButton, @NonNull Button switchCameraButton,
                                      @NonNull RelativeLayout topLayout, @NonNull TextView tabLabel0,
                                      @NonNull TextView tabLabel1, @NonNull TextView tabLabel2,
                                      @NonNull TextView tabLabel3, @NonNull ImageView videoBefore,
                                      @NonNull ImageView videoNext, @NonNull ViewPager videoPager,
                                      @NonNull ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.chatLayoutOuter = chatLayoutOuter;
        this.chatFlag = chatFlag;
        this.chatLayout = chatLayout;
        this.chatPoint = chatPoint;
        this.conferencePersonButton = conferencePersonButton;
        this.dropCallButton = dropCallButton;
        this.img1 = img1;
        this.materialFlag = materialFlag;
        this.materialUploadLayout = materialUploadLayout;
        this.materialUploadLay = materialUploadLay;
        this.noteFlag = noteFlag;
        this.noteSignLayout = noteSignLayout;
        this.noteSignLay = noteSignLay;
        this.outwardButton = outwardButton;
        this.pauseLayout = pauseLayout;
        this.reportButton = reportButton;
        this.seriesCaseButton = seriesCaseButton;
        this.signInButton = signInButton;
        this.switchCameraButton = switchCameraButton;
        this.topLayout = topLayout;
        this.tabLabel0 = tabLabel0;
        this.tabLabel1 = tabLabel1;
        this.tabLabel2 = tabLabel2;
        this.tabLabel3 = tabLabel3;
        this.videoBefore = videoBefore;
        this.videoNext = videoNext;
        this.videoPager = videoPager;
        this.rootLayout = rootLayout;
    }

    // Root view of the binding
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentConferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params for the root; it is attached only when
        // attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(LayoutIds.fragment_conference, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentConferenceBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id in "id".
        int id;
        // Lookups follow the field order of the class; rootLayout needs no lookup because it is
        // the root itself.
        missingId: {
            id = ViewIds.bottomLay;
            // findViewById is generic, so the declared type only sets the cast: a view with this
            // id but an incompatible class throws ClassCastException instead of being reported as
            // missing.
            LinearLayout bottomLay = rootView.findViewById(id);
            if (bottomLay == null) {
                break missingId;
            }

            id = ViewIds.chat;
            ConstraintLayout chat = rootView.findViewById(id);
            if (chat == null) {
                break missingId;
            }

            id = ViewIds.chatFlag;
            ImageView chatFlag = rootView.findViewById(id);
            if (chatFlag == null) {
                break missingId;
            }

            id = ViewIds.chatLay;
            ConstraintLayout chatLay = rootView.findViewById(id);
            if (chatLay == null) {
                break missingId;
            }

            id = ViewIds.chatPoint;
            View chatPoint = rootView.findViewById(id);
            if (chatPoint == null) {
                break missingId;
            }

            id = ViewIds.conferencePerson;
            Button conferencePerson = rootView.findViewById(id);
            if (conferencePerson == null) {
                break missingId;
            }

            id = ViewIds.dropCall;
            Button dropCall = rootView.findViewById(id);
            if (dropCall == null) {
                break missingId;
            }

            id = ViewIds.img1;
            ImageView img1 = rootView.findViewById(id);
            if (img1 == null) {
                break missingId;
            }

            id = ViewIds.materialFlag;
            ImageView materialFlag = rootView.findViewById(id);
            if (materialFlag == null) {
                break missingId;
            }

            id = ViewIds.materialUpload;
            ConstraintLayout materialUpload = rootView.findViewById(id);
            if (materialUpload == null) {
                break missingId;
            }

            id = ViewIds.materialUploadLay;
            ConstraintLayout materialUploadLay = rootView.findViewById(id);
            if (materialUploadLay == null) {
                break missingId;
            }

            id = ViewIds.noteFlag;
            ImageView noteFlag = rootView.findViewById(id);
            if (noteFlag == null) {
                break missingId;
            }

            id = ViewIds.noteSign;
            ConstraintLayout noteSign = rootView.findViewById(id);
            if (noteSign == null) {
                break missingId;
            }

            id = ViewIds.noteSignLay;
            ConstraintLayout noteSignLay = rootView.findViewById(id);
            if (noteSignLay == null) {
                break missingId;
            }

            id = ViewIds.outward;
            Button outward = rootView.findViewById(id);
            if (outward == null) {
                break missingId;
            }

            id = ViewIds.pauseLay;
            ConstraintLayout pauseLay = rootView.findViewById(id);
            if (pauseLay == null) {
                break missingId;
            }

            id = ViewIds.reportBtn;
            Button reportBtn = rootView.findViewById(id);
            if (reportBtn == null) {
                break missingId;
            }

            id = ViewIds.seriesCase;
            Button seriesCase = rootView.findViewById(id);
            if (seriesCase == null) {
                break missingId;
            }

            id = ViewIds.signIn;
            Button signIn = rootView.findViewById(id);
            if (signIn == null) {
                break missingId;
            }

            id = ViewIds.switchCamera;
            Button switchCamera = rootView.findViewById(id);
            if (switchCamera == null) {
                break missingId;
            }

            id = ViewIds.topLay;
            RelativeLayout topLay = rootView.findViewById(id);
            if (topLay == null) {
                break missingId;
            }

            id = ViewIds.tv0;
            TextView tv0 = rootView.findViewById(id);
            if (tv0 == null) {
                break missingId;
            }

            id = ViewIds.tv1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = ViewIds.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = ViewIds.tv3;
            TextView tv3 = rootView.findViewById(id);
            if (tv3 == null) {
                break missingId;
            }

            id = ViewIds.videoBefore;
            ImageView videoBefore = rootView.findViewById(id);
            if (videoBefore == null) {
                break missingId;
            }

            id = ViewIds.videoNext;
            ImageView videoNext = rootView.findViewById(id);
            if (videoNext == null) {
                break missingId;
            }

            id = ViewIds.videoPager;
            ViewPager videoPager = rootView.findViewById(id);
            if (videoPager == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, only after
            // all 28 lookups have passed.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            // The order of arguments must match the constructor's parameter order, since many
            // parameters share a type and a swap would still compile.
            return new FragmentConferenceBinding((ConstraintLayout) rootView, bottomLay, chat, chatFlag, chatLay,
                    chatPoint, conferencePerson, dropCall, img1, materialFlag, materialUpload, materialUploadLay,
                    noteFlag, noteSign, noteSignLay, outward, pauseLay, reportBtn, seriesCase, signIn, switchCamera,
                    topLay, tv0, tv1, tv2, tv3, videoBefore, videoNext, videoPager, rootLayout);
        }
        // getResourceName gives the id's full resource name for the message and throws
        // Resources.NotFoundException for an id with no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
