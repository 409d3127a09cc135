/*
 * Binds the fragment_pdf layout's back button area, an inner ConstraintLayout, a title and a
 * PDFView widget to typed fields. inflate inflates the layout, attaches it to a parent only when
 * asked, and then calls bind. bind looks up the four ids in order and throws a
 * NullPointerException naming the first one that is missing. It casts the root to ConstraintLayout
 * only after all of them are found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.zennotec.yhy.ys.R;

import org.jetbrains.annotations.NotNull;

public final class PdfBinding implements ViewBinding {
    @NotNull
    public final ConstraintLayout root;

    @NotNull
    public final RelativeLayout pdfBack;

    @NotNull
    public final ConstraintLayout pdfLay;

    @NotNull
    public final TextView pdfTitle;

    @NotNull
    public final PDFView pdfView;

    public PdfBinding(@NotNull ConstraintLayout root, @NotNull RelativeLayout pdfBack, @NotNull ConstraintLayout pdfLay, @NotNull TextView pdfTitle, @NotNull PDFView pdfView) {
        this.root = root;
        this.pdfBack = pdfBack;
        this.pdfLay = pdfLay;
        this.pdfTitle = pdfTitle;
        this.pdfView = pdfView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NotNull
    public static PdfBinding bind(@NotNull View rootView) {
        // Lookups proceed pdfBack, pdfLay, pdfTitle, pdfView; id is updated before each one so the
        // error message can report the one that failed.
        int id = R.id.pdfBack;
        missingId: {
            RelativeLayout pdfBack= (RelativeLayout)  rootView.findViewById(id);
            if (pdfBack == null) {
                break missingId;
            }
            id = R.id.pdfLay;
            // pdfLay is a ConstraintLayout found by id inside the tree, held separately from the
            // root field.
            ConstraintLayout pdfLay= (ConstraintLayout)  rootView.findViewById(id);
            if (pdfLay == null) {
                break missingId;
            }
            id = R.id.pdfTitle;
            TextView pdfTitle= (TextView)  rootView.findViewById(id);
            if (pdfTitle == null) {
                break missingId;
            }
            id = R.id.pdfView;
            // The view under id pdfView must be a PDFView from the PDF viewer library; another
            // type throws ClassCastException here.
            PDFView pdfView= (PDFView)  rootView.findViewById(id);
            if (pdfView == null) {
                break missingId;
            }
            // The layout's root element must be a ConstraintLayout for this cast to succeed.
            return new PdfBinding((ConstraintLayout) rootView, pdfBack, pdfLay, pdfTitle, pdfView);
        }
        // Only reachable through a break, when id holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NotNull
    public static PdfBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean addToParent) {
        // attachToRoot is false so the inflated root, not the parent, is returned and passed to
        // bind.
        View root = inflater.inflate(R.layout.fragment_pdf, parent, false);
        // parent must be non-null when addToParent is true, since addView is called on it
        // directly.
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
