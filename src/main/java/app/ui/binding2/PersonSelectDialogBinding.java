/*
 * Holds typed references to the dialog_person_select layout's views, including a list, an
 * empty-state area with its reason text, and a cancel icon. It also holds a nested
 * SearchBarBinding for an included search bar. Both inflate overloads inflate the layout and pass
 * the root to bind. bind resolves eight ids in a fixed order and builds the nested binding as soon
 * as the search bar view is found. A failed lookup makes bind throw a NullPointerException
 * carrying the resource name of the missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

import org.jetbrains.annotations.NotNull;

public final class PersonSelectDialogBinding implements ViewBinding {
    @NotNull
    public final ConstraintLayout root;

    @NotNull
    public final RelativeLayout dataNoneLay;

    @NotNull
    public final RelativeLayout delLay;

    @NotNull
    public final Button lay5;

    @NotNull
    public final TextView noneReason;

    @NotNull
    public final RecyclerView personsRecyclerView;

    @NotNull
    public final SearchBarBinding searchLay;

    @NotNull
    public final ImageView selectPersonCancel;

    @NotNull
    public final TextView title;

    public PersonSelectDialogBinding(@NotNull ConstraintLayout root, @NotNull RelativeLayout dataNoneLay, @NotNull RelativeLayout delLay, @NotNull Button lay5, @NotNull TextView noneReason, @NotNull RecyclerView personsRecyclerView, @NotNull SearchBarBinding searchLay, @NotNull ImageView selectPersonCancel, @NotNull TextView title) {
        this.root = root;
        this.dataNoneLay = dataNoneLay;
        this.delLay = delLay;
        this.lay5 = lay5;
        this.noneReason = noneReason;
        this.personsRecyclerView = personsRecyclerView;
        this.searchLay = searchLay;
        this.selectPersonCancel = selectPersonCancel;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NotNull
    public static PersonSelectDialogBinding bind(@NotNull View rootView) {
        // id starts at dataNoneLay and is reassigned before every lookup, so after a break it
        // still holds the id whose lookup failed.
        int id = R.id.dataNoneLay;
        missingId: {
            RelativeLayout dataNoneLay= (RelativeLayout)  rootView.findViewById(id);
            if (dataNoneLay == null) {
                break missingId;
            }
            id = R.id.delLay;
            RelativeLayout delLay= (RelativeLayout)  rootView.findViewById(id);
            if (delLay == null) {
                break missingId;
            }
            id = R.id.lay5;
            Button lay5= (Button)  rootView.findViewById(id);
            if (lay5 == null) {
                break missingId;
            }
            id = R.id.noneReason;
            TextView noneReason= (TextView)  rootView.findViewById(id);
            if (noneReason == null) {
                break missingId;
            }
            id = R.id.personsRecyclerView;
            RecyclerView personsRecyclerView= (RecyclerView)  rootView.findViewById(id);
            if (personsRecyclerView == null) {
                break missingId;
            }
            // The search bar is found as a plain View, because its children are resolved by
            // SearchBarBinding rather than by this class.
            id = R.id.searchLay;
            View searchLay= (View)  rootView.findViewById(id);
            if (searchLay == null) {
                break missingId;
            }
            // The nested binding is created right after the search bar is found, before
            // selectPersonCancel and title are looked up.
            SearchBarBinding binding_searchLay = SearchBarBinding.bind(searchLay);
            id = R.id.selectPersonCancel;
            ImageView selectPersonCancel= (ImageView)  rootView.findViewById(id);
            if (selectPersonCancel == null) {
                break missingId;
            }
            // The title id comes from the PDF library's generated R class, not from the app's own
            // R class.
            id = com.shockwave.pdfium.R.id.title;
            TextView title= (TextView)  rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            // The searchLay field receives the nested binding object, not the raw view found
            // above; the root is cast to ConstraintLayout.
            return new PersonSelectDialogBinding((ConstraintLayout) rootView, dataNoneLay, delLay, lay5, noneReason, personsRecyclerView, binding_searchLay, selectPersonCancel, title);
        }
        // Only reached by a break; the stored id is converted to its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NotNull
    public static PersonSelectDialogBinding inflate(@NotNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static PersonSelectDialogBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean addToParent) {
        // attachToRoot is false so inflate returns the layout root itself; attaching is done by
        // hand below.
        View root = inflater.inflate(R.layout.dialog_person_select, parent, false);
        // A true addToParent requires a non-null parent, as addView is called on it without a
        // check.
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
