/*
 * Binds each reply, given as a map of strings, to one row holding the reply line, its content and
 * its time. Rows are inflated from item_reply_comments, and their TextViews are looked up once per
 * ViewHolder. The adapter reads the list by reference, so it reflects whatever the caller has put
 * there.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dbh91.homies.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评论的回复列表: 每行"name 回复 rname: content"和时间
 */
public class ReplyCommentsListAdapter extends RecyclerView.Adapter<ReplyCommentsListAdapter.MyViewHolder> {

    /**
     * Each map is read under the keys "name", "rname", "content" and "times".
     */
    private final ArrayList<HashMap<String, String>> list;
    private final Context mContext;

    public ReplyCommentsListAdapter(ArrayList<HashMap<String, String>> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but attach is false because RecyclerView adds the
        // row itself.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_reply_comments, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        HashMap<String, String> map = list.get(position);
        // With name "A" and rname "B" this shows "A 回复 B:"; a missing key is concatenated as the
        // text "null".
        holder.tvReplyName.setText(map.get("name") + " 回复 " + map.get("rname") + ":");
        holder.tvReplyContent.setText(map.get("content"));
        holder.tvReplyTime.setText(map.get("times"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the holder is created, so binding does no view searches.
         */
        private final TextView tvReplyName, tvReplyContent, tvReplyTime;

        MyViewHolder(View itemView) {
            super(itemView);
            tvReplyName = (TextView) itemView.findViewById(R.id.tvReplyName);
            tvReplyContent = (TextView) itemView.findViewById(R.id.tvReplyContent);
            tvReplyTime = (TextView) itemView.findViewById(R.id.tvReplyTime);
        }
    }
}
