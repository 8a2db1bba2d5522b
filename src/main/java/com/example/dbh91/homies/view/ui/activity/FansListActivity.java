/*
 * The fans or following list of the current user ("title" 粉丝 or 关注), shown by FansListAdapter;
 * "sign" tells where it was opened from (mine or notice). Paging and the loading, empty and
 * no-network overlays work as in GiveLikeActivity.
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
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.FansListAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.github.ybq.android.spinkit.style.Circle;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * httpStatus selects the mode of a response: "" for the first load, "refresh" for pull-down and
 * "loadMore" for paging. setDate and httpFailed branch on it, so it must be set before each
 * request is sent. The toggled overlay views and the paging fields are all shared by these
 * callbacks.
 */
public class FansListActivity extends DarkStatusBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private ImageView ivReturn;
    private RecyclerView recyclerView;
    private Context mContext;
    private FansListAdapter adapter;
    private RelativeLayout inLoading;
    private RelativeLayout rlProgress;
    private RelativeLayout rlDateEmpty;
    private RelativeLayout rlNoWiFi;
    private Button btLoadingAgain;
    private BGARefreshLayout bgaRefreshLayout;
    private String sign;
    private String title = "";
    /**
     * The same list object is handed to FansListAdapter. It is therefore only changed in place
     * with clear and addAll, never replaced, and each change is followed by notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> dateList = new ArrayList<>();
    /**
     * Pages are numbered from 1, and each request asks for pageCount (20) rows.
     */
    private int pageNo = 1;
    private int pageCount = 20;
    private String httpStatus = "";
    private String refresh = "refresh";
    private String loadMore = "loadMore";
    /**
     * Set to false when a loadMore page comes back empty, which stops further paging until a
     * refresh sets it true again.
     */
    private boolean haveMore = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.give_like_activity);
        MyApplication.addActivity(this);
        // Both branches use mContext and the views set up in initView, so initView must already
        // have run here. The first request goes out in "" mode.
        if (NetWorkUtil.isNetworkAvalible(mContext)) {
            httpGetDate();
        } else {
            httpStatus("NotNetWork");
        }
    }

    @Override
    protected void initView() {
        mContext = this;
        sign = getIntent().getStringExtra("sign");
        // title drives the endpoint and the empty-list text: exactly 粉丝 means fans, and any other
        // value is treated as the following list.
        title = getIntent().getStringExtra("title");
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        TextView tvTitlePopularity = (TextView) findViewById(R.id.tvTitlePopularity);
        tvTitlePopularity.setText(title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // title and sign are passed on so the adapter can render rows for the right list and entry
        // point.
        adapter = new FansListAdapter(mContext, dateList, title, sign);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        inLoading = (RelativeLayout) findViewById(R.id.inLoding);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        progressBar.setIndeterminateDrawable(new Circle());
        rlDateEmpty = (RelativeLayout) findViewById(R.id.rlDateEmpty);
        btLoadingAgain = (Button) findViewById(R.id.btLoadingAgain);
        rlProgress = (RelativeLayout) findViewById(R.id.rlProgress);
        rlNoWiFi = (RelativeLayout) findViewById(R.id.rlNoWiFi);
        bgaRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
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
                // Retry puts the screen back into first-load mode with the spinner showing, so the
                // reply is handled by the "" branch of setDate or httpFailed.
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.VISIBLE);
                rlDateEmpty.setVisibility(View.GONE);
                httpStatus = "";
                httpGetDate();
            }
        });
    }

    private void setDate(ArrayList<HashMap<String, String>> date) {
        if (httpStatus.equals("")) {
            // A non-empty first page hides the overlay and fills the list. An empty first page
            // shows the empty message instead.
            if (date.size() > 0) {
                httpStatus("succeed");
                dateList.addAll(date);
                adapter.notifyDataSetChanged();
            } else {
                httpStatus("noDate");
            }
        } else if (httpStatus.equals(refresh)) {
            // A refresh that returns no rows keeps the old rows instead of clearing them. The
            // refresh spinner is ended either way.
            if (date.size() > 0) {
                dateList.clear();
                dateList.addAll(date);
                adapter.notifyDataSetChanged();
            }
            bgaRefreshLayout.endRefreshing();
        } else if (httpStatus.equals(loadMore)) {
            // With 45 rows in total, pages 1 and 2 return 20 each, page 3 returns 5 and page 4
            // returns none. That empty page sets haveMore to false and shows the bottom toast.
            if (date.size() > 0) {
                dateList.addAll(date);
                adapter.notifyDataSetChanged();
            } else {
                haveMore = false;
                ToastUtils.showShortToast(mContext, "已到底部!");
            }
            bgaRefreshLayout.endLoadingMore();
        }
    }

    /**
     * 请求失败: 结束刷新和加载, 加载更多退回页数, 初次加载显示重新加载
     */
    private void httpFailed() {
        // Both indicators are ended, whatever the mode, because this one path handles every kind
        // of failure.
        bgaRefreshLayout.endRefreshing();
        bgaRefreshLayout.endLoadingMore();
        if (httpStatus.equals(loadMore)) {
            // This undoes the increment made before the request, so the next pull asks for the
            // same page again. For example, page 3 fails, pageNo goes back to 2, and the next load
            // asks for 3.
            pageNo--;
        } else if (httpStatus.equals("")) {
            // A failed first load reuses the empty panel but relabels its button as a retry, and
            // the button's click handler then reloads. A failed refresh only ends the spinner and
            // keeps the old rows.
            httpStatus("noDate");
            btLoadingAgain.setText("重新加载");
        }
    }

    /**
     * Maps a state name to overlay visibility, and unknown names change nothing. inLoading is made
     * visible for every state except "succeed".
     */
    private void httpStatus(String status) {
        switch (status) {
            case "succeed":
                inLoading.setVisibility(View.GONE);
                break;
            case "noDate":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.VISIBLE);
                // The button text doubles as the empty-list message and depends on which list is
                // shown.
                btLoadingAgain.setText(title.equals("粉丝") ? "还没有粉丝哦!" : "还没有关注任何人哦!");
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
        // A pull-down jumps to the top, re-enables paging and restarts from page 1 before
        // requesting.
        recyclerView.scrollToPosition(0);
        httpStatus = refresh;
        haveMore = true;
        pageNo = 1;
        httpGetDate();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout not to start loading more once the end has been
        // reached.
        if (!haveMore) {
            return false;
        }
        // pageNo is incremented before the request, and httpFailed decrements it again if the
        // request fails.
        pageNo = pageNo + 1;
        httpStatus = loadMore;
        httpGetDate();
        return true;
    }

    /**
     * 获取粉丝或关注列表
     */
    private void httpGetDate() {
        // 粉丝 selects FANS_LIST and any other title selects ATTENTION_LIST. The request carries
        // uid, pageNo and pageCount and is sent as GET.
        RequestParams params = new RequestParams(title.equals("粉丝") ? HttpUrlUtils.FANS_LIST : HttpUrlUtils.ATTENTION_LIST);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageCount", pageCount + "");
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("ok")) {
                        JSONArray arr = jsonObject.getJSONObject("attribute").getJSONArray("list");
                        // NotificationPresenter turns the JSON rows of attribute.list into maps,
                        // with sign passed through.
                        setDate(NotificationPresenter.getDateFans(arr, sign));
                    } else {
                        // A status other than "ok" goes through the same failure path as a network
                        // error.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }
}
