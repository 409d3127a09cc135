/*
 * Binds the fragment_material_series_left layout: inflate builds the tree, and bind finds each
 * required child by id. bind then returns a holder of final references, or throws naming the first
 * id not found. Two children are not kept as plain views but are wrapped by SearchBarBinding and
 * NoneDataBinding, so their own children are reached through those nested objects.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class MaterialSeriesLeftBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RelativeLayout fadeback;
    public final ImageView filterImg;
    /**
     * Some fields differ from their ids: filterLayout holds filterLay, layout1Container holds
     * layout1, and seriesList holds the RecyclerView with id meterialSeriesUpload.
     */
    public final ConstraintLayout filterLayout;
    public final TextView filterName;
    public final ConstraintLayout layout1Container;
    /**
     * Holds a nested binding, not a view; its root is the view found under id leftSeriesSearch.
     */
    public final SearchBarBinding leftSeriesSearch;
    public final NoneDataBinding loadSeriesErr;
    public final RecyclerView seriesList;

    public MaterialSeriesLeftBinding(ConstraintLayout rootView, RelativeLayout fadeback,
            ImageView filterImg, ConstraintLayout filterLayout, TextView filterName,
            ConstraintLayout layout1Container, SearchBarBinding leftSeriesSearch,
            NoneDataBinding loadSeriesErr, RecyclerView seriesList) {
        this.rootView = rootView;
        this.fadeback = fadeback;
        this.filterImg = filterImg;
        this.filterLayout = filterLayout;
        this.filterName = filterName;
        this.layout1Container = layout1Container;
        this.leftSeriesSearch = leftSeriesSearch;
        this.loadSeriesErr = loadSeriesErr;
        this.seriesList = seriesList;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only factory overload, so callers must pass a parent, or null with attachToParent false;
     * true with null throws on addView.
     */
    public static MaterialSeriesLeftBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_material_series_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MaterialSeriesLeftBinding bind(View rootView) {
        // Each required view is looked up in turn; id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.fadeback;
            RelativeLayout fadeback = rootView.findViewById(R.id.fadeback);
            if (fadeback == null) {
                break missingId;
            }

            id = R.id.filterImg;
            ImageView filterImg = rootView.findViewById(R.id.filterImg);
            if (filterImg == null) {
                break missingId;
            }

            id = R.id.filterLay;
            ConstraintLayout filterLay = rootView.findViewById(R.id.filterLay);
            if (filterLay == null) {
                break missingId;
            }

            id = R.id.filterName;
            TextView filterName = rootView.findViewById(R.id.filterName);
            if (filterName == null) {
                break missingId;
            }

            id = R.id.layout1;
            ConstraintLayout layout1 = rootView.findViewById(R.id.layout1);
            if (layout1 == null) {
                break missingId;
            }

            id = R.id.leftSeriesSearch;
            // Looked up as a plain View, so no cast happens here. The null check runs first, so
            // the nested bind only ever receives a found view.
            View leftSeriesSearch = rootView.findViewById(R.id.leftSeriesSearch);
            if (leftSeriesSearch == null) {
                break missingId;
            }
            // Any exception this nested bind throws leaves this method unchanged, not as the
            // missing-id error below.
            SearchBarBinding binding_leftSeriesSearch = SearchBarBinding.bind(leftSeriesSearch);

            id = R.id.loadSeriesErr;
            View loadSeriesErr = rootView.findViewById(R.id.loadSeriesErr);
            if (loadSeriesErr == null) {
                break missingId;
            }
            NoneDataBinding binding_loadSeriesErr = NoneDataBinding.bind(loadSeriesErr);

            id = R.id.meterialSeriesUpload;
            RecyclerView meterialSeriesUpload = rootView.findViewById(R.id.meterialSeriesUpload);
            if (meterialSeriesUpload == null) {
                break missingId;
            }

            // rootView is cast only here, after all eight lookups succeed, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-id message.
            return new MaterialSeriesLeftBinding((ConstraintLayout) rootView, fadeback, filterImg,
                    filterLay, filterName, layout1, binding_leftSeriesSearch,
                    binding_loadSeriesErr, meterialSeriesUpload);
        }
        // Reached only by a break; getResourceName gives id's full resource name, and throws
        // Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
