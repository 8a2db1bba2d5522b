/*
 * Shows a paged list of nearby users fetched from the server by the stored longitude and latitude,
 * with pull-to-refresh and load-more. Every fetch goes through httpGetDate, whose success callback
 * parses the response and hands the rows to getData. getData reads httpStatus to decide whether to
 * append the rows, replace the list or mark the end. The refresh and load-more delegate methods
 * set httpStatus, pageNo and haveMore before fetching, so these three fields tie each request to
 * how its result is merged. The adapter holds the same list instance, so every change to list is
 * followed by notifyDataSetChanged.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.presenter.SquareForFieldPresenter;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.view.adapter.NearbyUsersAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.example.dbh91.homies.view.customize_view.OptimizationRecyclerView;
import com.github.ybq.android.spinkit.style.Circle;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 附近用户列表
 * */
public class NearbyUsersActivity extends DarkStatusBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate  {

    private NearbyUsersAdapter nearbyUsersAdapter;
    private AutoRelativeLayout arlClose;					//关闭按钮
    private Context mContext;								//上下文
    private TextView tvTitleNearby;
    private LinearLayout llView;
    private RelativeLayout inLoading;

    private BGARefreshLayout bgaRefreshLayout;
    private OptimizationRecyclerView orvNearByUsers;

    /**
     * Backing rows for the adapter, which gets this instance in initView; the code here only
     * clears and refills it and never reassigns it.
     */
    private ArrayList<HashMap<String,String>> list = new ArrayList<>();

    /**
     * Page index sent as pageNo. Refresh resets it to 1 and each load-more gesture increments it,
     * so after a refresh and three load-more gestures the request carries pageNo=4 with pageCount
     * 20.
     */
    private int pageNo = 1;
    private int pageCount = 20;
    /**
     * Empty marks the first load from onCreate. The delegate callbacks switch it to the refresh or
     * loadMore marker and nothing sets it back to empty, so getData's first branch handles only
     * the initial request.
     */
    private String httpStatus = "";
    private String refresh = "refresh";
    private String loadMore = "loadMore";
    /**
     * Cleared when a load-more page comes back empty and set again by refresh; while it is false,
     * load-more gestures start no request.
     */
    private boolean haveMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_users);
        MyApplication.addActivity(this);
        httpGetDate();
    }

    @Override
    protected void initView() {
        mContext = this;
        arlClose = (AutoRelativeLayout) findViewById(R.id.arlClose);
        tvTitleNearby = (TextView) findViewById(R.id.tvTitleNearby);
        llView = (LinearLayout) findViewById(R.id.llView);
        inLoading = (RelativeLayout)findViewById(R.id.rlLoading);
        ProgressBar progressBar=(ProgressBar) findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        progressBar.setIndeterminateDrawable(circle);
        bgaRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        bgaRefreshLayout.setDelegate(this);
        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(mContext,true);
        bgaMeiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.refreshing);
        bgaMeiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh_change_to_05);
        bgaMeiTuanRefreshViewHolder .setChangeToReleaseRefreshAnimResId(R.drawable.pulling);
        bgaRefreshLayout.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);
        orvNearByUsers = (OptimizationRecyclerView) findViewById(R.id.orvNearByUsers);
        nearbyUsersAdapter = new NearbyUsersAdapter(mContext,list);
        orvNearByUsers.setAdapter(nearbyUsersAdapter);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        orvNearByUsers.setLayoutManager(manager);
    }

    @Override
    protected void initListener() {
        arlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 根据请求情况判断添加数据
     * @param date
     */
    private void getData(ArrayList<HashMap<String,String>> date){

        // Initial load: a non-empty page is appended; an empty first page shows a toast saying
        // there is no data yet.
        if (httpStatus.equals("")){
            if (date.size() > 0){
                list.addAll(date);
                nearbyUsersAdapter.notifyDataSetChanged();
            }else{
                ToastUtils.showShortToast(mContext, "暂无数据");
            }
        }else if(httpStatus.equals(refresh)){
            // A refresh replaces the list only when the new page has rows, so an empty response
            // leaves the old rows on screen; the refresh spinner is stopped either way.
            if (date.size()>0){
                list.clear();
                list.addAll(date);
                nearbyUsersAdapter.notifyDataSetChanged();
            }
            bgaRefreshLayout.endRefreshing();
        }else if (httpStatus.equals(loadMore)){
            // Load more appends a non-empty page. An empty page clears haveMore so later gestures
            // send no request, and an end-of-list toast is shown.
            if (date.size()>0){
                list.addAll(date);
                nearbyUsersAdapter.notifyDataSetChanged();
                bgaRefreshLayout.endLoadingMore();
            }else {
                haveMore = false;
                bgaRefreshLayout.endLoadingMore();
                ToastUtils.showShortToast(mContext,"已到底部!");
            }
        }
    }

    /**
     * 从服务器获取数据
     */
    private void httpGetDate() {
        RequestParams params = new RequestParams(HttpUrlUtils.MORE_NEARBY);
        // Location is read from UserInfo on every call, so a refresh uses whatever position is
        // stored at that moment.
        params.addBodyParameter("lon",new UserInfo(mContext).getLon());
        params.addBodyParameter("lat",new UserInfo(mContext).getLat());
        params.addBodyParameter("pageNo",pageNo+"");
        params.addBodyParameter("pageCount",pageCount+"");
        x.http().get(params, new MyCallBack() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Reveals the content area and hides the loading overlay; after the first success
                // these calls change nothing.
                llView.setVisibility(View.VISIBLE);
                inLoading.setVisibility(View.GONE);
                ArrayList<HashMap<String,String>> date = SquareForFieldPresenter.getMoreList(result);
                getData(date);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed request uncovers the list as a reply does and ends a refresh or
                // load-more; a failed load-more asks for the same page again next time.
                llView.setVisibility(View.VISIBLE);
                inLoading.setVisibility(View.GONE);
                bgaRefreshLayout.endRefreshing();
                bgaRefreshLayout.endLoadingMore();
                if (httpStatus.equals(loadMore)) {
                    pageNo--;
                }
                ToastUtils.showShortToast(mContext, "加载失败!");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Scrolls to the top before the list is replaced, then restarts paging from page 1 and
        // allows load-more again.
        orvNearByUsers.scrollToPosition(0);
        httpStatus = refresh;
        haveMore = true;
        pageNo = 1;
        httpGetDate();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns true only when a request was started, which tells the refresh layout a load-more
        // is in progress; once haveMore is false it returns false and sends nothing.
        pageNo++;
        httpStatus = loadMore;
        if (haveMore){
            httpGetDate();
            return true;
        }
       return false;
    }
}
