/*
 * Stand-in for BGARefreshLayout's BGAMeiTuanRefreshViewHolder (not served in a fitting form): a
 * header image showing the pull-down image, then the release and refreshing animations it is given.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The header here is one ImageView built in code, unlike the library's class, which inflates its
 * own header layout; each state only swaps in the image or animation set for it.
 */
public class BGAMeiTuanRefreshViewHolder extends BGARefreshViewHolder {

    private int pullDownImageResource;
    private int changeToReleaseRefreshAnimResId;
    private int refreshingAnimResId;
    private ImageView image;

    public BGAMeiTuanRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    public void setPullDownImageResource(int resId) {
        pullDownImageResource = resId;
    }

    public void setChangeToReleaseRefreshAnimResId(int resId) {
        changeToReleaseRefreshAnimResId = resId;
    }

    public void setRefreshingAnimResId(int resId) {
        refreshingAnimResId = resId;
    }

    @Override
    public View getRefreshHeaderView() {
        if (image == null) {
            image = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        return image;
    }

    private void show(int resId) {
        if (resId == 0) {
            return;
        }
        image.setImageResource(resId);
        Drawable drawable = image.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void changeToPullDown() {
        show(pullDownImageResource);
    }

    @Override
    public void changeToReleaseRefresh() {
        show(changeToReleaseRefreshAnimResId);
    }

    @Override
    public void changeToRefreshing() {
        show(refreshingAnimResId);
    }

    @Override
    public void onEndRefreshing() {
        Drawable drawable = image.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
