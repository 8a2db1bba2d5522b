/*
 * Shows searched users in a RecyclerView as an avatar with a shortened nickname.
 * onCreateViewHolder inflates the row, and the holder scales it and looks up its two views.
 * onBindViewHolder reads the user at the position, starts the avatar download, trims the nickname
 * and wires the avatar tap. A tap compares the user's id, as a string, with the id from UserInfo.
 * It opens MyHomepageActivity on a match and OtherUsersActivity otherwise, passing the id under
 * the extra key "oid".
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
import com.example.dbh91.homies.model.bean.UserBean;
import com.example.dbh91.homies.utils.MyUtils;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.ui.activity.MyHomepageActivity;
import com.example.dbh91.homies.view.ui.activity.OtherUsersActivity;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 综合搜索用户头像适配器
 */

public class HomeSearchComplexUserAdapter extends RecyclerView.Adapter<HomeSearchComplexUserAdapter.HomeSearchComplexUserViewHolder> {

    private Context mContext;
    /**
     * The empty default is replaced by the constructor argument, so the caller's own list is read
     * by reference. getItemCount calls size() on it, so a null list throws.
     */
    private ArrayList<UserBean> list = new ArrayList<UserBean>();

    private LayoutInflater layoutInflater;

    public HomeSearchComplexUserAdapter(Context mContext, ArrayList<UserBean> list) {
        this.mContext = mContext;
        this.list = list;
        // One inflater is built from the constructor context and reused for every row.
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HomeSearchComplexUserAdapter.HomeSearchComplexUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_for_home_search_user_complex_layout, parent, false);
        HomeSearchComplexUserAdapter.HomeSearchComplexUserViewHolder viewHolder = new HomeSearchComplexUserAdapter.HomeSearchComplexUserViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(HomeSearchComplexUserAdapter.HomeSearchComplexUserViewHolder holder, int position) {
        MyUtils.setFontStyle(mContext, holder.tvUserName, "PingFang_Medium.ttf");
        UserBean user = list.get(position);

        //下载头像
        NetWorkUtil.downloadHeadPicture(user.getAttribute().gettUser().getHeadUrl(),
                holder.civUserLogo, mContext);

        String nameStr = user.getAttribute().gettUser().getNickName();
        // A name longer than six characters keeps its first five and gains "...". For example,
        // "abcdefg" (7) becomes "abcde...", while a six-character name is shown whole. A null
        // nickname throws here.
        if (nameStr.length() > 6) {
            nameStr = nameStr.substring(0, 5) + "...";
        }

        holder.tvUserName.setText(nameStr);

        //点击事件
        click(holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The listener captures only the position and reads the user from the list when tapped. If the
     * list changes without a rebind, the tap resolves whatever user is at that index by then.
     */
    private void click(HomeSearchComplexUserViewHolder holder, int position) {

        holder.civUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = list.get(position);
                int id = userBean.getAttribute().gettUser().getId();
                // The numeric id becomes a string so it can be compared with equals against the
                // stored id and sent as the "oid" extra.
                String uid = id + "";
                // UserInfo is built on each tap, so the comparison uses the id it returns at click
                // time.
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
    public static class HomeSearchComplexUserViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civUserLogo;
        private TextView tvUserName;

        /**
         * The row is scaled before the lookups. Both ids must exist in
         * item_for_home_search_user_complex_layout, because binding uses the fields without null
         * checks.
         */
        public HomeSearchComplexUserViewHolder(View itemView) {
            super(itemView);
            //自适应布局
            AutoUtils.autoSize(itemView);

            civUserLogo = (CircleImageView) itemView.findViewById(R.id.civUserLogo);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
        }
    }
}
