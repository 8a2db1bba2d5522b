/*
 * Lists popular users with a follow button in each row, using maps keyed like the nearby list plus
 * "isAttention". onBindViewHolder sets the name, counts, sex icon and button from the map, then
 * click attaches the avatar and button listeners. The button listener reads the button's label to
 * decide between following and unfollowing, and httpOperateAttention posts the request with
 * xUtils. On success it writes the new "isAttention" value into the row's map and calls
 * notifyDataSetChanged, so the next bind redraws the button. The list passed to the constructor is
 * the shared state that binding and the request callbacks both read and modify.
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

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.ui.activity.MyHomepageActivity;
import com.example.dbh91.homies.view.ui.activity.OtherUsersActivity;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 热门用户
 */
public class PopularityUsersAdapter extends RecyclerView.Adapter<PopularityUsersAdapter.PopularityUsersViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * The constructor replaces this with the caller's list, so updates made in
     * httpOperateAttention's callback change the caller's maps as well.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();

    public PopularityUsersAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.mContext = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public PopularityUsersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_for_popularity_users_layout, parent, false);
        PopularityUsersViewHolder viewHolder = new PopularityUsersViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PopularityUsersViewHolder holder, final int position) {
        HashMap<String, String> map = list.get(position);

        NetWorkUtil.downloadHeadPicture(map.get("headUrl"), holder.civLogo, mContext);

        String nameStr = map.get("nickName");
        // Names longer than 6 characters are cut to 5 characters plus "...": a 7-character name
        // shows 5 characters and "...", while a 6-character name is shown whole.
        if (nameStr.length() > 6) {
            nameStr = nameStr.substring(0, 5) + "...";
        }
        holder.tvUserName.setText(nameStr);

        holder.tvPostNum.setText(map.get("postNum"));
        holder.tvFansNum.setText(map.get("attentionNum"));

        // Only "0" gives the girl icon and every other value gives the boy icon, which is the
        // reverse of the default in the nearby list.
        if (map.get("sex").equals("0")) {
            holder.ivUserSex.setImageResource(R.mipmap.ic_girl);
        } else {
            holder.ivUserSex.setImageResource(R.mipmap.ic_boy);
        }

        // The label set here is what the button listener later reads to choose add or cancel, so
        // the text "已关注" has to stay identical in both places.
        if (map.get("isAttention").equals("1")) {
            holder.tvPopularityAttentionButton.setText("已关注");
            holder.tvPopularityAttentionButton.setBackgroundResource(R.drawable.friends_attention_button_background);
            holder.tvPopularityAttentionButton.setTextColor(mContext.getResources().getColor(R.color.gray_95));
        } else {
            holder.tvPopularityAttentionButton.setText("关注");
            holder.tvPopularityAttentionButton.setBackgroundResource(R.drawable.friends_unattention_button_background);
            holder.tvPopularityAttentionButton.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        click(holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public class PopularityUsersViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civLogo;
        private TextView tvUserName;
        private ImageView ivUserSex;
        private TextView tvPostNum;
        private TextView tvFansNum;
        private TextView tvPopularityAttentionButton;

        public PopularityUsersViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);

            civLogo = (CircleImageView) itemView.findViewById(R.id.civLogo);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            ivUserSex = (ImageView) itemView.findViewById(R.id.ivUserSex);
            tvPostNum = (TextView) itemView.findViewById(R.id.tvPostNum);
            tvFansNum = (TextView) itemView.findViewById(R.id.tvFansNum);
            tvPopularityAttentionButton = (TextView) itemView.findViewById(R.id.tvPopularityAttentionButton);
        }
    }

    /**
     * holder is final because the button listener reads its label when tapped, not when bound.
     */
    private void click(final PopularityUsersViewHolder holder, final int position) {
        //头像
        holder.civLogo.setOnClickListener(new View.OnClickListener() {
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

        //关注按钮
        holder.tvPopularityAttentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the label on screen, trimmed, rather than from the
                // map, so it follows whatever the last bind displayed.
                if (holder.tvPopularityAttentionButton.getText().toString().trim().equals("已关注")) {
                    //取消关注
                    httpOperateAttention("cancel", list.get(position).get("id"),position);
                } else {
                    //添加关注
                    httpOperateAttention("add", list.get(position).get("id"),position);
                }
            }
        });
    }

    /**
     * "add" selects the follow URL and any other type the unfollow URL; a request goes out only
     * when the target id differs from the logged-in id.
     */
    private void httpOperateAttention(final String type, String oid, final int position) {
        String url;
        if (type.equals("add")) {
            url = HttpUrlUtils.ADD_ATTENTION;
        } else {
            url = HttpUrlUtils.CANCLE_ATTENTION;
        }
        if (!oid.equals(new UserInfo(mContext).getId())) {
            // Posts the logged-in id as "uid" and the target user's id as "Buid".
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("uid", new UserInfo(mContext).getId());
            params.addBodyParameter("Buid", oid);
            x.http().post(params, new MyCallBack() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    if (type.equals("add")) {
                        // The flag is written into the same map object; removing and re-inserting
                        // it at the same index keeps the list order, and notifyDataSetChanged
                        // rebinds the rows so the button shows the new state. position is the one
                        // captured at bind time.
                        HashMap<String, String> map = list.get(position);
                        map.put("isAttention", "1");

                        list.remove(position);
                        list.add(position, map);
                        notifyDataSetChanged();
                        ToastUtils.showShortToast(mContext, "已关注");
                    } else {
                        HashMap<String, String> map = list.get(position);
                        map.put("isAttention", "0");

                        list.remove(position);
                        list.add(position, map);
                        notifyDataSetChanged();
                        ToastUtils.showShortToast(mContext, "已取消");
                    }
                }

                // On failure the map and the button are left as they were, and only a toast
                // reports which action failed.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if (type.equals("add")) {
                        ToastUtils.showShortToast(mContext, "关注失败!");
                    } else {
                        ToastUtils.showShortToast(mContext, "取消关注失败!");
                    }
                }
            });
        } else {
            // Following yourself sends no request and changes nothing except showing a toast.
            ToastUtils.showShortToast(mContext, "Hi Bro , 不能关注自己哟~");
        }
    }
}
