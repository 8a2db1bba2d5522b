/*
 * Stand-in for BGARefreshLayout (not served in a fitting form): wraps a list; dragging down with
 * the list at its top refreshes, reaching its end (or dragging up there) loads more, each through
 * the delegate; endRefreshing and endLoadingMore close them.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    private BGARefreshLayoutDelegate delegate;
    private BGARefreshViewHolder refreshViewHolder;
    private View header;
    private View content;
    private final int touchSlop;
    private float downY = -1;
    private boolean refreshing;
    private boolean loadingMore;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        refreshViewHolder = holder;
        if (header != null) {
            removeView(header);
        }
        header = holder.getRefreshHeaderView();
        header.setVisibility(GONE);
        addView(header, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(getChildCount() - 1);
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        beginLoadingMore();
                    }
                }
            });
        }
    }

    private int pullDistance(MotionEvent event) {
        return downY < 0 ? 0 : (int) (event.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = pullDistance(event);
                if (dy > touchSlop && content != null && !content.canScrollVertically(-1) && !refreshing) {
                    return true;
                }
                if (dy < -touchSlop && content != null && !content.canScrollVertically(1)) {
                    beginLoadingMore();
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshViewHolder == null || refreshing) {
            return super.onTouchEvent(event);
        }
        int dy = pullDistance(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                header.setVisibility(dy > 0 ? VISIBLE : GONE);
                if (dy > 3 * touchSlop) {
                    refreshViewHolder.changeToReleaseRefresh();
                } else {
                    refreshViewHolder.changeToPullDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (event.getAction() == MotionEvent.ACTION_UP && dy > 3 * touchSlop) {
                    beginRefreshing();
                } else {
                    header.setVisibility(GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void beginRefreshing() {
        if (refreshing || refreshViewHolder == null) {
            return;
        }
        refreshing = true;
        header.setVisibility(VISIBLE);
        refreshViewHolder.changeToRefreshing();
        if (delegate != null) {
            delegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    public void endRefreshing() {
        refreshing = false;
        if (refreshViewHolder != null) {
            refreshViewHolder.onEndRefreshing();
            header.setVisibility(GONE);
        }
    }

    /**
     * Nothing is shown while loading more in this stub and changeToLoadingMore is never called,
     * unlike BGARefreshLayout, whose view holder supplies a load-more footer that is made visible
     * here.
     */
    public void beginLoadingMore() {
        if (loadingMore || refreshing || delegate == null
                || (refreshViewHolder != null && !refreshViewHolder.isLoadingMoreEnabled())) {
            return;
        }
        loadingMore = delegate.onBGARefreshLayoutBeginLoadingMore(this);
    }

    public void endLoadingMore() {
        loadingMore = false;
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
