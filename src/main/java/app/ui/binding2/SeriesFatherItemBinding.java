/*
 * Binds the item_material_series_father layout: inflate builds the tree, and bind collects the
 * children by id into final fields. bind throws with the name of the first missing id. The root
 * RelativeLayout is exposed twice, as rootView and as seriesContainer, so both fields refer to the
 * same object.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class SeriesFatherItemBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView seriesContent;
    public final RelativeLayout seriesContainer;
    /**
     * seriesFatherLine and seriesView are typed only as View, so any kind of view with those ids
     * is accepted.
     */
    public final View seriesFatherLine;
    public final ImageView seriesImg;
    public final TextView seriesName;
    public final View seriesView;

    public SeriesFatherItemBinding(RelativeLayout rootView, TextView seriesContent,
            RelativeLayout seriesContainer, View seriesFatherLine, ImageView seriesImg,
            TextView seriesName, View seriesView) {
        this.rootView = rootView;
        this.seriesContent = seriesContent;
        this.seriesContainer = seriesContainer;
        this.seriesFatherLine = seriesFatherLine;
        this.seriesImg = seriesImg;
        this.seriesName = seriesName;
        this.seriesView = seriesView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SeriesFatherItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SeriesFatherItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_material_series_father, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SeriesFatherItemBinding bind(View rootView) {
        // Each required view is looked up in turn; id holds the one that was not found.
        int id;
        missingId: {
            id = R.id.seriesContent;
            TextView seriesContent = rootView.findViewById(R.id.seriesContent);
            if (seriesContent == null) {
                break missingId;
            }

            // seriesContainer needs no lookup: it is the root cast directly, and id stays at
            // seriesContent. A root that is not a RelativeLayout therefore throws
            // ClassCastException here, after seriesContent is found, without reaching the
            // missing-id path.
            RelativeLayout seriesContainer = (RelativeLayout) rootView;

            // id is reassigned before each remaining lookup, so a later break reports the right id
            // rather than the seriesContent value.
            id = R.id.seriesFatherLine;
            View seriesFatherLine = rootView.findViewById(R.id.seriesFatherLine);
            if (seriesFatherLine == null) {
                break missingId;
            }

            id = R.id.seriesImg;
            ImageView seriesImg = rootView.findViewById(R.id.seriesImg);
            if (seriesImg == null) {
                break missingId;
            }

            id = R.id.seriesName;
            TextView seriesName = rootView.findViewById(R.id.seriesName);
            if (seriesName == null) {
                break missingId;
            }

            id = R.id.seriesView;
            View seriesView = rootView.findViewById(R.id.seriesView);
            if (seriesView == null) {
                break missingId;
            }

            // Casts rootView again for the rootView field; the earlier cast to seriesContainer
            // already succeeded on the same object, so this one cannot fail.
            return new SeriesFatherItemBinding((RelativeLayout) rootView, seriesContent,
                    seriesContainer, seriesFatherLine, seriesImg, seriesName, seriesView);
        }
        // Reached only by a break; id then names the first of the five looked-up ids that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
