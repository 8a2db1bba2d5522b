/*
 * Shows notifications about the user's own posts, where each entry is a string map with keys such
 * as headUrl, nickName, time, type, title, picture and content. The title passed to the
 * constructor sets the wording: "赞" (like) hides the content block, "评论" (comment) switches the
 * action text to the comment form, and any other title shows the content with the like wording.
 * The map's type, "1" to "4", picks the preview: a post title, a picture, a voice placeholder or a
 * video thumbnail.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.x;

public class GiveLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null from construction on, since getItemCount reads its size directly. Each map
     * needs nickName and type, which every bind reads without null checks.
     */
    private ArrayList<HashMap<String, String>> dateList;
    private Context mContext;
    private String title;
    private String sign;


    public GiveLikeAdapter(Context context, ArrayList<HashMap<String, String>> dateList, String sign, String title) {
        this.mContext = context;
        this.dateList = dateList;
        this.sign = sign;
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, then scaled by AutoUtils before the holder looks
        // up its views.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.give_like_list_item, null);
        AutoUtils.autoSize(view);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        HashMap<String, String> map = dateList.get(position);
        //头像
        NetWorkUtil.downloadHeadPicture(map.get("headUrl"), myViewHolder.civLogo, mContext);
        String nameStr = map.get("nickName");
        // Names of 15 or more characters are cut to their first 14 plus an ellipsis, so a
        // 15-character name becomes 14 characters and "...". A 14-character name is shown whole.
        if (nameStr.length() >= 15) {
            nameStr = nameStr.substring(0, 14) + "...";
        }
        //用户昵称
        myViewHolder.tvUserNickName.setText(nameStr);
        //时间
        myViewHolder.tvTime.setText(map.get("time"));

        // Title checks compare exact literals, so the constructor's title must match them
        // character for character.
        if (title.equals("赞")) {
            myViewHolder.rlContent.setVisibility(View.GONE);
        } else {
            myViewHolder.rlContent.setVisibility(View.VISIBLE);
            myViewHolder.tvContent.setText(map.get("content"));
        }

        // Type "1" is a text post: the picture block is hidden and the post's title follows the
        // "主题:" (topic) prefix.
        if (map.get("type").equals("1")) {
            if (title.equals("评论")) {
                myViewHolder.tvLikeinfo.setText("评论了你的帖子");
            } else {
                myViewHolder.tvLikeinfo.setText("赞了你的帖子");
            }
            myViewHolder.rlPicture.setVisibility(View.GONE);
            myViewHolder.rlInfo.setVisibility(View.VISIBLE);
            myViewHolder.tvInfo.setText("主题:" + map.get("title"));
        } else if (map.get("type").equals("2")) {
            if (title.equals("评论")) {
                myViewHolder.tvLikeinfo.setText("评论了你的图片");
            } else {
                myViewHolder.tvLikeinfo.setText("赞了你的图片");
            }
            myViewHolder.rlPicture.setVisibility(View.VISIBLE);
            myViewHolder.rlInfo.setVisibility(View.GONE);
            myViewHolder.ivBofang.setVisibility(View.GONE);
            // picture holds comma-separated URLs and only the first is loaded; a value without
            // commas yields one element, the whole string.
            String[] strArr = map.get("picture").split(",");
            x.image().bind(myViewHolder.ivPicture, strArr[0]);
        } else if (map.get("type").equals("3")) {
            if (title.equals("评论")) {
                myViewHolder.tvLikeinfo.setText("评论了你的语音");
            } else {
                myViewHolder.tvLikeinfo.setText("赞了你的语音");
            }
            myViewHolder.rlPicture.setVisibility(View.VISIBLE);
            myViewHolder.rlInfo.setVisibility(View.GONE);
            myViewHolder.ivBofang.setVisibility(View.VISIBLE);
            // Voice entries have no image, so the app logo stands in and the overlay uses the
            // playing icon.
            myViewHolder.ivPicture.setImageResource(R.mipmap.ic_logo);
            myViewHolder.ivBofang.setImageResource(R.mipmap.ic_details_playing);
        } else if (map.get("type").equals("4")) {
            if (title.equals("评论")) {
                myViewHolder.tvLikeinfo.setText("评论了你的视频");
            } else {
                myViewHolder.tvLikeinfo.setText("赞了你的视频");
            }
            myViewHolder.rlPicture.setVisibility(View.VISIBLE);
            myViewHolder.rlInfo.setVisibility(View.GONE);
            myViewHolder.ivBofang.setVisibility(View.VISIBLE);
            String[] strArr = map.get("picture").split(",");
            x.image().bind(myViewHolder.ivPicture, strArr[0]);
            // Video rows load the first thumbnail URL the same way as pictures, but overlay the
            // play icon.
            myViewHolder.ivBofang.setImageResource(R.mipmap.ic_details_play);
        }
    }

    @Override
    public int getItemCount() {
        return this.dateList.size();
    }

    // 内部类
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView civLogo;
        private TextView tvUserNickName;
        private TextView tvTime;
        private RelativeLayout rlPicture;
        private ImageView ivPicture;
        private ImageView ivBofang;
        private RelativeLayout rlInfo;
        private TextView tvInfo;
        private TextView tvLikeinfo;
        private RelativeLayout rlContent;
        private TextView tvContent;

        /**
         * Looks up each view once; binding then toggles rlPicture, rlInfo, rlContent and ivBofang
         * for each entry.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            civLogo = (CircleImageView) itemView.findViewById(R.id.civLogo);
            tvUserNickName = (TextView) itemView.findViewById(R.id.tvUserNickName);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            rlPicture = (RelativeLayout) itemView.findViewById(R.id.rlPicture);
            ivPicture = (ImageView) itemView.findViewById(R.id.ivPicture);
            ivBofang = (ImageView) itemView.findViewById(R.id.ivBofang);
            rlInfo = (RelativeLayout) itemView.findViewById(R.id.rlInfo);
            tvInfo = (TextView) itemView.findViewById(R.id.tvInfo);
            tvLikeinfo = (TextView) itemView.findViewById(R.id.tvLikeinfo);
            rlContent = (RelativeLayout) itemView.findViewById(R.id.rlContent);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        }
    }
}
