/*
 * ListView with a pull-down refresh header and a pull-up load-more footer. onTouchEvent turns
 * finger movement into header height or footer margin. On release, a pull past its threshold calls
 * RefreshListener.onRefresh or onLoadMore, then resetHeader or hideFooter starts a Scroller
 * animation that computeScroll plays frame by frame, with scrollTarget choosing the view. The view
 * registers itself as its own scroll listener and forwards to the caller's. Callers end a refresh
 * with stopRefresh.
 */
package com.zennotec.basiclibrary.view.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.core.base.R;
import app.core.base.view.list.widget.PullListFooter;
import app.core.base.view.list.widget.PullListHeader;

public class PullListView extends ListView implements AbsListView.OnScrollListener {
    public PullListFooter footer;
    public PullListHeader header;
    public RelativeLayout headerContent;
    public TextView headerTime;
    public LinearLayout headerTimeHint;
    /**
     * The caller's listener; setOnScrollListener stores it here because this view is the one
     * registered with super.
     */
    public AbsListView.OnScrollListener scrollListener;
    public Scroller scroller;
    /**
     * -1 means no gesture in progress; onTouchEvent seeds it from the first event it sees.
     */
    public float lastY = -1.0f;
    /**
     * Taken from onScroll, so it counts header and footer rows; compared with the last visible
     * position to detect the bottom.
     */
    public int totalItemCount;
    public boolean pullRefreshEnabled = true;
    public boolean pullLoadEnabled;
    public boolean refreshing = false;
    public boolean loadingMore;
    /**
     * Stays 0 until the header content is first laid out, so until then any visible header counts
     * as past the threshold.
     */
    public int headerHeight;
    // 0 while the header is scrolling back, 1 while the footer is
    public int scrollTarget;
    public RefreshListener refreshListener;
    public boolean footerAdded = false;

    public interface HeaderScrollListener extends AbsListView.OnScrollListener{
        void onHeaderScrolled(View listView);
    }

    public interface RefreshListener {
        void onRefresh();
        void onLoadMore();
    }

    public PullListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initView(paramContext);
    }

    /**
     * While the scroller runs, each frame applies its current Y to the header height or the footer
     * margin, chosen by scrollTarget, then requests another draw.
     */
    public void computeScroll() {
        if (this.scroller.computeScrollOffset()) {
            if (this.scrollTarget == 0) {
                this.header.setVisiableHeight(this.scroller.getCurrY());
            } else {
                this.footer.setBottomMargin(this.scroller.getCurrY());
            }
            postInvalidate();
            notifyHeaderScroll();
        }
        super.computeScroll();
    }

    public final void initView(Context paramContext) {
        this.scroller = new Scroller(paramContext, new DecelerateInterpolator());
        super.setOnScrollListener(this);
        this.header = new PullListHeader(paramContext);
        this.headerContent = (RelativeLayout) this.header.findViewById(R.id.xlistview_header_content);
        this.headerTime = (TextView) this.header.findViewById(R.id.xlistview_header_time);
        this.headerTimeHint = (LinearLayout) this.header.findViewById(R.id.xlistview_header_last_time_hint);
        addHeaderView(this.header);
        this.footer = new PullListFooter(paramContext);
        // Measures the header content once after layout and unregisters, so later layouts don't
        // change the threshold.
        this.header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                PullListView.this.headerHeight = headerContent.getHeight();
                PullListView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    public final void notifyHeaderScroll(){
        if(scrollListener instanceof HeaderScrollListener) {
            ((HeaderScrollListener) scrollListener).onHeaderScrolled(this);
        }
    }

    /**
     * Animates the bottom margin back to 0 over 400 ms. Example: margin 80 gives startScroll(0,
     * 80, 0, -80). Does nothing when the margin is already 0.
     */
    public final void hideFooter() {
        int i = this.footer.getBottomMargin();
        if (i > 0) {
            this.scrollTarget = 1;
            this.scroller.startScroll(0, i, 0, -i, 400);
            invalidate();
        }
    }

    /**
     * The target is 0, or headerHeight while refreshing so the spinner stays visible. Example:
     * refreshing with headerHeight 100 and 160 visible scrolls by -60 to 100; not refreshing with
     * 70 visible scrolls to 0. While refreshing at or below headerHeight, the header is left as
     * is.
     */
    public final void resetHeader() {
        int oldY = this.header.getVisiableHeight();
        if (oldY == 0) {
            return;
        }
        if ((this.refreshing) && (oldY <= this.headerHeight)) {
            return;
        }
        int i = 0;
        if (this.refreshing) {
            i = this.headerHeight;
            if (oldY <= i) {
                i = 0;
            }
        }
        this.scrollTarget = 0;
        this.scroller.startScroll(0, oldY, 0, i - oldY, 400);
        invalidate();
    }

    /**
     * Setting loadingMore first stops further releases and footer clicks from starting another
     * load; here only setPullLoadEnable(true) clears it.
     */
    public final void startLoadMore() {
        this.loadingMore = true;
        this.footer.setState(2);
        if (this.refreshListener != null) {
            this.refreshListener.onLoadMore();
        }
    }

    /**
     * With refreshing cleared first, resetHeader scrolls the header fully closed; does nothing
     * when no refresh is running.
     */
    public void stopRefresh() {
        if (this.refreshing) {
            this.refreshing = false;
            resetHeader();
        }
    }

    /**
     * Adds the damped drag to the margin. Above 50 the footer is marked ready (state 1), otherwise
     * state 0. Example: margin 40 plus 20 gives 60, so state 1. The state is left alone while
     * loading or when loading is disabled.
     */
    public final void updateFooterOffset(float paramFloat) {
        int i = (int) paramFloat + this.footer.getBottomMargin();
        if ((this.pullLoadEnabled) && (!this.loadingMore)) {
            if (i > 50) {
                this.footer.setState(1);
            } else {
                this.footer.setState(0);
            }
        }
        this.footer.setBottomMargin(i);
    }

    /**
     * Grows or shrinks the visible header. Past headerHeight it shows state 1, otherwise state 0.
     * setSelection(0) keeps the list pinned to the top while the header changes size.
     */
    public final void updateHeaderOffset(float paramFloat) {
        PullListHeader localXListViewHeader = this.header;
        localXListViewHeader.setVisiableHeight((int) paramFloat + localXListViewHeader.getVisiableHeight());
        if ((this.pullRefreshEnabled) && (!this.refreshing)) {
            if (this.header.getVisiableHeight() > this.headerHeight) {
                this.header.setState(1);
            } else {
                this.header.setState(0);
            }
        }
        setSelection(0);
    }

    /**
     * Records the item count needed for the bottom check before forwarding to the caller.
     */
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
        this.totalItemCount = paramInt3;
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
        }
    }

    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(paramAbsListView, paramInt);
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (this.lastY == -1.0F) {
            this.lastY = paramMotionEvent.getRawY();
        }
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float deltaY = paramMotionEvent.getRawY() - this.lastY;
                this.lastY = paramMotionEvent.getRawY();
                // the drag distance is damped by 1.8 while pulling header or footer
                if ((getFirstVisiblePosition() == 0) && ((this.header.getVisiableHeight() > 0) || (deltaY > 0.0F))) {
                    updateHeaderOffset(deltaY / 1.8F);
                    notifyHeaderScroll();
                    break;
                }
                // Footer branch: only when the last row is visible and the footer is already
                // raised or the finger moves up; the delta is negated so upward motion grows the
                // margin.
                if ((getLastVisiblePosition() == this.totalItemCount - 1) && ((this.footer.getBottomMargin() > 0) || (deltaY < 0.0F))) {
                    updateFooterOffset(-deltaY / 1.8F);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                this.lastY = paramMotionEvent.getRawY();
                break;
            // Every other action, including ACTION_UP and ACTION_CANCEL, ends the gesture and
            // decides whether to refresh or load.
            default:
                this.lastY = -1.0F;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only if the header was pulled past headerHeight;
                    // resetHeader then settles it at headerHeight instead of closing it.
                    if ((this.pullRefreshEnabled) && (this.header.getVisiableHeight() > this.headerHeight)) {
                        this.refreshing = true;
                        this.header.setState(2);
                        if (this.refreshListener != null) {
                            this.refreshListener.onRefresh();
                        }
                    }
                    resetHeader();
                }
                if (getLastVisiblePosition() == this.totalItemCount - 1) {
                    // Uses the same 50 threshold as updateFooterOffset, so the footer's ready
                    // state matches what a release will do.
                    if ((this.pullLoadEnabled) && (this.footer.getBottomMargin() > 50) && (!this.loadingMore)) {
                        startLoadMore();
                    }
                    hideFooter();
                }
                break;
        }

        // Every event still reaches ListView, so normal scrolling and item clicks keep working
        // alongside the pull handling.
        return super.onTouchEvent(paramMotionEvent);
    }

    /**
     * Doesn't register with super; this view stays the real listener and forwards each call.
     */
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Enabling also clears loadingMore and makes a footer click start a load when none is running;
     * disabling hides the footer and drops the click handler.
     */
    public void setPullLoadEnable(boolean paramBoolean) {
        this.pullLoadEnabled = paramBoolean;
        if (!this.pullLoadEnabled) {
            this.footer.hide();
            this.footer.setOnClickListener(null);
        } else {
            this.loadingMore = false;
            this.footer.show();
            this.footer.setState(0);
            this.footer.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramAnonymousView) {
                    if (!PullListView.this.loadingMore) {
                        PullListView.this.startLoadMore();
                    }
                }
            });
        }
    }

    /**
     * INVISIBLE hides only the content, and with the flag false a release never starts a refresh.
     */
    public void setPullRefreshEnable(boolean paramBoolean) {
        this.pullRefreshEnabled = paramBoolean;
        if (!this.pullRefreshEnabled) {
            this.headerContent.setVisibility(View.INVISIBLE);
        } else {
            this.headerContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides the hint; passing true does not show it again.
     */
    public void setPullRefreshTimeEnable(boolean paramBoolean) {
        if (!paramBoolean) {
            this.headerTimeHint.setVisibility(View.GONE);
        }
    }

    public void setRefreshTime(String paramString) {
        this.headerTime.setText(paramString);
    }

    public void setXListViewListener(RefreshListener paramRefreshListener) {
        this.refreshListener = paramRefreshListener;
    }

    /**
     * The footer is added before the first adapter is set, and only once, so repeated setAdapter
     * calls don't add duplicate footers.
     */
    public void setAdapter(ListAdapter paramListAdapter) {
        if (!this.footerAdded) {
            this.footerAdded = true;
            addFooterView(this.footer);
        }
        super.setAdapter(paramListAdapter);
    }
}
