/*
 * Shows notices in a RecyclerView, each one a string map read by key: headUrl for the avatar, then
 * nickName, times and content. onCreateViewHolder inflates and scales the row, and the holder
 * looks up its four views. onBindViewHolder fills those views from the map at the given position.
 * No click handling is set up for the rows.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  通知Fragment的适配器
 */

public class MessageChildrenNoticeAdapter extends RecyclerView.Adapter<MessageChildrenNoticeAdapter.MessageChildrenNoticeViewHolder> {

    private Context mContext;
    /**
     * Each map is read with the keys headUrl, nickName, times and content. A missing nickName
     * throws when it is truncated.
     */
    private ArrayList<HashMap<String, String>> dateList;
    private LayoutInflater layoutInflater;

    /**
     * The given list is kept by reference; null makes getItemCount throw.
     */
    public MessageChildrenNoticeAdapter(Context context, ArrayList<HashMap<String, String>> dateList) {
        this.mContext = context;
        this.dateList = dateList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MessageChildrenNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_message_notice_layout, parent, false);
        // AutoUtils.autoSize is applied here and again in the holder constructor on the same view.
        AutoUtils.autoSize(view);
        MessageChildrenNoticeViewHolder viewHolder = new MessageChildrenNoticeViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MessageChildrenNoticeViewHolder holder, int position) {
        // The row is looked up by position in the caller's list, which is read by reference on
        // every bind.
        HashMap<String, String> map = dateList.get(position);

        //下载头像
        NetWorkUtil.downloadHeadPicture(map.get("headUrl"), holder.civLogo, mContext);

        //姓名
        String nameStr = map.get("nickName");
        // A nickname of seven or more characters is cut to its first five plus "...". For example,
        // "abcdefgh" becomes "abcde...", while exactly six characters are shown whole.
        if (nameStr.length() > 6) {
            nameStr = nameStr.substring(0, 5) + "...";
        }
        holder.tvFrome.setText(nameStr);
        //时间
        holder.tvTime.setText(map.get("times"));
        //消息
        holder.textView.setText(map.get("content"));
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    /**
     * onBindViewHolder reads the holder's fields directly, so every id must exist in
     * item_message_notice_layout.
     */
    public static class MessageChildrenNoticeViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;
        private TextView tvTime;
        private TextView tvFrome;
        private CircleImageView civLogo;

        public MessageChildrenNoticeViewHolder(View itemView) {
            super(itemView);
            //自适应布局
            AutoUtils.autoSize(itemView);

            textView = (TextView) itemView.findViewById(R.id.textView);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvFrome = (TextView) itemView.findViewById(R.id.tvFrome);
            civLogo = (CircleImageView) itemView.findViewById(R.id.civLogo);

        }
    }
}
