/*
 * Shows a paged list of notification items for the current user, fetched from one of two endpoints
 * depending on the title extra. One mode string, httpStatus, tells the shared response handler
 * whether a result is the first load, a pull-down refresh or a load-more page. The pageNo and
 * haveMore fields carry paging state between requests. Parsed rows are put into dateList and shown
 * by GiveLikeAdapter, while httpStatus(String) switches the loading, empty and no-network
 * overlays.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.presenter.NotificationPresenter;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.GiveLikeAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.github.ybq.android.spinkit.style.Circle;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GiveLikeActivity extends DarkStatusBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private ImageView ivReturn;
    private RecyclerView recyclerView;
    private Context mContext;
    private GiveLikeAdapter adapter;
    private RelativeLayout inLoading;
    private RelativeLayout rlProgress;
    private RelativeLayout rlDateEmpty;
    private Button btLoadingAgain;
    private BGARefreshLayout bgaRefreshLayout;
    /**
     * Both sign and title come from the launching intent. Besides being shown and passed to the
     * adapter, title picks the endpoint and decides whether a pull-down refresh sends a request.
     */
    private String sign;
    private String title = "";
    private TextView tvTitlePopularity;
    /**
     * The adapter holds this same list, so it is always changed in place (addAll or clear) and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<HashMap<String, String>> dateList = new ArrayList<>();
    /**
     * Page numbers start at 1 and a refresh resets them to 1. pageCount is sent with every request
     * as the page size, so the server receives pageCount=20.
     */
    private int pageNo = 1;
    private int pageCount = 20;
    /**
     * Mode read by setDate: "" means the first load (or a retry), otherwise it equals refresh or
     * loadMore. It is set before each request is sent.
     */
    private String httpStatus = "";
    private String refresh = "refresh";
    private String loadMore = "loadMore";
    /**
     * Cleared when a load-more page comes back empty and set again by a refresh, so paging can
     * resume after new data arrives.
     */
    private boolean haveMore = true;
    private RelativeLayout rlNoWiFi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.give_like_activity);
        // Without a connection no request is sent and only the no-network overlay is shown.
        if (NetWorkUtil.isNetworkAvalible(mContext)){
            httpGetDate();
        }else {
            httpStatus("NotNetWork");
        }
    }

    @Override
    protected void initView() {
        mContext = this;
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        sign = getIntent().getStringExtra("sign");
        title = getIntent().getStringExtra("title");
        tvTitlePopularity = (TextView) findViewById(R.id.tvTitlePopularity);
        tvTitlePopularity.setText(title);

        // The adapter is given the dateList reference itself, which is why later additions to
        // dateList show up after a notify.
        adapter = new GiveLikeAdapter(mContext, dateList, sign,title);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        inLoading = (RelativeLayout) findViewById(R.id.inLoding);
        //---------------------进度条————------------------------
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        progressBar.setIndeterminateDrawable(circle);
        rlDateEmpty = (RelativeLayout) findViewById(R.id.rlDateEmpty);
        btLoadingAgain = (Button) findViewById(R.id.btLoadingAgain);
        rlProgress = (RelativeLayout) findViewById(R.id.rlProgress);
        rlNoWiFi = (RelativeLayout) findViewById(R.id.rlNoWiFi);
        //初始化刷新
        bgaRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        // Registering this activity as delegate routes pull-down and pull-up gestures to the two
        // onBGARefreshLayout callbacks, which drive paging.
        bgaRefreshLayout.setDelegate(this);
        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(mContext, true);
        bgaMeiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.refreshing);
        bgaMeiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh_change_to_05);
        bgaMeiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.pulling);
        bgaRefreshLayout.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btLoadingAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry shows the spinner overlay again and puts the mode back to "", so the
                // reply is handled as a first load. The reply arrives later through the callback,
                // so the reset after the call is already in place when setDate reads it.
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.VISIBLE);
                rlDateEmpty.setVisibility(View.GONE);
                httpGetDate();
                httpStatus = "";
            }
        });
    }

    /**
     * Applies one parsed page according to the current mode. In first-load mode a non-empty page
     * is appended and the overlay is hidden, while an empty page shows the empty-data view. In
     * refresh mode the list is replaced. In load-more mode the page is appended. For example, in
     * loadMore mode with 20 rows already shown, a page of 5 gives 25 rows; an empty page stops
     * further paging.
     */
    private void setDate(ArrayList<HashMap<String, String>> date){
        if (httpStatus.equals("")){
            if (date.size()>0){
                httpStatus("succeed");
                dateList.addAll(date);
                adapter.notifyDataSetChanged();
            }else {
                httpStatus("noDate");
            }
        }else if (httpStatus.equals(refresh)){
            if (date.size()>0){
                dateList.clear();
                dateList.addAll(date);
                adapter.notifyDataSetChanged();
            }
            // The refresh animation is ended whether or not rows came back; an empty refresh
            // result keeps the rows already shown.
            bgaRefreshLayout.endRefreshing();
        }else if (httpStatus.equals(loadMore)){
            if (date.size()>0){
                dateList.addAll(date);
                adapter.notifyDataSetChanged();
                bgaRefreshLayout.endLoadingMore();
            }else {
                // Later pull-ups see haveMore false and return without a request until a refresh
                // sets it back.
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
        if (httpStatus.equals(loadMore)) {
            pageNo--;
        } else if (httpStatus.equals("")) {
            httpStatus("noDate");
            btLoadingAgain.setText("重新加载");
        }
    }

    /**
     * 提示信息请求结果界面
     *
     * @param status 控制隐藏和显示信息的标记
     */
    private void httpStatus(String status) {
        // Any other status string leaves the views unchanged.
        switch (status) {
            case "succeed":
                inLoading.setVisibility(View.GONE);
                break;
            case "noDate":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.VISIBLE);
                btLoadingAgain.setText("暂无点赞动态");
                break;
            case "NotNetWork":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.GONE);
                rlNoWiFi.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets paging to page 1 and re-enables load-more. For the comment list ("评论") the
        // refresh is ended at once without a request, so that list is only fetched on open or on
        // retry.
        recyclerView.scrollToPosition(0);
        httpStatus = refresh;
        haveMore = true;
        pageNo = 1;
        if (title.equals("评论")){
            refreshLayout.endRefreshing();
        }else {
            httpGetDate();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page number is advanced before the haveMore check. After the first page (pageNo 1),
        // the first pull-up sends pageNo=2. Returning false tells the refresh layout that no load
        // is running, so it shows no loading-more state.
        pageNo = pageNo + 1;
        httpStatus = loadMore;
        boolean result = false;
        if (haveMore){
            result=true;
            httpGetDate();
        }
        return result;
    }

    /**
     * 获取点赞列表
     */
    private void httpGetDate() {
        String url;
        // The title "评论" selects the comment notification endpoint; every other title uses the
        // like list.
        if (title.equals("评论")){
            url = HttpUrlUtils.TONGZHI_ZHI_PINGLUN;
        }else{
            url = HttpUrlUtils.MY_LIKE_LIST;
        }
        RequestParams params = new RequestParams(url);
        // The user id comes from UserInfo on each call; the paging numbers are sent as strings.
        params.addBodyParameter("uid",new UserInfo(mContext).getId());
        params.addBodyParameter("pageNo",pageNo+"");
        params.addBodyParameter("pageCount",pageCount+"");

        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Only a reply whose status is "ok" reaches setDate. Any other status, or a JSON
                // parse failure, is handled as a failed request.
                if (result != null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("status").equals("ok")){
                            JSONArray arr = jsonObject.getJSONObject("attribute").getJSONArray("list");
                            ArrayList<HashMap<String, String>> date = NotificationPresenter.getDateLikeList(arr, title,mContext);
                            setDate(date);
                        } else {
                            httpFailed();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        httpFailed();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                httpFailed();
            }
        });
    }
}
