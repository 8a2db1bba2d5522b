/*
 * Lists nearby users from a list of string maps, one map per user. Each row shows an avatar, a
 * shortened nickname, post and follower counts, time and distance, and a sex icon. Tapping the
 * avatar or the row opens a homepage. If the entry's id matches the logged-in user's id from
 * UserInfo, that is the user's own homepage; otherwise it is the other user's page. Either way the
 * id is passed as the "oid" extra. The adapter reads the caller's list directly, so changes to it
 * show up after the caller notifies the adapter.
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

public class SquareForNearbyUserAdapter extends RecyclerView.Adapter<SquareForNearbyUserAdapter.SquareForNearbyUserViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * The constructor replaces this empty list with the caller's list reference, so both share one
     * list.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();

    public SquareForNearbyUserAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public class SquareForNearbyUserViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civUserLogo;
        private TextView tvUserName;
        private ImageView ivUserSex;
        private TextView tvTimeAndDistance;
        private TextView tvOriginal;
        private TextView tvFans;
        private LinearLayout liner;

        public SquareForNearbyUserViewHolder(View itemView) {
            super(itemView);
            // The holder sizes its item view with AutoUtils even though onCreateViewHolder has
            // already done so for the same view.
            AutoUtils.autoSize(itemView);
            civUserLogo = (CircleImageView) itemView.findViewById(R.id.civUserLogo);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            ivUserSex = (ImageView) itemView.findViewById(R.id.ivUserSex);
            tvTimeAndDistance = (TextView) itemView.findViewById(R.id.tvUserTimeAndDistance);
            tvOriginal = (TextView) itemView.findViewById(R.id.tvOriginal);
            tvFans = (TextView) itemView.findViewById(R.id.tvFans);
            liner=(LinearLayout) itemView.findViewById(R.id.liner);
        }
    }


    @Override
    public SquareForNearbyUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_for_nearby_users_layout, parent, false);
        AutoUtils.autoSize(view);
        SquareForNearbyUserViewHolder viewHolder = new SquareForNearbyUserViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SquareForNearbyUserViewHolder holder, final int position) {
        // Each map must hold the keys nickName, sex and id. Calling a method on a missing value
        // throws NullPointerException.
        HashMap<String, String> map = list.get(position);
        NetWorkUtil.downloadHeadPicture(map.get("headUrl"), holder.civUserLogo, mContext);
        String nameStr = map.get("nickName");
        // Names of 10 or more characters are cut to their first 9 plus an ellipsis. A 12-character
        // name shows as 9 characters plus "...", and a 9-character name shows whole.
        if (nameStr.length() >= 10) {
            nameStr = nameStr.substring(0, 9) + "...";
        }
        holder.tvUserName.setText(nameStr);
        holder.tvOriginal.setText(map.get("postNum"));
        holder.tvFans.setText(map.get("attentionNum"));
        // Shown as "times | distance" followed by a meters unit, so distance should be a bare
        // number string.
        holder.tvTimeAndDistance.setText(map.get("times") + " | " + map.get("distance") + "米");
        // Only the exact string "1" gets the boy icon; any other value, including an empty one,
        // gets the girl icon.
        if (map.get("sex").equals("1")) {
            holder.ivUserSex.setImageResource(R.mipmap.ic_boy);
        } else {
            holder.ivUserSex.setImageResource(R.mipmap.ic_girl);
        }
        // The listeners are attached again on every bind, replacing the recycled holder's old
        // ones. Each captures the position given to this bind.
        clickListener(holder, position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The avatar and the row container get the same handler, so both do the same thing.
     */
    private void clickListener(final SquareForNearbyUserViewHolder holder, final int position) {
        holder.civUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The entry's id is compared with the id UserInfo returns for the logged-in user.
                if (list.get(position).get("id").equals(new UserInfo(mContext).getId())) {
                    intent = new Intent(mContext, MyHomepageActivity.class);
                } else {
                    intent = new Intent(mContext, OtherUsersActivity.class);
                }
                // Both target activities get the entry's id under the key "oid".
                intent.putExtra("oid", list.get(position).get("id"));
                mContext.startActivity(intent);
            }
        });

        holder.liner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (list.get(position).get("id").equals(new UserInfo(mContext).getId())) {
                    intent = new Intent(mContext, MyHomepageActivity.class);
                } else {
                    intent = new Intent(mContext, OtherUsersActivity.class);
                }
                intent.putExtra("oid", list.get(position).get("id"));
                mContext.startActivity(intent);
            }
        });
    }
}
