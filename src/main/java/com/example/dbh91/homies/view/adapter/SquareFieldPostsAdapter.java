/*
 * Binds posts in a field's post list. It shows the image, video or voice area that matches the
 * post type and hides the other two. Nothing else in the post is bound here, and no click targets
 * are registered.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.HomePostBean;
import com.example.dbh91.homies.view.adapter.holder.UniversalViewHolder;

public class SquareFieldPostsAdapter extends BaseQuickAdapter<HomePostBean, UniversalViewHolder> {

    private Context mContext;

    public SquareFieldPostsAdapter(Context mContext) {
        super(R.layout.item_for_square_field_posts);
        this.mContext = mContext;
    }

    @Override
    protected void convert(UniversalViewHolder helper, HomePostBean item) {
        // setVisible(false) makes the coordinate views INVISIBLE, not GONE, so they still take up
        // layout space on every row.
        helper.setVisible(R.id.tvCoordinate,false);
        helper.setVisible(R.id.ivCoordinate,false);
        // With setGone, true means VISIBLE and false means GONE, so each case shows at most one of
        // the three media areas. A type outside 0 to 3 matches no case and changes none of them,
        // so those rows keep whatever visibility the recycled holder last had.
        switch (item.getPostType()) {
            case 0://无样式
                helper.setGone(R.id.vpPostImages, false);
                helper.setGone(R.id.arlPostVideo, false);
                helper.setGone(R.id.allPostVoice, false);
                break;
            case 1://单图
                helper.setGone(R.id.vpPostImages, true);
                helper.setGone(R.id.arlPostVideo, false);
                helper.setGone(R.id.allPostVoice, false);
                break;
            case 2://语音
                helper.setGone(R.id.vpPostImages, false);
                helper.setGone(R.id.arlPostVideo, false);
                helper.setGone(R.id.allPostVoice, true);
                break;
            case 3://视频
                helper.setGone(R.id.vpPostImages, false);
                helper.setGone(R.id.arlPostVideo, true);
                helper.setGone(R.id.allPostVoice, false);
                break;
        }
    }

}
