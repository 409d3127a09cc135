/*
 * Wraps the dialog_series_item layout, exposing two text views, their container and two plain
 * marker views. Instances come from bind, which looks up each required child by id and throws on
 * the first one absent. They also come from either inflate overload, which inflates the layout and
 * hands the result to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zennotec.yhy.ys.R;

public final class DialogSeriesItemBinding implements ViewBinding {

    public final View seriesPoint2;

    public final RelativeLayout rootView;

    /**
     * Six positional arguments with repeated types (two TextViews, two Views), so swapping the
     * name and content text views in bind's call would still compile.
     */
    public DialogSeriesItemBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TextView textView, TextView textView2, View view, View view2) {
        this.rootView = relativeLayout;
        this.contentLayout = relativeLayout2;
        this.contentText = textView;
        this.nameText = textView2;
        this.seriesPoint1 = view;
        this.seriesPoint2 = view2;
    }

    /**
     * Bound to R.id.lay1.
     */
    public final RelativeLayout contentLayout;

    /**
     * Bound to R.id.meetItemContent.
     */
    public final TextView contentText;

    /**
     * Bound to R.id.meetItemName.
     */
    public final TextView nameText;

    public final View seriesPoint1;

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks lay1, meetItemContent, meetItemName, seriesPoint1 and seriesPoint2 in that order,
     * recording each id before its lookup. If seriesPoint1 is absent, the first three pass, id is
     * left at R.id.seriesPoint1, seriesPoint2 is never looked up, and the message ends with
     * seriesPoint1's resource name.
     */
    public static DialogSeriesItemBinding bind(View view) {
        int id = R.id.lay1;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.lay1);
        if (relativeLayout != null) {
            id = R.id.meetItemContent;
            TextView textView = (TextView) view.findViewById(R.id.meetItemContent);
            if (textView != null) {
                id = R.id.meetItemName;
                TextView textView2 = (TextView) view.findViewById(R.id.meetItemName);
                if (textView2 != null) {
                    id = R.id.seriesPoint1;
                    View findViewById = view.findViewById(R.id.seriesPoint1);
                    if (findViewById != null) {
                        id = R.id.seriesPoint2;
                        View findViewById2 = view.findViewById(R.id.seriesPoint2);
                        if (findViewById2 != null) {
                            return new DialogSeriesItemBinding((RelativeLayout) view, relativeLayout, textView, textView2, findViewById, findViewById2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent and false, so the root gets no parent layout parameters and is not
     * attached anywhere.
     */
    public static DialogSeriesItemBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogSeriesItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.dialog_series_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
