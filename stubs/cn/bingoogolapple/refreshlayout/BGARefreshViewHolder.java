/*
 * Stand-in for BGARefreshLayout (not served in a fitting form): what the layout's header shows
 * while it is pulled, past the point of release, and while it refreshes.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.View;

public abstract class BGARefreshViewHolder {

    protected final Context mContext;
    private final boolean loadingMoreEnabled;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        loadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    public abstract View getRefreshHeaderView();

    /** pulling, not yet far enough to refresh */
    public abstract void changeToPullDown();

    /** far enough: letting go refreshes */
    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();

    public abstract void onEndRefreshing();
}
