/*
 * Stacks a header (first child), sticky children (middle) and a content child (last) vertically,
 * and scrolls itself until the header is gone. onMeasure sizes the last child to the height left
 * under the sticky children and stores the header height as maxY, the scroll limit.
 * onInterceptTouchEvent takes over a vertical drag once it passes the touch slop and takes()
 * agrees. onTouchEvent then moves the scroll position through scrollTo, which clamps it and
 * notifies the listener. lastY and dragging carry state between the two touch methods.
 */
package com.example.dbh91.homies.view.customize_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 顶部可滑走的头部, 其下吸顶的栏和列表页: 第一个子View是头部, 最后一个是列表页(ViewPager),
 * 中间的吸顶。头部滑完之前由本控件滚动, 之后交给里面的列表; 列表回到顶部后再下拉则拉回头部。
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * Distance in pixels a finger must travel before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * Header height from the last measure pass, and the largest allowed scrollY.
     */
    private int maxY;
    private float lastY;
    private boolean dragging;
    private OnScrollListener onScrollListener;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int sticky = 0;
        for (int i = 1; i < getChildCount() - 1; i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                sticky += getChildAt(i).getMeasuredHeight();
            }
        }
        // The last child is given exactly the height minus the visible sticky children. For
        // example, 1000 with a 120 bar gives 880, so once the header has scrolled off, the bar and
        // the last child fill the view.
        getChildAt(getChildCount() - 1).measure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Math.max(0, height - sticky), MeasureSpec.EXACTLY));
        maxY = getChildAt(0).getMeasuredHeight();
        // This layout keeps the spec height while its children add up to more, and that surplus
        // (maxY) is what it can scroll.
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    /** 当前页中的列表是否还能向上滚(未到顶) */
    private boolean innerCanScrollUp(View view) {
        // canScrollVertically(-1) is true when the view is not at its top. Descendants are
        // searched too, because the scrolling list may sit deeper inside the last child.
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.isShown() && innerCanScrollUp(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 本控件是否接手这次竖直拖动: dy>0为手指下移 */
    private boolean takes(float dy) {
        // A finger moving up scrolls the header away, so it is taken while the header is still
        // partly visible.
        if (dy < 0) {
            return getScrollY() < maxY;
        }
        // A finger moving down is taken only when the header is partly hidden and no shown list
        // under the last child can still scroll up. Otherwise the list scrolls first.
        return getScrollY() > 0 && !innerCanScrollUp(getChildAt(getChildCount() - 1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // lastY stays at the DOWN point until interception, so dy is measured from the
                // start of the touch while the slop is tested.
                if (Math.abs(dy) > touchSlop && takes(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Returning true on DOWN keeps the later MOVE events of a touch that no child
                // consumed coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // dragging stays true for the rest of the gesture, so takes() is no longer asked
                // once scrolling has started here.
                if (dragging || takes(dy)) {
                    dragging = true;
                    // A finger moving down by 30px lowers scrollY by 30, pulling the header back
                    // into view.
                    scrollTo(0, (int) (getScrollY() - dy));
                }
                return true;
            default:
                // UP, CANCEL and any other action end the drag.
                dragging = false;
                return true;
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // The position is clamped to 0..maxY, so y = -15 becomes 0. A set listener receives the
        // clamped value together with maxY.
        int clamped = Math.max(0, Math.min(maxY, y));
        super.scrollTo(x, clamped);
        if (onScrollListener != null) {
            onScrollListener.onScroll(clamped, maxY);
        }
    }

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }
}
