/*
 * Shows search keyword titles as a list of single text rows from PostSearchKeyWordsBean objects.
 * The data is supplied after construction through setList, and until then getItemCount reports 0,
 * so no row is bound.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.PostSearchKeyWordsBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * 关键字
 */
public class PostSearchKeyWordsAdapter extends RecyclerView.Adapter<PostSearchKeyWordsAdapter.SearchKeyWordsViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater; // 视图容器
    private ArrayList<PostSearchKeyWordsBean> lisBean;

    public PostSearchKeyWordsAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the reference and does not notify the adapter, so the caller must call a notify
     * method afterwards for the rows to redraw.
     */
    public void setList(ArrayList<PostSearchKeyWordsBean> lisBean) {
        this.lisBean = lisBean;
    }

    @Override
    public SearchKeyWordsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View root = layoutInflater.inflate(R.layout.item_post_search_keywords_layout, viewGroup, false);
        SearchKeyWordsViewHolder viewHolder = new SearchKeyWordsViewHolder(root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SearchKeyWordsViewHolder holder, int i) {
        PostSearchKeyWordsBean bean = lisBean.get(i);
        //标题
        holder.tvSearchKeywords.setText(bean.getKeyWordsTitle());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, which keeps onBindViewHolder from being called before
        // setList.
        return lisBean == null ? 0 : lisBean.size();
    }

    /**
     * Holds the single keyword TextView, looked up once per inflated row after AutoLayout scaling.
     */
    public static class SearchKeyWordsViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSearchKeywords;

        public SearchKeyWordsViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            tvSearchKeywords = (TextView) itemView.findViewById(R.id.tvSearchKeywords);
        }
    }
}
