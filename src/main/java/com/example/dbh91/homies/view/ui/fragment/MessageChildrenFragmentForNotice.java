/*
 * Shows the notification tab: three tappable areas (comments, likes, new fans) with unread badges,
 * plus a list of notice rows. The list and the badge counts are fetched again on every onResume,
 * so returning from one of the opened list screens shows fresh data. A single GET returns both the
 * rows, which go through NotificationPresenter into dateList, and the three counts used by
 * setNumDate.
 */
package com.example.dbh91.homies.view.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.presenter.NotificationPresenter;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.view.adapter.MessageChildrenNoticeAdapter;
import com.example.dbh91.homies.view.customize_view.OptimizationRecyclerView;
import com.example.dbh91.homies.view.ui.activity.CommentListActivity;
import com.example.dbh91.homies.view.ui.activity.FansListActivity;
import com.example.dbh91.homies.view.ui.activity.GiveLikeActivity;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 消息中心的通知fragment
 */
public class MessageChildrenFragmentForNotice extends Fragment {
    private View view;//加载布局
    private TextView tvMessageNumber,tvLaudNumber,tvFansNumber;//通知文字，未读数量
    private AutoRelativeLayout arlComment,arlLaud,arlFans;//通知评论、点赞、粉丝区域
    private OptimizationRecyclerView orvNoticeList;
    private Context mContext;
    private MessageChildrenNoticeAdapter noticeAdapter;
    /**
     * The same list object is passed to the adapter in initView, and setData and onResume change
     * this list in place before notifying the adapter.
     */
    private ArrayList<HashMap<String,String>> dateList = new ArrayList<>();
    private String selectTools;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view =inflater.inflate(R.layout.fragment_message_children_for_notice,null);
        mContext = getActivity();
        selectTools = getArguments().getString("selectTitle");
        initView();
        initListener();
        return view;
    }
    /**
     * onResume runs after onCreateView, so the adapter exists here. Clearing first keeps a repeat
     * resume from showing duplicate rows, since setData only appends.
     */
    @Override
    public void onResume() {
        super.onResume();
        dateList.clear();
        noticeAdapter.notifyDataSetChanged();
        httpGetDate();
    }

    private void initView() {
        tvMessageNumber = (TextView)view.findViewById(R.id.tvMessageNumber);
        tvLaudNumber = (TextView)view.findViewById(R.id.tvLaudNumber);
        tvFansNumber = (TextView)view.findViewById(R.id.tvFansNumber);
        arlComment = (AutoRelativeLayout)view.findViewById(R.id.arlComment);
        arlLaud = (AutoRelativeLayout)view.findViewById(R.id.arlLaud);
        arlFans = (AutoRelativeLayout)view.findViewById(R.id.arlFans);
        orvNoticeList = (OptimizationRecyclerView)view.findViewById(R.id.orvNoticeList);
        // Because the adapter is given dateList itself, later additions need only a notify call
        // and not a new adapter.
        noticeAdapter = new MessageChildrenNoticeAdapter(mContext,dateList);
        orvNoticeList.setAdapter(noticeAdapter);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        orvNoticeList.setLayoutManager(manager);
    }
    //初始化监听
    private void initListener() {
        // Each area opens its list screen with sign "notice" and a matching title; the badge is
        // not cleared here but on the next resume's fetch.
        arlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,CommentListActivity.class);
                intent.putExtra("sign","notice");
                intent.putExtra("title","评论");
                startActivity(intent);
            }
        });
        arlLaud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GiveLikeActivity.class);
                intent.putExtra("sign","notice");
                intent.putExtra("title","赞");
                startActivity(intent);
            }
        });
        arlFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, FansListActivity.class);
                intent.putExtra("sign","notice");
                intent.putExtra("title","粉丝");
                startActivity(intent);
            }
        });
    }

    private void setData(ArrayList<HashMap<String, String>> date) {
        // An empty result leaves the list as onResume cleared it, so the tab shows no rows.
        if (date.size()>0){
            dateList.addAll(date);
            noticeAdapter.notifyDataSetChanged();
        }
    }
    private void httpGetDate() {
        RequestParams params = new RequestParams(HttpUrlUtils.TONG_ZHI_LIEBIAO);
        params.addBodyParameter("uid",new UserInfo(mContext).getId());
        // Sends only uid as a GET parameter. A non-ok status and a network error are both ignored,
        // leaving the list empty and the badges unchanged.
        x.http().get(params, new MyCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("ok")){
                        JSONObject list = jsonObject.getJSONObject("attribute").getJSONObject("list");
                        JSONArray arr = list.getJSONArray("user");
                        // The rows are applied before the counts are read, so if a count key is
                        // missing the list still fills but the badges keep their old values.
                        ArrayList<HashMap<String,String>> date = NotificationPresenter.getDateNotification(arr);
                        setData(date);
                        String likeInform = list.getString("likeInform");
                        String attentionInform = list.getString("attentionInform");
                        String commendInform = list.getString("commendInform");
                        setNumDate(likeInform,attentionInform,commendInform);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    /**
     * Each count arrives as a string: "0" hides its badge, and any other value is shown as it is,
     * so "12" displays 12.
     */
    private void setNumDate(String likeInform, String attentionInform, String commendInform) {
        if (!commendInform.equals("0")){
            tvMessageNumber.setText(commendInform);
            tvMessageNumber.setVisibility(View.VISIBLE);
        }else {
            tvMessageNumber.setVisibility(View.GONE);
        }
        if (!likeInform.equals("0")){
            tvLaudNumber.setText(likeInform);
            tvLaudNumber.setVisibility(View.VISIBLE);
        }else {
            tvLaudNumber.setVisibility(View.GONE);
        }
        if (!attentionInform.equals("0")){
            tvFansNumber.setText(attentionInform);
            tvFansNumber.setVisibility(View.VISIBLE);
        }else {
            tvFansNumber.setVisibility(View.GONE);
        }
    }
}
