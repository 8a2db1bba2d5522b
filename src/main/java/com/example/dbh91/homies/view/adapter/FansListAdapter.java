/*
 * Binds a list of users, each held as a string map, into rows with avatar, nickname, a follow
 * button and either a sex icon or a time view, and lets the user follow or unfollow each one from
 * that button. onBindViewHolder fills a row and then calls click, which either sends a follow
 * request at once or opens a confirmation dialog whose OK button sends the unfollow request
 * through click2. httpOperateAttention posts the request and, on success, edits the shared
 * dateList entry and calls notifyDataSetChanged so every row is rebound from the updated data. The
 * title and sign passed to the constructor decide the button wording and the info line.
 */
package com.example.dbh91.homies.view.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.zhy.autolayout.utils.AutoUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *
 *关注列表和粉丝列表适配器
 **/

public class FansListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Compared against "粉丝" (fans): that value selects fans-list wording for the button and, after
     * an unfollow, keeps the row instead of removing it.
     */
    private String title;
    private Context mContext;
    /**
     * Row data read by key: headUrl, nickName, isAttention ("0" or "1"), sex, postNum,
     * battentionNum and id; the constructor stores the caller's list reference, and it is edited
     * in place after requests succeed.
     */
    private ArrayList<HashMap<String,String>> dateList;
    private String sign; //列表入口，取值：mine表示从我的界面进入，notice表示通知列表
    public FansListAdapter(Context context, ArrayList<HashMap<String,String>> dateList, String title,String sign) {

        this.dateList=dateList;
        this.mContext=context;
        this.title=title;
        this.sign=sign;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.fans_list_item, null);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = ((MyViewHolder) holder);
        HashMap<String, String> map = dateList.get(position);
        //设置头像
        NetWorkUtil.downloadHeadPicture(map.get("headUrl"), myViewHolder.civLogo, mContext);
        //设置昵称
        String nick=map.get("nickName");
        // Nicknames of 15 or more characters keep the first 14 and gain "...", e.g. a 20-character
        // name shows as 14 characters plus the ellipsis.
        if(nick.length()>=15){
            nick = nick.substring(0, 14);
            nick=nick+"...";
        }
        myViewHolder.tvUserNickName.setText(nick);


        //设置背景
        if(map.get("isAttention").equals("0")){//判断是否已经关注,1表示已,0表示尚未
           // Not followed: fans rows offer "关注" (follow), while other lists show "已关注"; click
           // treats that text as already followed, so tapping it in those lists opens the unfollow
           // dialog.
           myViewHolder.tvFriendsAttentionButton.setBackgroundResource(R.drawable.friends_unattention_button_background);
            if(title.equals("粉丝")){
                myViewHolder.tvFriendsAttentionButton.setText("关注");
            }else{
                myViewHolder.tvFriendsAttentionButton.setText("已关注");
            }
            myViewHolder.tvFriendsAttentionButton.setTextColor(Color.parseColor("#FFFFFF"));

        }else{
            // Followed: both list types show "互相关注" on the darker followed background.
            myViewHolder.tvFriendsAttentionButton.setBackgroundResource(R.drawable.friends_attention_button_background);
            if(title.equals("粉丝")){
                myViewHolder.tvFriendsAttentionButton.setText("互相关注");
            }else{
                myViewHolder.tvFriendsAttentionButton.setText("互相关注");
            }
            myViewHolder.tvFriendsAttentionButton.setTextColor(Color.parseColor("#434343"));

        }

        if (sign.equals("mine")) {//从我的界面进入，显示性别
            myViewHolder.ivSex.setVisibility(View.VISIBLE);
            myViewHolder.tvTime.setVisibility(View.GONE);
            // Sex "0" picks the girl icon; any other value picks the boy icon.
            if(map.get("sex").equals("0")){
                myViewHolder.ivSex.setImageResource(R.mipmap.ic_girl);
            }else{
                myViewHolder.ivSex.setImageResource(R.mipmap.ic_boy);
            }
        }else{//隐藏性别，显示时间
            myViewHolder.ivSex.setVisibility(View.GONE);
            myViewHolder.tvTime.setVisibility(View.VISIBLE);
        }
        //设置信息
        if (sign.equals("notice")) {
            // Notification rows read as "followed you" in black; every other sign shows post and
            // fan counts from the row map in grey.
            myViewHolder.tvLikeinfo.setText("关注了你");
            myViewHolder.tvLikeinfo.setTextColor(Color.parseColor("#000000"));
        }else{
            myViewHolder.tvLikeinfo.setText("原创 " + map.get("postNum") + "  粉丝 " + map.get("battentionNum"));
            myViewHolder.tvLikeinfo.setTextColor(Color.parseColor("#A5A5A5"));
        }

        // The listener is set on each bind, replacing the one left from the row's previous item,
        // and captures this position.
        click(myViewHolder, position);


    }
    @Override
    public int getItemCount() {
        return dateList.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvFriendsAttentionButton,tvUserNickName,tvLikeinfo, tvTime;
        private CircleImageView civLogo;
        private ImageView ivSex;


        /**
         * Looks up the row's views once per holder, after AutoUtils sizing, so binding only sets
         * content.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            civLogo= itemView.findViewById(R.id.civLogo);
            tvUserNickName= itemView.findViewById(R.id.tvUserNickName);
            tvTime= itemView.findViewById(R.id.tvTime);
            tvFriendsAttentionButton= itemView.findViewById(R.id.tvFriendsAttentionButton);
            tvLikeinfo=itemView.findViewById(R.id.tvLikeinfo);
            ivSex=itemView.findViewById(R.id.ivSex);
        }
    }



    /**
     * Chooses follow or unfollow from the button's current text rather than from dateList: any
     * text other than "已关注" or "互相关注" sends an add request straight away.
     */
    private void click(final MyViewHolder myViewHolder, final int position){
        myViewHolder.tvFriendsAttentionButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
              if(!myViewHolder.tvFriendsAttentionButton.getText().equals("已关注")&&!myViewHolder.tvFriendsAttentionButton.getText().equals("互相关注")){
                  //如果尚未关注
                  httpOperateAttention(dateList.get(position).get("id"), position, "add", myViewHolder);

              }else{//如果已经关注，弹窗确认取消关注
                  // The dialog helper returns the dialog and its two buttons in a list that click2
                  // unpacks by index.
                  ArrayList<Object> objectList = NetWorkUtil.creatAttentionDialog(mContext);
                  click2(objectList, position, "cancel", myViewHolder);
              }

            }
        });
    }
    /**
     * Expects objectList to hold the Dialog at index 0, the confirm layout at 1 and the cancel
     * layout at 2; the casts fail on any other order. Confirming sends the request with the given
     * type and then dismisses; cancelling only dismisses.
     */
    private void click2(ArrayList<Object> objectList, final int position, final String type,
                        final MyViewHolder myViewHolder) {//取消关注的确认弹窗
        final Dialog dialog = (Dialog) objectList.get(0);
        RelativeLayout rlOk = (RelativeLayout) objectList.get(1);
        RelativeLayout rlCancle = (RelativeLayout) objectList.get(2);
        rlOk.setOnClickListener(new View.OnClickListener() {//点击取消关注
            @Override
            public void onClick(View v) {
                httpOperateAttention(dateList.get(position).get("id"), position, type, myViewHolder);
                dialog.dismiss();
            }
        });
        rlCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Any type other than "add" goes to the cancel URL. The body carries uid, the logged-in user's
     * id from UserInfo, and Buid, the row's id.
     */
    private void httpOperateAttention(String oid, final int position, final String type, final MyViewHolder myViewHolder){
        String url;
        if(type.equals("add")){//关注
            url= HttpUrlUtils.ADD_ATTENTION;
        }else{//取消关注
            url= HttpUrlUtils.CANCLE_ATTENTION;
        }
        RequestParams requestParams=new RequestParams(url);
        requestParams.addBodyParameter("uid",new UserInfo(mContext).getId());
        requestParams.addBodyParameter("Buid",oid);//Buid表示被动(被操作)的用户，比如被关注
        x.http().post(requestParams, new MyCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if(type.equals("add")){//关注
                    // Updates both the map and the visible button, then rebinds all rows so later
                    // binds read the new isAttention value.
                    dateList.get(position).put("isAttention", "1");
                    myViewHolder.tvFriendsAttentionButton.setBackgroundResource(R.drawable.friends_attention_button_background);
                    myViewHolder.tvFriendsAttentionButton.setText("互相关注");
                    myViewHolder.tvFriendsAttentionButton.setTextColor(Color.parseColor("#434343"));
                    notifyDataSetChanged();
                    ToastUtils.showShortToast(mContext,"关注成功");
                }else{//取消关注，如果是关注列表里的取消关注就移除数据
                    if(title.equals("粉丝")){//粉丝列表恢复为未关注状态
                        dateList.get(position).put("isAttention", "0");
                        myViewHolder.tvFriendsAttentionButton.setBackgroundResource(R.drawable.friends_unattention_button_background);
                        myViewHolder.tvFriendsAttentionButton.setText("关注");
                        myViewHolder.tvFriendsAttentionButton.setTextColor(Color.parseColor("#ffffff"));
                    }else{//移除数据
                        // Removing shifts later rows up; notifyDataSetChanged below rebinds them
                        // so their positions and listeners match the shortened list.
                        dateList.remove(position);
                    }
                    notifyDataSetChanged();
                    ToastUtils.showShortToast(mContext, "已取消");
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Failure only shows a toast; dateList and the button are left unchanged.
                if(type.equals("add")){//关注
                    ToastUtils.showShortToast(mContext, "关注失败!");
                }else{//取消关注
                    ToastUtils.showShortToast(mContext, "取消关注失败!");
                }
            }
        });
    }



}
