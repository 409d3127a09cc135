/*
 * Gives typed access to the dialog_series layout's eight child views: two text views, several
 * RelativeLayouts, a divider, and a LinearLayout inside a ScrollView. Both inflate overloads
 * inflate the layout and pass its root to bind. bind resolves the ids strictly in field order and
 * stops at the first one that is missing. It then throws a NullPointerException with that id's
 * resource name. A successful bind requires the layout root to be a RelativeLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

import org.jetbrains.annotations.NotNull;

public final class SeriesDialogBinding implements ViewBinding {
    @NotNull
    public final RelativeLayout root;

    @NotNull
    public final TextView ajNum;

    @NotNull
    public final TextView caseItemState;

    @NotNull
    public final RelativeLayout itemLay;

    @NotNull
    public final View lineView;

    @NotNull
    public final LinearLayout seriesContent;

    @NotNull
    public final ScrollView seriesScroll;

    @NotNull
    public final RelativeLayout stateLay;

    @NotNull
    public final RelativeLayout videoSeriesDel;

    public SeriesDialogBinding(@NotNull RelativeLayout root, @NotNull TextView ajNum, @NotNull TextView caseItemState, @NotNull RelativeLayout itemLay, @NotNull View lineView, @NotNull LinearLayout seriesContent, @NotNull ScrollView seriesScroll, @NotNull RelativeLayout stateLay, @NotNull RelativeLayout videoSeriesDel) {
        this.root = root;
        this.ajNum = ajNum;
        this.caseItemState = caseItemState;
        this.itemLay = itemLay;
        this.lineView = lineView;
        this.seriesContent = seriesContent;
        this.seriesScroll = seriesScroll;
        this.stateLay = stateLay;
        this.videoSeriesDel = videoSeriesDel;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    @NotNull
    public static SeriesDialogBinding bind(@NotNull View rootView) {
        // id is declared outside the labelled block so its last value survives a break and names
        // the missing view in the exception.
        int id = R.id.ajNum;
        missingId: {
            TextView ajNum= (TextView)  rootView.findViewById(id);
            if (ajNum == null) {
                break missingId;
            }
            id = R.id.caseItemState;
            TextView caseItemState= (TextView)  rootView.findViewById(id);
            if (caseItemState == null) {
                break missingId;
            }
            // The itemLay field is filled from the view with id lay1, so field and id names
            // differ.
            id = R.id.lay1;
            RelativeLayout itemLay= (RelativeLayout)  rootView.findViewById(id);
            if (itemLay == null) {
                break missingId;
            }
            id = R.id.lineView;
            // lineView is fetched as a plain View, so any widget type under that id is accepted.
            View lineView= (View)  rootView.findViewById(id);
            if (lineView == null) {
                break missingId;
            }
            id = R.id.seriesContent;
            LinearLayout seriesContent= (LinearLayout)  rootView.findViewById(id);
            if (seriesContent == null) {
                break missingId;
            }
            id = R.id.seriesScroll;
            // The view with id seriesScroll must be a ScrollView; a different type throws
            // ClassCastException rather than the missing-id error.
            ScrollView seriesScroll= (ScrollView)  rootView.findViewById(id);
            if (seriesScroll == null) {
                break missingId;
            }
            id = R.id.stateLay;
            RelativeLayout stateLay= (RelativeLayout)  rootView.findViewById(id);
            if (stateLay == null) {
                break missingId;
            }
            id = R.id.videoSeriesDel;
            RelativeLayout videoSeriesDel= (RelativeLayout)  rootView.findViewById(id);
            if (videoSeriesDel == null) {
                break missingId;
            }
            // All eight children were found by now; the only remaining failure is the cast of the
            // root to RelativeLayout.
            return new SeriesDialogBinding((RelativeLayout) rootView, ajNum, caseItemState, itemLay, lineView, seriesContent, seriesScroll, stateLay, videoSeriesDel);
        }
        // Only runs after a break, e.g. with id set to R.id.stateLay when every earlier lookup
        // succeeded but that one returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NotNull
    public static SeriesDialogBinding inflate(@NotNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the root gets no layout params from
        // a parent.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static SeriesDialogBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean addToParent) {
        // attachToRoot is false so the returned view is the layout root, which bind needs, rather
        // than the parent.
        View root = inflater.inflate(R.layout.dialog_series, parent, false);
        // A true addToParent with a null parent throws on addView, so a parent must be given in
        // that case.
        if (addToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
