/*
 * Wraps the pop_file_select layout and exposes its root ConstraintLayout and twenty-six child
 * views as typed final fields. The one-argument inflate builds a detached tree, and the
 * three-argument form can also attach it to a parent. Both forms pass the tree to bind. bind looks
 * up every child in a fixed order, stops at the first missing one, and throws with that id's
 * resource name. The binding keeps references only; handling clicks or changing visibility on
 * these views is done by whoever holds the binding.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

/**
 * Every field is final and is set once in the constructor. A binding is tied to the view tree it
 * was built from, and a new tree needs a new binding.
 */
public final class PopFileSelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout audioLay;

    @NonNull
    public final ConstraintLayout fileLay;

    @NonNull
    public final ConstraintLayout floderLay;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final View line3;

    @NonNull
    public final View line4;

    @NonNull
    public final ImageView pic1;

    @NonNull
    public final ImageView pic2;

    @NonNull
    public final ImageView pic3;

    @NonNull
    public final ImageView pic4;

    @NonNull
    public final ImageView pic5;

    @NonNull
    public final ConstraintLayout picLay;

    /**
     * The select fields are numbered from 0 to 4, while the pic and tv fields run from 1 to 5. The
     * code creates no link between fields that share a number.
     */
    @NonNull
    public final ImageView select0;

    @NonNull
    public final ImageView select1;

    @NonNull
    public final ImageView select2;

    @NonNull
    public final ImageView select3;

    @NonNull
    public final ImageView select4;

    @NonNull
    public final ConstraintLayout shadowLay;

    @NonNull
    public final ConstraintLayout topLay;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tv4;

    @NonNull
    public final TextView tv5;

    @NonNull
    public final ConstraintLayout videoLay;

    /**
     * Takes twenty-seven views and assigns them without checks. Many parameters share a type, such
     * as the five ImageView pics followed by the five ImageView selects. Passing them in a
     * different order than bind does still compiles but binds the wrong views.
     */
    public PopFileSelectBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout audioLay,
            @NonNull ConstraintLayout fileLay, @NonNull ConstraintLayout floderLay,
            @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
            @NonNull ImageView pic1, @NonNull ImageView pic2, @NonNull ImageView pic3,
            @NonNull ImageView pic4, @NonNull ImageView pic5, @NonNull ConstraintLayout picLay,
            @NonNull ImageView select0, @NonNull ImageView select1, @NonNull ImageView select2,
            @NonNull ImageView select3, @NonNull ImageView select4,
            @NonNull ConstraintLayout shadowLay, @NonNull ConstraintLayout topLay,
            @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3,
            @NonNull TextView tv4, @NonNull TextView tv5, @NonNull ConstraintLayout videoLay) {
        this.root = root;
        this.audioLay = audioLay;
        this.fileLay = fileLay;
        this.floderLay = floderLay;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.pic1 = pic1;
        this.pic2 = pic2;
        this.pic3 = pic3;
        this.pic4 = pic4;
        this.pic5 = pic5;
        this.picLay = picLay;
        this.select0 = select0;
        this.select1 = select1;
        this.select2 = select2;
        this.select3 = select3;
        this.select4 = select4;
        this.shadowLay = shadowLay;
        this.topLay = topLay;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.videoLay = videoLay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PopFileSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the root gets no parent layout params and is left for
        // the caller to attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopFileSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets the root take the parent's layout params first.
        // The separate addView call means attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.pop_file_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopFileSelectBinding bind(@NonNull View rootView) {
        int id;
        // The twenty-six lookups run in field order, from audioLay through videoLay. A null result
        // breaks out with id still holding that lookup's id. For example, if pic3 and tv2 are both
        // absent, the message names pic3, because its lookup comes first and tv2 is never searched
        // for.
        missingId: {
            id = R.id.audioLay;
            ConstraintLayout audioLay = rootView.findViewById(id);
            if (audioLay == null) {
                break missingId;
            }

            id = R.id.fileLay;
            ConstraintLayout fileLay = rootView.findViewById(id);
            if (fileLay == null) {
                break missingId;
            }

            id = R.id.floderLay;
            ConstraintLayout floderLay = rootView.findViewById(id);
            if (floderLay == null) {
                break missingId;
            }

            // line1 and line3 use ids from com.shockwave.pdfium.R, while line2 and line4 use the
            // app's R. The layout must carry views whose ids equal those library constants.
            id = com.shockwave.pdfium.R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = rootView.findViewById(id);
            if (line2 == null) {
                break missingId;
            }

            id = com.shockwave.pdfium.R.id.line3;
            View line3 = rootView.findViewById(id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.line4;
            View line4 = rootView.findViewById(id);
            if (line4 == null) {
                break missingId;
            }

            // Each typed lookup casts the found view to the declared class. If the view at pic1
            // were not an ImageView, it would throw ClassCastException rather than break to the
            // missing-id path.
            id = R.id.pic1;
            ImageView pic1 = rootView.findViewById(id);
            if (pic1 == null) {
                break missingId;
            }

            id = R.id.pic2;
            ImageView pic2 = rootView.findViewById(id);
            if (pic2 == null) {
                break missingId;
            }

            id = R.id.pic3;
            ImageView pic3 = rootView.findViewById(id);
            if (pic3 == null) {
                break missingId;
            }

            id = R.id.pic4;
            ImageView pic4 = rootView.findViewById(id);
            if (pic4 == null) {
                break missingId;
            }

            id = R.id.pic5;
            ImageView pic5 = rootView.findViewById(id);
            if (pic5 == null) {
                break missingId;
            }

            id = R.id.picLay;
            ConstraintLayout picLay = rootView.findViewById(id);
            if (picLay == null) {
                break missingId;
            }

            id = R.id.select0;
            ImageView select0 = rootView.findViewById(id);
            if (select0 == null) {
                break missingId;
            }

            id = R.id.select1;
            ImageView select1 = rootView.findViewById(id);
            if (select1 == null) {
                break missingId;
            }

            id = R.id.select2;
            ImageView select2 = rootView.findViewById(id);
            if (select2 == null) {
                break missingId;
            }

            id = R.id.select3;
            ImageView select3 = rootView.findViewById(id);
            if (select3 == null) {
                break missingId;
            }

            id = R.id.select4;
            ImageView select4 = rootView.findViewById(id);
            if (select4 == null) {
                break missingId;
            }

            id = R.id.shadowLay;
            ConstraintLayout shadowLay = rootView.findViewById(id);
            if (shadowLay == null) {
                break missingId;
            }

            id = R.id.topLay;
            ConstraintLayout topLay = rootView.findViewById(id);
            if (topLay == null) {
                break missingId;
            }

            id = R.id.tv1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv3;
            TextView tv3 = rootView.findViewById(id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv4;
            TextView tv4 = rootView.findViewById(id);
            if (tv4 == null) {
                break missingId;
            }

            id = R.id.tv5;
            TextView tv5 = rootView.findViewById(id);
            if (tv5 == null) {
                break missingId;
            }

            id = R.id.videoLay;
            ConstraintLayout videoLay = rootView.findViewById(id);
            if (videoLay == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException. The
            // arguments follow the constructor's parameter order exactly.
            return new PopFileSelectBinding((ConstraintLayout) rootView, audioLay, fileLay, floderLay,
                    line1, line2, line3, line4, pic1, pic2, pic3, pic4, pic5, picLay, select0, select1,
                    select2, select3, select4, shadowLay, topLay, tv1, tv2, tv3, tv4, tv5, videoLay);
        }
        // getResourceName gives the package:type/entry name of the first id that was not found.
        // The NullPointerException carries that name, so a failure points at one view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
