/*
 * A header whose inner content, inflated from pull_list_header, starts at height 0. Nothing shows
 * until the list raises that height while the user pulls down, and setState swaps the arrow, the
 * progress bar and the hint text.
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
 * The pull-down header of PullListView. Its visible height follows the finger; state 0 is "pull to
 * refresh", 1 "release to refresh" and 2 "refreshing".
 */
public class PullListHeader extends LinearLayout {
    private final View content;
    private final View arrow;
    private final ProgressBar progressBar;
    private final TextView hint;

    public PullListHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        content = LayoutInflater.from(context).inflate(R.layout.pull_list_header, this, false);
        // The starting height of 0 keeps the header collapsed at rest.
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        arrow = findViewById(R.id.xlistview_header_arrow);
        progressBar = findViewById(R.id.xlistview_header_progressbar);
        hint = findViewById(R.id.xlistview_header_hint_textview);
        setState(0);
    }

    public void setState(int state) {
        // State 2 hides the arrow and shows the progress bar. States 0 and 1 differ only in their
        // hint text, and any value other than 0 or 1 gets the refreshing text.
        arrow.setVisibility(state == 2 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        hint.setText(state == 0 ? "下拉刷新" : state == 1 ? "松开刷新" : "正在刷新…");
    }

    public void setVisiableHeight(int height) {
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        // Without the clamp, a value of -1 or -2 would be read as MATCH_PARENT or WRAP_CONTENT.
        // With it, a pull of -20 just collapses the header to 0.
        lp.height = Math.max(height, 0);
        content.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the layout height last set, not the measured height.
        return content.getLayoutParams().height;
    }
}
