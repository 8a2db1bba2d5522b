/*
 * Shows a paged, pull-to-refresh list of likes or comments for the current user, with the endpoint
 * picked by the "title" intent extra. initView wires the RecyclerView, the loading and empty
 * panels and the refresh layout, and initListener hooks up the buttons. httpGetDate then fetches
 * one page, and its callback passes the parsed rows to setDate. The httpStatus field is set before
 * each request ("" for a first load, refresh, loadMore) so that setDate knows whether to fill,
 * replace or append the shared dateList.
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

/**
 * 点赞/评论列表
 */

public class CommentListActivity extends DarkStatusBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private ImageView ivReturn;
    private RecyclerView recyclerView;
    /**
     * Backing rows for the adapter; this list is handed to GiveLikeAdapter and then changed in
     * place, each time followed by notifyDataSetChanged.
     */
    private ArrayList<HashMap<String, String>> dateList = new ArrayList<>();
    private GiveLikeAdapter adapter;
    /**
     * 1-based page index sent as "pageNo"; refresh resets it to 1 and load-more raises it, so the
     * second page asks for rows 21 to 40 with pageCount 20.
     */
    private int pageNo = 1;
    private int pageCount = 20;
    private BGARefreshLayout bgaRefreshLayout;//刷新
    private Context mContext;
    private RelativeLayout inLoading,rlDateEmpty,rlProgress,rlNoWiFi;
    private Button btLoadingAgain;
    private TextView tvTitlePopularity;
    private String sign;
    private String title="";
    /**
     * Request mode read by setDate: "" for a first or retried load, otherwise equal to refresh or
     * loadMore.
     */
    private String httpStatus = "";
    private String refresh = "refresh";
    private String loadMore = "loadMore";
    /**
     * Cleared when a load-more returns no rows, which stops further load-more requests until the
     * next refresh.
     */
    private boolean haveMore = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.give_like_activity);
        // mContext is only assigned in initView, so this check relies on initView having run
        // before this line.
        if (NetWorkUtil.isNetworkAvalible(mContext)) {
            httpGetDate();
        }else {
            httpStatus("NotNetWork");
        }
    }
    @Override
    protected void initView() {
        mContext = this;
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        ivReturn = (ImageView) this.findViewById(R.id.ivReturn);

        sign = getIntent().getStringExtra("sign");
        title = getIntent().getStringExtra("title");
        tvTitlePopularity = (TextView) this.findViewById(R.id.tvTitlePopularity);
        tvTitlePopularity.setText(title);
        adapter = new GiveLikeAdapter(mContext, dateList, sign,title);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);

        //加载中
        inLoading = (RelativeLayout) this.findViewById(R.id.inLoding);
        ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        progressBar.setIndeterminateDrawable(circle);
        //加载失败
        rlDateEmpty = (RelativeLayout) this.findViewById(R.id.rlDateEmpty);
        btLoadingAgain = (Button) this.findViewById(R.id.btLoadingAgain);
        rlProgress = (RelativeLayout)this.findViewById(R.id.rlProgress);
        rlNoWiFi = (RelativeLayout)this.findViewById(R.id.rlNoWiFi);

        bgaRefreshLayout =(BGARefreshLayout)this.findViewById(R.id.rl_modulename_refresh);
        //设置代理
        bgaRefreshLayout.setDelegate(this);
        //设置刷新样式
        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(mContext,true);
        bgaMeiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.refreshing);
        bgaMeiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh_change_to_05);
        bgaMeiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.pulling);
        bgaRefreshLayout.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);

    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //重新加载
        btLoadingAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.VISIBLE);
                rlDateEmpty.setVisibility(View.GONE);
                // The request completes later, so httpStatus is reset to "" before the response
                // reaches setDate, and the result is handled as a first load.
                httpGetDate();
                httpStatus = "";
            }
        });
    }

    /**
     * @param date 设置数据
     */
    private void setDate(ArrayList<HashMap<String, String>> date) {
        // First load: a non-empty page hides the loading panel and fills the list, and an empty
        // page shows the empty panel instead.
        if (httpStatus.equals("")){
            if (date.size() > 0) {
                httpStatus("succeed");
                dateList.addAll(date);
                adapter.notifyDataSetChanged();
            } else {
                httpStatus("noDate");
            }
        }else if (httpStatus.equals(refresh)){
            // An empty refresh leaves the old rows on screen and only stops the spinner.
            if (date.size()>0){
                dateList.clear();
                dateList.addAll(date);
                adapter.notifyDataSetChanged();
            }
            bgaRefreshLayout.endRefreshing();
        }else if (httpStatus.equals(loadMore)){
            if (date.size()>0){
                dateList.addAll(date);
                adapter.notifyDataSetChanged();
                bgaRefreshLayout.endLoadingMore();
            }else {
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
     * 隐藏显示stutas
     *
     * @param s
     */
    private void httpStatus(String s) {
        // Toggles the overlay panels; any string other than the three cases changes nothing.
        switch (s) {
            case "succeed":
                inLoading.setVisibility(View.GONE);
                break;
            case "noDate":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.VISIBLE);
                // The retry button is reused as the label of the empty state.
                btLoadingAgain.setText("暂无未查看评论");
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
        recyclerView.scrollToPosition(0);
        httpStatus = refresh;
        haveMore = true;
        // For the "评论" list, pull-to-refresh makes no request and just closes the header, so the
        // rows and the page they reached stay as they are.
        if (title.equals("评论")){
            refreshLayout.endRefreshing();
        }else {
            pageNo = 1;
            httpGetDate();
        }
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageNo is raised before haveMore is checked, so it also grows on calls that return
        // false.
        pageNo++;
        httpStatus = loadMore;
        if (haveMore){
            httpGetDate();
            return true;
        }else {
            // Returning false tells BGARefreshLayout that no load-more is in progress.
            return false;
        }
    }
    /**
     * 获取点赞或评论列表
     */
    private void httpGetDate() {
        String url;
        // The title extra chooses the endpoint: "评论" uses the comment notification URL, and
        // anything else uses the like list.
        if (title.equals("评论")){
            url = HttpUrlUtils.TONGZHI_ZHI_PINGLUN;
        }else {
            url = HttpUrlUtils.MY_LIKE_LIST;
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid",new UserInfo(mContext).getId());
        params.addBodyParameter("pageNo", pageNo+"");
        params.addBodyParameter("pageCount", pageCount + "");
        // xUtils runs the GET off the calling thread; "uid" comes from the stored user info and
        // the paging fields give the page being asked for.
        x.http().get(params, new MyCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only an "ok" status is parsed into rows; any other status, or a JSON
                        // error, is handled as a failed request.
                        if (jsonObject.getString("status").equals("ok")) {
                            JSONObject attribute = jsonObject.getJSONObject("attribute");
                            JSONArray arr = attribute.getJSONArray("list");
                            // NotificationPresenter maps the JSON array into row maps, using the
                            // title to decide which fields are taken.
                            ArrayList<HashMap<String, String>> date = NotificationPresenter.getDateLikeList(arr,title,mContext);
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
