/*
 * A footer whose inner content is inflated from pull_list_footer. The list moves that content's
 * bottom margin as the user drags up, and switches its state to swap between the hint text and the
 * progress bar.
 */
package app.core.base.view.list.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.base.R;

/**
 * The pull-up footer of PullListView. Its bottom margin follows the finger; state 0 is "more",
 * 1 "release to load" and 2 "loading".
 */
public class PullListFooter extends LinearLayout {
    private final View content;
    private final ProgressBar progressBar;
    private final TextView hint;

    public PullListFooter(Context context) {
        super(context);
        setOrientation(VERTICAL);
        content = LayoutInflater.from(context).inflate(R.layout.pull_list_footer, this, false);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = findViewById(R.id.xlistview_footer_progressbar);
        hint = findViewById(R.id.xlistview_footer_hint_textview);
        // The footer starts in state 0, so the hint is visible and the progress bar is hidden.
        setState(0);
    }

    public void setState(int state) {
        // State 2 shows only the progress bar. Any other value shows the hint, and only state 1
        // gets the release text, so 0 and unknown values look the same.
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        hint.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        hint.setText(state == 1 ? "松开加载更多" : "查看更多");
    }

    public void setBottomMargin(int margin) {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // Negative margins are clamped, so a drag value of -15 leaves the margin at 0.
        lp.bottomMargin = Math.max(margin, 0);
        content.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) content.getLayoutParams()).bottomMargin;
    }

    /**
     * Only the inner content is hidden or shown; the footer view itself stays in the list.
     */
    public void hide() {
        content.setVisibility(View.GONE);
    }

    public void show() {
        content.setVisibility(View.VISIBLE);
    }
}
