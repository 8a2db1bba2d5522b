/*
 * Lays out a row's main content at full width and a menu just past its right edge, then shows the
 * menu by scrolling the row's own content sideways. OnSwipeItemTouchListener, added to a
 * RecyclerView, decides on each gesture whether it is a horizontal swipe on an item. If so, it
 * drags that item's scroll offset with the finger and on release snaps it fully open or closed. It
 * remembers the last opened item so the next touch on any other row closes it first.
 */
package com.example.dbh91.homies.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单条目: 第一个子View是条目主体, 第二个是菜单; 向左滑开菜单, 向右滑回
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View main() {
        return getChildAt(0);
    }

    private View menu() {
        return getChildAt(1);
    }

    /**
     * Zero when there is no second child, so open does nothing and every drag is clamped to zero,
     * which means such a row never slides.
     */
    private int menuWidth() {
        return menu() == null ? 0 : menu().getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The main child always gets exactly the row width while the height spec passes through
        // unchanged, so the row is as tall as the main child wants.
        measureChild(main(), MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        int height = main().getMeasuredHeight();
        if (menu() != null) {
            // The menu takes its layout params width as an exact size and is forced to the main
            // child's height so both parts line up.
            measureChild(menu(), MeasureSpec.makeMeasureSpec(menu().getLayoutParams().width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        main().layout(0, 0, width, main().getMeasuredHeight());
        if (menu() != null) {
            // The menu starts hidden just past the right edge: with width 1080 and a 200px menu it
            // spans 1080 to 1280, and scrollTo(200, 0) shows it at 880 to 1080.
            menu().layout(width, 0, width + menuWidth(), menu().getMeasuredHeight());
        }
    }

    public void open() {
        // Jumps to the open offset with no animation; close likewise jumps back to zero.
        scrollTo(menuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    /**
     * 加到RecyclerView上, 把横向滑动交给手指下的SwipeItemLayout, 并关闭其它已打开的条目
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        /**
         * touched is the item under the current gesture's down event; opened is the last item this
         * listener snapped open.
         */
        private SwipeItemLayout touched;
        private SwipeItemLayout opened;
        private float downX, downY;
        private int startScroll;
        private boolean swiping;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    downX = e.getX();
                    downY = e.getY();
                    swiping = false;
                    // Another item is open, so close it and intercept; swiping stays false, so
                    // onTouchEvent ignores the rest of this gesture and the touch only closes that
                    // item.
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                        return true;
                    }
                    // Recording the offset at down lets a drag on an already open item continue
                    // from where it is instead of jumping.
                    startScroll = touched == null ? 0 : touched.getScrollX();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // A swipe needs a touched item and a horizontal move past touch slop that is
                    // larger than the vertical one; otherwise the RecyclerView keeps its vertical
                    // scrolling.
                    if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        swiping = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (!swiping || touched == null) {
                return;
            }
            // Offset is the start minus the finger movement, clamped to 0..menuWidth: with a 200px
            // menu, starting at 0 and moving left 150px gives 150, and moving left 300px gives
            // 200.
            int scroll = Math.max(0, Math.min(touched.menuWidth(), startScroll - (int) (e.getX() - downX)));
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    touched.scrollTo(scroll, 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Past half the menu the item opens: 150 of 200 opens it, while starting open
                    // at 200 and moving right 120px gives 80 and closes it.
                    if (scroll > touched.menuWidth() / 2) {
                        touched.open();
                        opened = touched;
                    } else {
                        touched.close();
                    }
                    swiping = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
