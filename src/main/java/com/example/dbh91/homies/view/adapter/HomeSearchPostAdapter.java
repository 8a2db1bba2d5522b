/*
 * Lists post search results in a RecyclerView and chooses which media block a row shows from the
 * post's type. The list arrives through setList after construction, and until then getItemCount
 * reports zero. getItemViewType returns each post's type, so RecyclerView keeps separate holders
 * per type, and each holder's constructor sets the visibility of the image pager, video and voice
 * blocks once. The adapter is itself the click listener for every row. onBindViewHolder stores the
 * position in the row's tag, and onClick forwards that tag to the registered OnItemClickListener.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.HomePostBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * 综合搜索动态适配器
 */

public class HomeSearchPostAdapter extends RecyclerView.Adapter<HomeSearchPostAdapter.HomeSearchPostViewHolder> implements View.OnClickListener {

    private Context mContext;
    private ArrayList<HomePostBean> list;

    private LayoutInflater layoutInflater;

    /**
     * This stays null until setOnItemClickListener is called, and row clicks are dropped while it
     * is null.
     */
    private OnItemClickListener mOnItemClickListener = null;


    public HomeSearchPostAdapter(Context mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only the reference is swapped; no change notification is sent here.
     */
    public void setList(ArrayList<HomePostBean> list) {
        this.list = list;
    }

    /**
     * 自定义接口，用于回调条目点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The unboxing cast depends on the Integer position that onBindViewHolder puts in the
        // row's tag.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The post type doubles as the view type, so holders are only reused for posts of the same
        // type. A type outside 0 to 3 gets a holder whose three blocks keep their layout defaults.
        return list.get(position).getPostType();
    }

    @Override
    public HomeSearchPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_for_home_search_post_layout, parent, false);
        HomeSearchPostViewHolder viewHolder = new HomeSearchPostViewHolder(view, viewType);
        // The adapter registers itself on the whole row, so one listener instance serves every
        // item and tells the items apart by tag.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeSearchPostViewHolder holder, int position) {
        // The tag must be rewritten on every bind because a holder is reused at other positions.
        // Nothing else about the post is bound here.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // The null check covers the time before setList is called.
        return list == null ? 0 : list.size();
    }

    /**
     * ViewHolder类
     */
    public static class HomeSearchPostViewHolder extends RecyclerView.ViewHolder {

        private ViewPager vpPostImages;                //动态图片
        private AutoRelativeLayout arlPostVideo;       //动态视频
        private AutoLinearLayout allPostVoice;         //动态音频

        /**
         * postsType is the value from getItemViewType. Visibility is set only here, so it holds
         * for the holder's whole life.
         */
        public HomeSearchPostViewHolder(View itemView, int postsType) {
            super(itemView);
            //自适应布局
            AutoUtils.autoSize(itemView);

            vpPostImages = (ViewPager) itemView.findViewById(R.id.vpPostImages);
            arlPostVideo = (AutoRelativeLayout) itemView.findViewById(R.id.arlPostVideo);
            allPostVoice = (AutoLinearLayout) itemView.findViewById(R.id.allPostVoice);
            // Type 0 hides all three blocks, 1 shows the image pager, 2 the voice block and 3 the
            // video block. Each numbered case also hides the other two.
            switch (postsType) {
                case 0:
                    vpPostImages.setVisibility(View.GONE);
                    arlPostVideo.setVisibility(View.GONE);
                    allPostVoice.setVisibility(View.GONE);
                    break;
                case 1:
                    vpPostImages.setVisibility(View.VISIBLE);
                    arlPostVideo.setVisibility(View.GONE);
                    allPostVoice.setVisibility(View.GONE);
                    break;
                case 2:
                    vpPostImages.setVisibility(View.GONE);
                    arlPostVideo.setVisibility(View.GONE);
                    allPostVoice.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    vpPostImages.setVisibility(View.GONE);
                    arlPostVideo.setVisibility(View.VISIBLE);
                    allPostVoice.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
