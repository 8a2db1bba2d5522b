/*
 * Shows nearby users in a RecyclerView, one row per map of string fields keyed "headUrl",
 * "nickName", "postNum", "attentionNum", "times", "distance", "sex" and "id". onCreateViewHolder
 * inflates the row and the holder looks up its views once. onBindViewHolder fills those views from
 * the map at that position and then calls click to attach the listeners. Tapping the avatar or the
 * whole row opens MyHomepageActivity when the row's id equals the id from UserInfo, otherwise
 * OtherUsersActivity, and passes the id as "oid" in both cases.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.ui.activity.MyHomepageActivity;
import com.example.dbh91.homies.view.ui.activity.OtherUsersActivity;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 附近的用户
 */
public class NearbyUsersAdapter extends RecyclerView.Adapter<NearbyUsersAdapter.NearbyUsersViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * The constructor replaces this empty list with the caller's list object, so the adapter reads
     * the caller's data directly; the list must be non-null because getItemCount calls size() on
     * it without a check.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();

    public NearbyUsersAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public NearbyUsersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_for_nearby_users_layout, parent, false);
        NearbyUsersViewHolder viewHolder = new NearbyUsersViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(NearbyUsersViewHolder holder, final int position) {
        // "nickName" and "sex" are dereferenced below without null checks, so every map must
        // contain those keys.
        HashMap<String, String> map = list.get(position);

        NetWorkUtil.downloadHeadPicture(map.get("headUrl"), holder.civUserLogo, mContext);

        //姓名
        String nameStr = map.get("nickName");
        // Names of 10 or more characters are cut to their first 9 characters plus "...", so a
        // 12-character name shows 9 characters and "...", while a 9-character name is shown whole.
        if (nameStr.length() >= 10) {
            nameStr = nameStr.substring(0, 9) + "...";
        }
        holder.tvUserName.setText(nameStr);

        //原创和粉丝
        holder.tvOriginal.setText(map.get("postNum"));
        holder.tvFans.setText(map.get("attentionNum"));

        // Joins time and distance with " | " and appends 米 (metres) to the distance, so a distance
        // value of "300" ends the line with "300米".
        holder.tvUserTimeAndDistance.setText(map.get("times") + " | " + map.get("distance") + "米");

        //性别
        if (map.get("sex").equals("1")) {
            // Only "1" selects the boy icon; "0" or any other value falls to the girl icon.
            holder.ivUserSex.setImageResource(R.mipmap.ic_boy);
        } else {
            holder.ivUserSex.setImageResource(R.mipmap.ic_girl);
        }

        //点击事件
        click(holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the row's views so the findViewById lookups happen once per inflated row, not on every
     * bind.
     */
    public class NearbyUsersViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linerItem;
        private CircleImageView civUserLogo;
        private TextView tvUserName;
        private ImageView ivUserSex;
        private TextView tvOriginal;
        private TextView tvFans;
        private TextView tvUserTimeAndDistance;


        public NearbyUsersViewHolder(View itemView) {
            super(itemView);
            // Applies AutoLayout screen scaling to the row once, when the holder is created,
            // before its child views are looked up.
            AutoUtils.autoSize(itemView);

            linerItem = (LinearLayout) itemView.findViewById(R.id.liner);//item
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);//姓名
            civUserLogo = (CircleImageView) itemView.findViewById(R.id.civUserLogo);//头像
            ivUserSex = (ImageView) itemView.findViewById(R.id.ivUserSex);//性别
            tvOriginal = (TextView) itemView.findViewById(R.id.tvOriginal);//原创
            tvFans = (TextView) itemView.findViewById(R.id.tvFans);//粉丝

            tvUserTimeAndDistance = (TextView) itemView.findViewById(R.id.tvUserTimeAndDistance);//userTimeAndDistance

        }
    }

    /**
     * Listeners are set again on each bind, which replaces those from a previous binding of a
     * recycled holder; each one captures the position from the time of binding.
     */
    private void click(NearbyUsersViewHolder holder, final int position) {
        //头像
        holder.civUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                //判断是主页还是别人的主页
                if (list.get(position).get("id").equals(new UserInfo(mContext).getId())) {
                    // A new UserInfo is built on each tap to read the logged-in id; an equal id
                    // means the row is the current user.
                    intent = new Intent(mContext, MyHomepageActivity.class);
                } else {
                    intent = new Intent(mContext, OtherUsersActivity.class);
                }
                //传过去一个oid
                intent.putExtra("oid", list.get(position).get("id"));
                // The same "oid" extra is sent to either activity, and the row click below builds
                // an identical intent.
                mContext.startActivity(intent);
            }
        });
        //整个item的点击事件
        holder.linerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                //判断是主页还是别人的主页
                if (list.get(position).get("id").equals(new UserInfo(mContext).getId())) {
                    intent = new Intent(mContext, MyHomepageActivity.class);
                } else {
                    intent = new Intent(mContext, OtherUsersActivity.class);
                }
                //传过去一个oid
                intent.putExtra("oid", list.get(position).get("id"));
                mContext.startActivity(intent);
            }
        });
    }
}
