// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), which no registry here serves:
// the root of layout item_material_upload (app/ui/binding2/MaterialUploadItemBinding). Child 0 is
// the view revealed behind, at the end edge (the delete button); child 1 is the main view, which a
// horizontal drag slides towards the start to uncover child 0. On release it settles open or
// closed, whichever is nearer.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    /**
     * The attributes go only to FrameLayout. The library itself also reads its own attributes from
     * them, such as dragEdge and mode, which this stub ignores, so the view behind is always
     * placed at the right edge and revealed by dragging left.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() < 2) return;
        View behind = getChildAt(0);
        int end = getWidth() - getPaddingRight();
        behind.layout(end - behind.getMeasuredWidth(), getPaddingTop(), end, getPaddingTop() + behind.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) startDrag(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() < 2) return super.onTouchEvent(ev);
        View main = getChildAt(1);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float reveal = getChildAt(0).getWidth();
                main.setTranslationX(Math.max(-reveal, Math.min(0f, startTranslation + ev.getX() - downX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float width = getChildAt(0).getWidth();
                main.animate().translationX(main.getTranslationX() < -width / 2 ? -width : 0f).setDuration(200);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent ev) {
        dragging = true;
        downX = ev.getX();
        startTranslation = getChildAt(1).getTranslationX();
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
    }
}
