/*
 * Shows popular users as avatars with short nicknames. Each bind sets a custom font on the name,
 * shortens the name and loads the avatar. Tapping the avatar opens the user's own homepage when
 * the entry's id matches UserInfo's id, otherwise another user's page, passing the id as "oid".
 * The constructor keeps the caller's list reference, so the caller's changes show up after
 * notification.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyUtils;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.ui.activity.MyHomepageActivity;
import com.example.dbh91.homies.view.ui.activity.OtherUsersActivity;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class SquareForPopularityUsersAdapter extends RecyclerView.Adapter<SquareForPopularityUsersAdapter.SquareForPopularityUsersViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * The constructor overwrites this empty list with the caller's list.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();

    public SquareForPopularityUsersAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public class SquareForPopularityUsersViewHolder extends RecyclerView.ViewHolder {


        private CircleImageView civUserLogo;
        private TextView tvUserName;

        public SquareForPopularityUsersViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            civUserLogo = (CircleImageView) itemView.findViewById(R.id.civUserLogo);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);


        }
    }


    @Override
    public SquareForPopularityUsersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_for_square_popularity_users, parent, false);
        AutoUtils.autoSize(view);
        SquareForPopularityUsersViewHolder viewHolder = new SquareForPopularityUsersViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(SquareForPopularityUsersViewHolder holder, final int position) {
        // The font is applied on every bind, not once when the holder is created.
        MyUtils.setFontStyle(mContext, holder.tvUserName, "PingFang_Medium.ttf");
        HashMap<String, String> map = list.get(position);
        String nameStr = map.get("nickName");
        // Names longer than 6 characters keep their first 5 plus an ellipsis. A 7-character name
        // becomes 5 characters plus "...", and a 6-character name is shown unchanged. nickName
        // must be present or length() throws.
        if (nameStr.length() > 6) {
            nameStr = nameStr.substring(0, 5) + "...";
        }
        holder.tvUserName.setText(nameStr);
        // The avatar loads through GlideImage, unlike the nearby-user list, which uses
        // downloadHeadPicture.
        NetWorkUtil.GlideImage(map.get("headUrl"),holder.civUserLogo,mContext);
        // Rebinding replaces the avatar's listener with one that captures this bind's position.
        clickListener(holder, position);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only the avatar is clickable here; the name view has no listener.
     */
    private void clickListener(final SquareForPopularityUsersViewHolder holder, final int position) {
        holder.civUserLogo.setOnClickListener(new View.OnClickListener() {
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
