/*
 * Binds a list of UserBean entries into RecyclerView rows in one of three modes, chosen by the
 * friendsType string passed to setList: "Recommend", "Friends" or "WeiBo". onBindViewHolder fills
 * the avatar, nickname and sex icon, adds signature and recommendation text depending on the mode,
 * and sets the action button's label. ClickListener later reads that label back to decide whether
 * a tap opens a chat, a follow or an unfollow. Follow and unfollow go through
 * httpOperateAttention, which posts to the server and, on success, flips the user's attention flag
 * in the shared list and redraws. Taps made while logged out open LoginAndRegisterActivity
 * instead.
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
import com.example.dbh91.homies.model.bean.UserBean;
import com.example.dbh91.homies.rongim.LinkService;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.ui.activity.LoginAndRegisterActivity;
import com.example.dbh91.homies.view.ui.activity.MainActivity;
import com.example.dbh91.homies.view.ui.activity.OtherUsersActivity;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class FriendsListAdapter extends RecyclerView.Adapter<FriendsListAdapter.FriendsViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Backing data, shared with the click handlers and HTTP callbacks, which read and update
     * entries by position. It stays null until setList is called, so getItemCount reports 0 until
     * then.
     */
    private ArrayList<UserBean> list;
    /**
     * Selects the branch in onBindViewHolder; only "Recommend", "Friends" and "WeiBo" match a
     * case.
     */
    private String friendsType;


    public FriendsListAdapter(Context mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces data and mode together without notifying the adapter, so rows refresh only after a
     * notify call or when the adapter is first attached.
     */
    public void setList(ArrayList<UserBean> list, String friendsType) {
        this.list = list;
        this.friendsType = friendsType;
    }

    @Override
    public FriendsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_friends_layout, parent, false);
        FriendsViewHolder viewHolder = new FriendsViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FriendsViewHolder holder, int position) {
        UserBean userBean = list.get(position);
        // The nested user object holds every field shown in the row, plus the attention flag that
        // drives the button.
        final UserBean.Attribute.User user = userBean.getAttribute().gettUser();

        // Listeners are reattached on every bind so they capture this bind's holder and position.
        ClickListener(holder, position);

        switch (friendsType) {
            // The label set here ("已关注" followed, "关注" follow) is the state ClickListener reads
            // later, so these literals must match the ones compared there.
            case "Recommend":
                //用于推荐的好友列表
                if (user.isAttention()) {
                    //关注
                    holder.tvFriendsAttentionButton.setText("已关注");
                    holder.tvFriendsAttentionButton.setBackgroundResource(R.drawable.friends_attention_button_background);
                    holder.tvFriendsAttentionButton.setTextColor(mContext.getResources().getColor(R.color.gray_95));
                } else {
                    holder.tvFriendsAttentionButton.setText("关注");
                    holder.tvFriendsAttentionButton.setBackgroundResource(R.drawable.friends_unattention_button_background);
                    holder.tvFriendsAttentionButton.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                holder.tvUserSignature.setVisibility(View.VISIBLE);
                holder.tvRecommendedType.setVisibility(View.VISIBLE);

                //填充数据
                NetWorkUtil.downloadHeadPicture(user.getHeadUrl(), holder.civUserLogo, mContext);
                String nameStr = user.getNickName();
                // Names longer than six characters keep their first five plus an ellipsis: the
                // seven-character name ABCDEFG shows as ABCDE..., while a six-character name is
                // shown unchanged.
                if (nameStr.length() > 6){
                    nameStr = nameStr.substring(0 , 5) + "...";
                }
                holder.tvUserNickName.setText(nameStr);
                holder.tvUserSignature.setText(user.getIntroduction());
                // getToTimes supplies the recommendation line, which is shown only in this mode.
                holder.tvRecommendedType.setText(user.getToTimes());
                // Sex 0 gets the girl icon; every other value gets the boy icon.
                if (user.getSex() == 0) {
                    holder.ivUserSex.setImageResource(R.mipmap.ic_girl);
                } else {
                    holder.ivUserSex.setImageResource(R.mipmap.ic_boy);
                }

                break;
            case "Friends":
                // Friends rows always carry the chat label "聊天", which routes taps to a
                // conversation instead of a follow request.
                holder.tvFriendsAttentionButton.setText("聊天");
                holder.tvFriendsAttentionButton.setBackgroundResource(R.drawable.friends_unattention_button_background);

                holder.tvUserSignature.setVisibility(View.VISIBLE);
                holder.tvRecommendedType.setVisibility(View.GONE);

                //填充数据
                NetWorkUtil.downloadHeadPicture(user.getHeadUrl(), holder.civUserLogo, mContext);
                holder.tvUserNickName.setText(user.getNickName());
                holder.tvUserSignature.setText(user.getIntroduction());
                if (user.getSex() == 0) {
                    holder.ivUserSex.setImageResource(R.mipmap.ic_girl);
                } else {
                    holder.ivUserSex.setImageResource(R.mipmap.ic_boy);
                }
                break;
            case "WeiBo":
                if (user.isAttention()) {
                    //关注
                    holder.tvFriendsAttentionButton.setText("已关注");
                    holder.tvFriendsAttentionButton.setBackgroundResource(R.drawable.friends_attention_button_background);
                    holder.tvFriendsAttentionButton.setTextColor(mContext.getResources().getColor(R.color.gray_95));
                } else {
                    holder.tvFriendsAttentionButton.setText("关注");
                    holder.tvFriendsAttentionButton.setBackgroundResource(R.drawable.friends_unattention_button_background);
                    holder.tvFriendsAttentionButton.setTextColor(mContext.getResources().getColor(R.color.white));
                }
                // WeiBo rows show only the avatar, name, sex icon and follow button; the signature
                // and recommendation lines are hidden.
                holder.tvUserSignature.setVisibility(View.GONE);
                holder.tvRecommendedType.setVisibility(View.GONE);

                //填充数据
                NetWorkUtil.downloadHeadPicture(user.getHeadUrl(), holder.civUserLogo, mContext);
                holder.tvUserNickName.setText(user.getNickName());

                if (user.getSex() == 0) {
                    holder.ivUserSex.setImageResource(R.mipmap.ic_girl);
                } else {
                    holder.ivUserSex.setImageResource(R.mipmap.ic_boy);
                }

                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list means setList has not run yet, so no rows are bound.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches a row's views once per inflation. arlFriendsAttentionButton is the tap target and
     * tvFriendsAttentionButton is its label.
     */
    public class FriendsViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFriendsAttentionButton;
        private CircleImageView civUserLogo;
        private TextView tvUserNickName;
        private TextView tvUserSignature;
        private TextView tvRecommendedType;
        private AutoRelativeLayout arlFriendsAttentionButton;
        ImageView ivUserSex;


        public FriendsViewHolder(View itemView) {
            super(itemView);
            // Scales the inflated row through AutoUtils before the view lookups.
            AutoUtils.autoSize(itemView);

            arlFriendsAttentionButton = ((AutoRelativeLayout) itemView.findViewById(R.id.arlFriendsAttentionButton));

            tvFriendsAttentionButton = ((TextView) itemView.findViewById(R.id.tvFriendsAttentionButton));
            tvUserSignature = ((TextView) itemView.findViewById(R.id.tvUserSignature));
            tvRecommendedType = ((TextView) itemView.findViewById(R.id.tvRecommendedType));


            civUserLogo = ((CircleImageView) itemView.findViewById(R.id.civUserLogo));
            tvUserNickName = ((TextView) itemView.findViewById(R.id.tvUserNickName));
            ivUserSex = ((ImageView) itemView.findViewById(R.id.ivUserSex));
        }
    }

    /**
     * Both listeners first check the stored login state ("ok" means logged in) and otherwise open
     * LoginAndRegisterActivity. The avatar opens OtherUsersActivity with the user's id passed as
     * the string extra "oid". The button picks its action from its current label.
     */
    private void ClickListener(final FriendsViewHolder holder, final int position) {
        //点击头像跳转到用户信息界面
        holder.civUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    Intent intent = new Intent(mContext , OtherUsersActivity.class);
                    intent.putExtra("oid" , "" + list.get(position).getAttribute().gettUser().getId());
                    mContext.startActivity(intent);
                } else {
                    mContext.startActivity(new Intent(mContext , LoginAndRegisterActivity.class));
                }
            }
        });

        holder.arlFriendsAttentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed label is the only state consulted, so it reflects the last bind.
                // After a successful follow, the rebind turns "关注" into "已关注" and the next tap
                // cancels the follow.
                String str = holder.tvFriendsAttentionButton.getText().toString();

                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    if (str.equals("聊天")) {
                        //聊天
                        UserBean userBean = list.get(position);
                        UserBean.Attribute.User user = userBean.getAttribute().gettUser();

                        // The chat path requires the adapter to have been built with a
                        // MainActivity as its context; any other context makes this cast throw
                        // ClassCastException.
                        MainActivity mainActivity = (MainActivity) mContext;

                        // Builds the messaging link for the logged-in user's id and opens a
                        // conversation keyed by the friend's id, titled with their nickname.
                        LinkService linkService = new LinkService(mContext ,
                                new UserInfo(mContext).getId());
                        linkService.startRongConversation(mainActivity, "" + user.getId(),
                                user.getNickName());
                    } else if (str.equals("已关注")) {
                        //取消关注
                        httpOperateAttention("cancel",
                                "" + list.get(position).getAttribute().gettUser().getId(),
                                position);
                    } else {
                        //关注
                        httpOperateAttention("add",
                                "" + list.get(position).getAttribute().gettUser().getId(),
                                position);
                    }
                } else {
                    mContext.startActivity(new Intent(mContext ,
                            LoginAndRegisterActivity.class));
                }
            }
        });
    }

    /**
     * Sends a follow request (type "add") or an unfollow request (any other type) for user oid, on
     * behalf of the logged-in user. On success it updates the entry at position and redraws the
     * whole list. On error it shows only a toast and leaves the list untouched.
     */
    private void httpOperateAttention(final String type, final String oid, final int position) {
        String url;
        if (type.equals("add")) {
            url = HttpUrlUtils.ADD_ATTENTION;
        } else {
            url = HttpUrlUtils.CANCLE_ATTENTION;
        }

        // Both ids are strings, so this compares them as text; following oneself is refused
        // locally and no request is sent.
        if (!oid.equals(new UserInfo(mContext).getId())) {
            RequestParams params = new RequestParams(url);
            params.addBodyParameter("uid", new UserInfo(mContext).getId());
            // uid is the acting user; Buid is the user being followed or unfollowed.
            params.addBodyParameter("Buid", oid);

            x.http().post(params, new MyCallBack() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);

                    // Any success callback counts as done, because the response body is not
                    // inspected here.
                    if (type.equals("add")) {
                        //已关注
                        UserBean userBean = list.get(position);
                        userBean.getAttribute().gettUser().setAttention(true);
                        // Removing and reinserting the same object at the same index keeps the
                        // order unchanged. notifyDataSetChanged then rebinds, so the button label
                        // follows the new flag.
                        list.remove(position);
                        list.add(position , userBean);
                        notifyDataSetChanged();
                        ToastUtils.showShortToast(mContext , "已关注");
                    } else {
                        //已取消关注
                        UserBean userBean = list.get(position);
                        userBean.getAttribute().gettUser().setAttention(false);
                        list.remove(position);
                        list.add(position , userBean);
                        notifyDataSetChanged();
                        ToastUtils.showShortToast(mContext , "已取消");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);

                    // The error toast tells follow from unfollow using the same type string.
                    if (type.equals("add")) {
                        ToastUtils.showShortToast(mContext , "关注失败!");
                    } else {
                        ToastUtils.showShortToast(mContext , "取消关注失败!");
                    }
                }
            });
        } else {
            //自己不能添加自己为关注
            ToastUtils.showShortToast(mContext , "Hi Bro , 不能关注自己哟~");
        }
    }
}
