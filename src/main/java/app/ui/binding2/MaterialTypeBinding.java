/*
 * Binds the material_type layout: a ConstraintLayout root holding three RelativeLayout containers,
 * three text views and one divider view. bind looks up these seven children in a fixed order and
 * throws on the first absent one. Both inflate overloads inflate the layout and pass the result to
 * bind. Fields are final and are set only by the constructor.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class MaterialTypeBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Bound to R.id.counterevidenceLay.
     */
    public final RelativeLayout counterevidenceLayout;

    /**
     * Cast to TextView, so the layout must declare this id on a TextView or one of its subclasses.
     */
    public final TextView disproveMaterialUploadBtn;

    /**
     * Its id comes from the com.shockwave.pdfium.R class, unlike every other id in this binding.
     */
    public final View line1;

    /**
     * Bound to R.id.materialLay.
     */
    public final RelativeLayout materialLayout;

    public final TextView materialMessageTitle;

    /**
     * Bound to R.id.materialTypeDel.
     */
    public final RelativeLayout materialTypeDelLayout;

    public final TextView materialUploadBtn;

    /**
     * Three RelativeLayout and three TextView arguments share types, so only the argument order
     * keeps each field on the right view; keep it matched to the call in bind.
     */
    public MaterialTypeBinding(ConstraintLayout rootView, RelativeLayout counterevidenceLayout, TextView disproveMaterialUploadBtn, View line1, RelativeLayout materialLayout, TextView materialMessageTitle, RelativeLayout materialTypeDelLayout, TextView materialUploadBtn) {
        this.rootView = rootView;
        this.counterevidenceLayout = counterevidenceLayout;
        this.disproveMaterialUploadBtn = disproveMaterialUploadBtn;
        this.line1 = line1;
        this.materialLayout = materialLayout;
        this.materialMessageTitle = materialMessageTitle;
        this.materialTypeDelLayout = materialTypeDelLayout;
        this.materialUploadBtn = materialUploadBtn;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Sets id before each lookup so the thrown message names the first missing child. For
     * instance, if materialMessageTitle is absent, the four earlier checks pass, id is
     * R.id.materialMessageTitle, and the two later lookups never run. On success the root is cast
     * to ConstraintLayout.
     */
    public static MaterialTypeBinding bind(View rootView) {
        int id = R.id.counterevidenceLay;
        RelativeLayout counterevidenceLayout = (RelativeLayout) rootView.findViewById(R.id.counterevidenceLay);
        if (counterevidenceLayout != null) {
            id = R.id.disproveMaterialUploadBtn;
            TextView disproveMaterialUploadBtn = (TextView) rootView.findViewById(R.id.disproveMaterialUploadBtn);
            if (disproveMaterialUploadBtn != null) {
                // The error path reads this same constant, so getResourceName reports the name
                // under which that class defines the id.
                id = com.shockwave.pdfium.R.id.line1;
                View line1 = rootView.findViewById(com.shockwave.pdfium.R.id.line1);
                if (line1 != null) {
                    id = R.id.materialLay;
                    RelativeLayout materialLayout = (RelativeLayout) rootView.findViewById(R.id.materialLay);
                    if (materialLayout != null) {
                        id = R.id.materialMessageTitle;
                        TextView materialMessageTitle = (TextView) rootView.findViewById(R.id.materialMessageTitle);
                        if (materialMessageTitle != null) {
                            id = R.id.materialTypeDel;
                            RelativeLayout materialTypeDelLayout = (RelativeLayout) rootView.findViewById(R.id.materialTypeDel);
                            if (materialTypeDelLayout != null) {
                                id = R.id.materialUploadBtn;
                                TextView materialUploadBtn = (TextView) rootView.findViewById(R.id.materialUploadBtn);
                                if (materialUploadBtn != null) {
                                    return new MaterialTypeBinding((ConstraintLayout) rootView, counterevidenceLayout, disproveMaterialUploadBtn, line1, materialLayout, materialMessageTitle, materialTypeDelLayout, materialUploadBtn);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; id identifies which one.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static MaterialTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout parameters during inflation; attaching happens separately
     * and requires a non-null parent when attachToParent is true.
     */
    public static MaterialTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.material_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
