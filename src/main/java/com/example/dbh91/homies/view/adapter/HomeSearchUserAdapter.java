/*
 * Shows searched users as full rows with an avatar, nickname, signature, sex icon and a
 * follow-state label. onBindViewHolder reads the user's attribute data from the list and fills
 * each view. Then click() attaches the same navigation to the avatar, nickname and signature. That
 * navigation compares the bound user's id, as a string, with the id from UserInfo. It starts
 * MyHomepageActivity on a match and OtherUsersActivity otherwise, each with the id under "oid".
 * The constructor's list is used directly, and getItemCount calls size() on it, so it must not be
 * null.
 */
package com.example.dbh91.homies.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.UserBean;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.ui.activity.MyHomepageActivity;
import com.example.dbh91.homies.view.ui.activity.OtherUsersActivity;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 用户综合搜索适配器
 */

public class HomeSearchUserAdapter extends RecyclerView.Adapter<HomeSearchUserAdapter.HomeSearchUserViewHolder> {

    private Context mContext;
    /**
     * The empty default is overwritten in the constructor, so only the caller's list is ever read.
     */
    private ArrayList<UserBean> list = new ArrayList<UserBean>();
    private LayoutInflater layoutInflater;

    /**
     * The inflater is created once here from the given context and reused by onCreateViewHolder
     * for every row.
     */
    public HomeSearchUserAdapter(Context mContext, ArrayList<UserBean> list) {
        this.mContext = mContext;
        this.list = list;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HomeSearchUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_for_home_search_user_layout, parent, false);
        HomeSearchUserViewHolder viewHolder = new HomeSearchUserViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeSearchUserViewHolder holder, int position) {
        // Every value below comes from getAttribute().gettUser(), so a user without that nested
        // data throws during binding.
        UserBean userBean = list.get(position);
        //下载头像
        NetWorkUtil.downloadHeadPicture(userBean.getAttribute().gettUser().getHeadUrl(),
                holder.civUserLogo, mContext);

        // Unlike the avatar-only search row, the nickname is shown in full here, with no
        // truncation.
        holder.tvUserNickName.setText(userBean.getAttribute().gettUser().getNickName());
        holder.tvUserSignature.setText(userBean.getAttribute().gettUser().getIntroduction());
        // Sex 0 shows the girl icon and 1 the boy icon. Any other value sets nothing, so a
        // recycled row keeps the icon of the user it showed before.
        if (userBean.getAttribute().gettUser().getSex() == 0) {
            holder.ivSex.setImageResource(R.mipmap.ic_girl);
        } else if (userBean.getAttribute().gettUser().getSex() == 1) {
            holder.ivSex.setImageResource(R.mipmap.ic_boy);
        }

        // Both branches set the text, background and colour together, so a recycled row never
        // mixes the followed and unfollowed styles.
        if (userBean.getAttribute().gettUser().isAttention()) {
            holder.tvFriendsAttentionButton.setText("已关注");
            holder.tvFriendsAttentionButton.setBackgroundResource(R.drawable.friends_attention_button_background);
            holder.tvFriendsAttentionButton.setTextColor(mContext.getResources().getColor(R.color.gray_95));
        } else {
            holder.tvFriendsAttentionButton.setText("关注");
            holder.tvFriendsAttentionButton.setBackgroundResource(R.drawable.friends_unattention_button_background);
            holder.tvFriendsAttentionButton.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        //点击事件
        click(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the caller's list, so the list must not be null.
        return list.size();
    }

    /**
     * The id is read at bind time and captured in uid. Each listener therefore opens the user that
     * was bound, even if the list later changes.
     */
    private void click(HomeSearchUserAdapter.HomeSearchUserViewHolder holder, int position) {
        UserBean userBean = list.get(position);
        int id = userBean.getAttribute().gettUser().getId();
        String uid = id + "";

        // The three listeners are identical, so the avatar, nickname and signature all lead to the
        // same profile. The follow label gets no listener here.
        holder.civUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new UserInfo is built on each tap, and a match with its id opens the user's
                // own homepage instead of the other-user page.
                if (uid.equals(new UserInfo(mContext).getId())) {
                    Intent intent = new Intent(mContext, MyHomepageActivity.class);
                    intent.putExtra("oid", uid);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OtherUsersActivity.class);
                    intent.putExtra("oid", uid);
                    mContext.startActivity(intent);
                }
            }
        });

        holder.tvUserNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid.equals(new UserInfo(mContext).getId())) {
                    Intent intent = new Intent(mContext, MyHomepageActivity.class);
                    intent.putExtra("oid", uid);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OtherUsersActivity.class);
                    intent.putExtra("oid", uid);
                    mContext.startActivity(intent);
                }
            }
        });

        holder.tvUserSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uid.equals(new UserInfo(mContext).getId())) {
                    Intent intent = new Intent(mContext, MyHomepageActivity.class);
                    intent.putExtra("oid", uid);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, OtherUsersActivity.class);
                    intent.putExtra("oid", uid);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * ViewHolder类
     */
    public class HomeSearchUserViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civUserLogo;
        private TextView tvUserNickName;
        private ImageView ivSex;
        private TextView tvUserSignature;
        private TextView tvFriendsAttentionButton;

        /**
         * The row is scaled with AutoUtils before the lookups. All five ids must exist in
         * item_for_home_search_user_layout, since binding uses every field without null checks.
         */
        public HomeSearchUserViewHolder(View itemView) {
            super(itemView);
            //自适应布局
            AutoUtils.autoSize(itemView);

            civUserLogo = (CircleImageView) itemView.findViewById(R.id.civUserLogo);
            tvUserNickName = (TextView) itemView.findViewById(R.id.tvUserNickName);
            ivSex = (ImageView) itemView.findViewById(R.id.ivSex);
            tvUserSignature = (TextView) itemView.findViewById(R.id.tvUserSignature);
            tvFriendsAttentionButton = (TextView) itemView.findViewById(R.id.tvFriendsAttentionButton);
        }
    }
}
