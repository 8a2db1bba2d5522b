/*
 * Shows the signed-in user's chat contacts in a pull-to-refresh list, fetched one page at a time
 * from the message-list endpoint. onCreateView builds the views and either requests page 1 or
 * shows the no-network panel. Pull-down, pull-up and the reload button all go through httpGetDate,
 * whose callback sends parsed rows to setData or sends failures to httpFailed. The httpStatus
 * field records which kind of request is in flight ("", refresh or loadMore), and both handlers
 * branch on it. pageNo and haveMore carry the paging position between calls.
 */
package com.example.dbh91.homies.view.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.MessageChatBean;
import com.example.dbh91.homies.pact.MessageChatPresenterInterface;
import com.example.dbh91.homies.rongim.LinkService;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.SwipeItemLayout;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.MessageChildrenChatAdapter;
import com.example.dbh91.homies.view.customize_view.OptimizationRecyclerView;
import com.github.ybq.android.spinkit.style.Circle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 消息中心的聊天fragment
 */
public class MessageChildrenFragmentForChat extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private Context mContext;
    //网络请求成功，界面状态控件
    private RelativeLayout inLoading,rlDateEmpty,rlProgress,rlNoWiFi;
    private String selectTools;
    private View view;//加载布局
    private MessageChildrenChatAdapter chatAdapter;//聊天列表适配器
    private ArrayList<MessageChatBean> list;//联系人数据
    private Button btLoadingAgain;//重新加载按钮
    private MessageChatPresenterInterface messageChatPresenterInterface;
    private OptimizationRecyclerView orvChatList;
    private BGARefreshLayout bgaRefreshLayout;
    //上拉和下拉状态
    private int pageNo = 1,pageCount = 20;
    /**
     * httpStatus is "" for the first load or a reload, and refresh or loadMore while a pull
     * gesture's request is pending; setData and httpFailed read it to pick the view update.
     */
    private String httpStatus = "",refresh = "refresh",loadMore="loadMore";
    /**
     * Goes false once a load-more page comes back empty, which stops further load-more requests
     * until a pull-down refresh sets it back to true.
     */
    private boolean haveMore = true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //widget需要的有：刷新，recyclerview,聊天适配器，滚动toast
        view =inflater.inflate(R.layout.fragment_message_children_for_chat,null);
        mContext = getActivity();
        // The fragment must be created with an arguments Bundle, since getArguments() is
        // dereferenced without a null check.
        selectTools = getArguments().getString("selectTitle");
        initView();
        initListener();
        //联网
        if (NetWorkUtil.isNetworkAvalible(mContext)){
            httpGetDate();
        }else {
            httpStatus("NotNetWork");
        }
        return view;
    }
    //初始化View
    private void initView() {
        //下拉刷新
        bgaRefreshLayout = (BGARefreshLayout)view.findViewById(R.id.rl_modulename_refresh);
        // Routes pull-down and pull-up gestures to onBGARefreshLayoutBeginRefreshing and
        // onBGARefreshLayoutBeginLoadingMore below.
        bgaRefreshLayout.setDelegate(this);
        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(mContext,true);
        bgaMeiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.refreshing);
        bgaMeiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh_change_to_05);
        bgaMeiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.pulling);
        bgaRefreshLayout.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);
        //加载动画
        inLoading =(RelativeLayout)view.findViewById(R.id.inLoding);
        ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        progressBar.setIndeterminateDrawable(circle);
        //无数据、没有关注、没有网络
        rlDateEmpty = (RelativeLayout)view.findViewById(R.id.rlDateEmpty);
        btLoadingAgain = (Button)view.findViewById(R.id.btLoadingAgain);
        rlProgress = (RelativeLayout)view.findViewById(R.id.rlProgress);
        rlNoWiFi = (RelativeLayout)view.findViewById(R.id.rlNoWiFi);
        //聊天列表
        list = new ArrayList<>();
        orvChatList = (OptimizationRecyclerView)view.findViewById(R.id.orvChatList);
        // Lets rows be swiped open, which exposes the delete child view handled in initListener.
        orvChatList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        chatAdapter = new MessageChildrenChatAdapter(mContext);
        chatAdapter.setNewData(list);
        orvChatList.setAdapter(chatAdapter);
        orvChatList.setLayoutManager(new LinearLayoutManager(mContext));
    }
    //初始化监听
    private void initListener() {
        //列表item事件
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.arlItemMain:
                        // Looks up the row in the fragment's list by adapter position, so list and
                        // the adapter data must stay in the same order.
                        MessageChatBean bean = list.get(position);
                        Activity activity = ((Activity)mContext);
                        new LinkService(mContext, new UserInfo(mContext).getId())
                                .startRongConversation(activity,bean.getUserId()+"",bean.getUserNickName());
                        break;
                    case R.id.delete:
                        // Removes only the local row, with no server call, and notifyItemRemoved
                        // updates just that position rather than rebinding the whole list.
                        adapter.getData().remove(position);
                        adapter.notifyItemRemoved(position);
                        break;
                }
            }
        });
        //重新加载
        btLoadingAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    inLoading.setVisibility(View.VISIBLE);
                    rlProgress.setVisibility(View.VISIBLE);
                    rlDateEmpty.setVisibility(View.GONE);
                    // The response arrives later through the callback, so resetting httpStatus
                    // right after the call still makes setData treat the result as a first load.
                    httpGetDate();
                    httpStatus = "";
            }
        });

    }
    /**
     * Applies one page of results according to httpStatus. For example, a first load with 20 rows
     * hides the loading overlay and shows them, while a first load with 0 rows shows the empty
     * panel.
     */
    private void setData( ArrayList<MessageChatBean> date) {
        if (httpStatus.equals("")){
            if (date.size()>0){
                httpStatus("succeed");
                list.addAll(date);
                chatAdapter.setNewData(list);
                chatAdapter.notifyDataSetChanged();
            }else {
                httpStatus("noDate");
            }
        }else if (httpStatus.equals(refresh)){
            if (date.size()>0){
                list.clear();
                list.addAll(date);
                chatAdapter.setNewData(list);
                chatAdapter.notifyDataSetChanged();
            }
            // Runs even when the refreshed page is empty, so the spinner stops and the old rows
            // stay on screen.
            bgaRefreshLayout.endRefreshing();
        }else if (httpStatus.equals(loadMore)){
            if (date.size()>0){
                list.addAll(date);
                chatAdapter.setNewData(list);
                chatAdapter.notifyDataSetChanged();
                bgaRefreshLayout.endLoadingMore();
            }else {
                // An empty page means the server has no more rows, so the layout is closed and the
                // user is told the bottom has been reached.
                haveMore = false;
                bgaRefreshLayout.endLoadingMore();
                ToastUtils.showShortToast(mContext,"已到底部!");
            }
        }
    }

    /**
     * 请求失败: 结束刷新和加载, 加载更多退回页数, 初次加载显示重新加载
     */
    private void httpFailed() {
        bgaRefreshLayout.endRefreshing();
        bgaRefreshLayout.endLoadingMore();
        // The load-more gesture already advanced pageNo, so a failed page is stepped back; after a
        // failure on page 3, for example, the next pull asks for page 3 again.
        if (httpStatus.equals(loadMore)) {
            pageNo--;
        } else if (httpStatus.equals("")) {
            httpStatus("noDate");
            // Must come after httpStatus("noDate"), which sets the follow-to-chat hint on this
            // button; here the button is relabelled as a reload action.
            btLoadingAgain.setText("重新加载");
        }
    }

    //根据网络结果控制页面
    private void httpStatus(String http) {
        // Only the three listed values change the views, and any other string leaves them as they
        // are. The no-network case also hides the empty panel so the two panels never show at
        // once.
        switch (http){
            case "succeed":
                inLoading.setVisibility(View.GONE);
                break;
            case "noDate":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.VISIBLE);
                btLoadingAgain.setText("互相关注后可以聊天哦");
                break;
            case "NotNetWork":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.GONE);
                rlNoWiFi.setVisibility(View.VISIBLE);
                break;
        }
    }
    //联网获取消息数据
    private void httpGetDate() {
        // Posts uid, pageNo and pageCount (20) as body parameters, so each call returns the page
        // that pageNo currently points to.
        RequestParams params = new RequestParams(HttpUrlUtils.MESSAGR_LIST);
        params.addBodyParameter("uid",new UserInfo(mContext).getId());
        params.addBodyParameter("pageNo",pageNo+"");
        params.addBodyParameter("pageCount",pageCount+"");
        x.http().post(params, new MyCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A non-ok status and a malformed body are both treated as failures, so the
                    // refresh or load-more indicator is still ended.
                    if (jsonObject.getString("status").equals("ok")){
                        JSONArray arr = jsonObject.getJSONObject("attribute").getJSONArray("charlist");
                        // The returned list is the shared static buffer of MessageListDate;
                        // setData copies its rows into list before the next parse clears it.
                        ArrayList<MessageChatBean> date = MessageListDate.getDate(arr);
                        setData(date);
                    } else {
                        httpFailed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    httpFailed();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                httpFailed();
            }
        });
    }
    /*聊天列表数据转换*/
    public static class MessageListDate{
        public static ArrayList<MessageChatBean> dateList = new ArrayList<>();
        /**
         * Turns each JSON object into a bean from its uid, id, content, name and headUrl fields.
         * An entry missing any of these is skipped, so the result can be shorter than arr.
         */
        public static ArrayList<MessageChatBean> getDate(JSONArray arr) {
            dateList.clear();
            if (arr.length()>0){
                for (int i = 0;i<arr.length();i++){
                    try {
                        JSONObject obj = arr.getJSONObject(i);
                        MessageChatBean bean = new MessageChatBean();
                        bean.setUserId(obj.getString("uid"));
                        bean.setMessageId(obj.getString("id"));
                        bean.setChatInfo(obj.getString("content"));
                        bean.setUserNickName(obj.getString("name"));
                        bean.setUserLogo(obj.getString("headUrl"));
                        dateList.add(bean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return dateList;
        }
    }
    /*实现下拉刷新，上拉加载*/
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Returns to the top, marks the request as a refresh, and restarts paging from page 1 with
        // more pages assumed.
        orvChatList.scrollToPosition(0);
        httpStatus = refresh;
        haveMore = true;
        pageNo = 1;
        httpGetDate();
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page number is advanced before the haveMore check. The return value tells the layout
        // whether a load was started, and false is returned once haveMore is false.
        pageNo++;
        httpStatus = loadMore;
        if (haveMore){
            httpGetDate();
            return true;
        }else {
            return false;
        }
    }

}
