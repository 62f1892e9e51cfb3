/*
 * Lays its children in one row, the first filling the inner width and the rest past its right
 * edge, and reveals them by scrolling the whole group left. A sideways move past the touch slop
 * becomes a drag that sets scrollX within the summed menu width; on release a Scroller, stepped in
 * computeScroll, settles it open or closed. downX, downY, lastX and dragging hold one gesture's
 * state across both touch handlers.
 */
package com.selmenix.common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 侧滑菜单行：第一个子控件是内容，占满宽度；其后的子控件（如删除按钮）依次排在内容右边。
 * 向左滑动露出菜单，松手时滑过菜单一半宽度则展开，否则收起；展开时点内容收起
 */
public class SwipeMenuLayout extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content child is forced to the inner width; menus measure at their own width.
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                    child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
        // 菜单与内容同高
        int menuHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        // Menus are measured again at the final inner height, e.g. a 96 px row with 8 px top and
        // bottom padding makes each menu 80 px tall.
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY), menuHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * 0 when there is only content, which keeps any drag clamped at 0.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // With width 720 and scrollX 200 the menu starts at x 520, so a down at x 300 is taken
            // here; if no drag follows, the up closes the menu.
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // The new gesture starts from whatever offset the settle had reached.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // 展开时点在内容上：收起并吃掉这次点击
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return false;
        }
    }

    /** A move mostly sideways past the touch slop starts dragging the menu out; true while dragging. */
    private boolean startDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Once set, dragging lasts until up, cancel or the next down; keeping the parent from
        // intercepting stops a vertical list from taking the gesture mid-drag.
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev)) {
                    // A finger moving left raises the offset by as much, clamped to the menu: menu
                    // 300, offset 280, 40 px left gives 320, kept at 300.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                }
                // Updated even before a drag starts, so the first drag step moves only by the
                // distance since the previous event.
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 300 px menu, an offset of 151 opens and 150 closes.
                smoothScrollTo(dragging && getScrollX() > getMenuWidth() / 2 ? getMenuWidth() : 0);
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void smoothScrollTo(int x) {
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    private void quickClose() {
        scroller.abortAnimation();
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // 行被回收复用时不带着展开状态
        quickClose();
        super.onDetachedFromWindow();
    }
}
