/*
 * Shows a fixed list of rap sub-category names chosen by a category title, one TextView row per
 * name. The constructor calls getdate once with the title and keeps the result, so the rows never
 * change after construction; onBindViewHolder only writes each string into its row.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class FiltrateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty and is replaced in the constructor by getdate's result.
     */
    private ArrayList<String> list=new ArrayList<String>();
    private String select;
    private Context mContext;
    private LayoutInflater lif;

    public FiltrateAdapter(Context mContext,String select) {
        this.mContext = mContext;
        this.select=select;
        list=getdate(select);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the constructor's context rather than the parent's and is
        // refetched on each holder creation; AutoUtils sizing is applied to every new row.
        lif=LayoutInflater.from(mContext);
        View view = lif.inflate(R.layout.sentiment_classification_list_item, null);
        AutoUtils.autoSize(view);
        MyViewHolder myViewHolder=new MyViewHolder(view);
        return myViewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder= ((MyViewHolder) holder);
        myViewHolder.tvName.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Maps a category title to its sub-category names by exact string match, in display order;
     * e.g. "地域分类" (by region) yields five entries and "风格分类" (by style) yields twenty-four.
     */
    public ArrayList<String> getdate(String title) {
        ArrayList<String> list = new ArrayList<String>();

        if (title.equals("综合说唱")) {
            list.add("综合");
        } else if (title.equals("中文说唱")) {
            list.add("中文说唱");
        } else if (title.equals("地域分类")) {
            list.add("东海岸");
            list.add("西海岸");
            list.add("南海岸");
            list.add("中西部");
            list.add("拉丁");
        } else if (title.equals("时间分类")) {
            list.add("嘻哈根源时期");
            list.add("老派时期");
            list.add("新派时期");
            list.add("黄金年代");
        } else if (title.equals("风格分类")) {
            list.add("抽象");
            list.add("酸性");
            list.add("另类");
            list.add("圣赞");
            list.add("喜剧");
            list.add("良知");
            list.add("乡村");
            list.add("Crunk");
            list.add("旷客蓝调");
            list.add("即兴");
            list.add("帮派");
            list.add("Grime");
            list.add("硬核");
            list.add("恐怖");
            list.add("器乐");
            list.add("爵士");
            list.add("黑帮");
            list.add("宅男");
            list.add("流行");
            list.add("政治");
            list.add("说唱摇滚");
            list.add("Rap");
            list.add("雷吉顿");
            list.add("响指");
        }
        // A title matching no branch returns an empty list, so getItemCount is 0 and no rows are
        // shown.
        return list;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        public MyViewHolder (View itemView){
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }


}
