/*
 * Shows a paged, pull-to-refresh list of popular users above a grid of users loaded from
 * RU_ZHU_YONG_HU. initView builds the list adapter over the shared list field and starts both
 * requests at once. getHttpDate fetches one page using pageNo, countPage, the sort choice and the
 * current city label. It passes the parsed rows to getData, which reads httpStatus to choose how to
 * apply them.
 * An empty status replaces the list as a first load, refresh replaces it after a pull-down, and
 * loadMore appends. The two refresh-delegate callbacks and onActivityResult set pageNo, haveMore
 * and httpStatus before calling getHttpDate, so the answer is applied in the matching mode.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.example.dbh91.homies.view.adapter.PopularityUsersAdapter;
import com.example.dbh91.homies.view.adapter.SquareForPopularityUsersAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.example.dbh91.homies.view.customize_view.OptimizationRecyclerView;
import com.github.ybq.android.spinkit.style.Circle;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
* 人气Homies界面
* */
public class PopularityUsersActivity extends DarkStatusBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RelativeLayout rlPopularityHomies, rlCity, rlPopularityMax;
    private AutoRelativeLayout arlClose;
    private TextView tvTitlePopularity, tvPopularityHomies, tvCity, tvPopularityMax;
    private RecyclerView rvPlatformInto;
    private Context mContext;
    private PopularityUsersAdapter popularityUsersAdapter;
    private SquareForPopularityUsersAdapter adapter;
    private OptimizationRecyclerView orvPopUsers;
    private LinearLayout llView;
    private RelativeLayout inLoading;
    //刷新加载layout
    private BGARefreshLayout bgaRefreshLayout;

    /**
     * The page number sent to the server starts at 1. It is reset to 1 on refresh or a filter
     * change and increased by one on each load-more gesture.
     */
    private int pageNo = 1;
    /**
     * The page size, sent as pageCount.
     */
    private int countPage = 20;
    /**
     * The adapter holds this same instance, so it is always changed in place and followed by
     * notifyDataSetChanged, never reassigned.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Rows for the grid at the top. Nothing in this class ever clears it; it is only appended to.
     */
    private ArrayList<HashMap<String, String>> intoList = new ArrayList<>();
    /**
     * The mode for the next getData call: empty for a first or reset load, otherwise the refresh
     * or loadMore value below.
     */
    private String httpStatus = "";
    private String refresh = "refresh";
    private String loadMore = "loadMore";
    /**
     * Cleared only when a load-more page comes back empty. Refresh and filter changes set it back
     * to true.
     */
    private boolean haveMore = true;
    private String city = "";
    private String populaty = "人气Homies";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popularity_users);
        MyApplication.addActivity(this);

    }
    @Override
    protected void initView() {

        mContext = this;

        arlClose = (AutoRelativeLayout) findViewById(R.id.arlClose);

        tvTitlePopularity = (TextView) findViewById(R.id.tvTitlePopularity);
        rlPopularityHomies = (RelativeLayout) findViewById(R.id.rlPopularityHomies);
        rlCity = (RelativeLayout) findViewById(R.id.rlCity);
        rlPopularityMax = (RelativeLayout) findViewById(R.id.rlPopularityMax);
        rvPlatformInto = (RecyclerView) findViewById(R.id.rvPlatformInto);
        tvPopularityHomies = (TextView) findViewById(R.id.tvPopularityHomies);
        tvCity = (TextView) findViewById(R.id.tvCity);
        tvPopularityMax = (TextView) findViewById(R.id.tvPopularityMax);

        llView = (LinearLayout) findViewById(R.id.llView);
        inLoading = (RelativeLayout) findViewById(R.id.rlLoading);

        //进度圈
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        //调用圆形进度
        Circle circle = new Circle();

        // Uses the Circle drawable from the spinkit library as the loading spinner.
        progressBar.setIndeterminateDrawable(circle);

        //一进入界面就是加载，设置属性
        bgaRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_modulename_refresh);
        // This activity is the delegate, so pull-down and pull-up gestures arrive at the two
        // onBGARefreshLayout methods below.
        bgaRefreshLayout.setDelegate(this);
        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(mContext, true);
        bgaMeiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.refreshing);
        bgaMeiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh_change_to_05);
        bgaMeiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.pulling);
        bgaRefreshLayout.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);

        orvPopUsers = (OptimizationRecyclerView) findViewById(R.id.orvPopUsers);
        popularityUsersAdapter = new PopularityUsersAdapter(mContext, list);
        orvPopUsers.setAdapter(popularityUsersAdapter);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        orvPopUsers.setLayoutManager(manager);

        // The two requests run independently. Only the grid response hides the loading overlay and
        // shows llView, so the list may fill in before the page becomes visible.
        getHttpDate();
        httpDatePlatformInto();
    }

    @Override
    protected void initListener() {
        arlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //城市分类
        rlCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SentimentClassificationActivity.class);
                intent.putExtra("type", "city");
                // Request code 10001 marks a city choice in onActivityResult; 10002 below marks a
                // popularity choice.
                startActivityForResult(intent, 10001);
            }
        });
        //人气分类
        rlPopularityMax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SentimentClassificationActivity.class);
                intent.putExtra("type", "renqi");
                startActivityForResult(intent, 10002);
            }
        });
    }

    /**
     * 设置、刷新或者加载Recycler的完整数据
     * @param date
     */
    private void getData(ArrayList<HashMap<String, String>> date) {
        /*
         * 第一次打开或切换清单调用此方法
         */
        if (httpStatus.equals("")) {
            // On a first or reset load, an empty page leaves the list unchanged and only shows a
            // toast.
            if (date.size() > 0) {
                list.clear();
                list.addAll(date);
                popularityUsersAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShortToast(mContext, "暂无数据");
            }
        }
        /*
         * 刷新调用此方法
         */
        else if (httpStatus.equals(refresh)) {
            // The refresh indicator is stopped before the size check, so it ends even when no rows
            // come back. An empty refresh keeps the previous rows on screen.
            bgaRefreshLayout.endRefreshing();
            if (date.size() > 0) {
                list.clear();
                list.addAll(date);
                haveMore = true;
                popularityUsersAdapter.notifyDataSetChanged();
            } else {
                popularityUsersAdapter.notifyDataSetChanged();
            }
        }
        /*
         * 加载调用此方法
         */
        else if (httpStatus.equals(loadMore)) {
            bgaRefreshLayout.endLoadingMore();
            // Only an empty page clears haveMore. With countPage 20 and 45 matching users, pages 1
            // and 2 add 20 rows each and page 3 adds 5. Page 4 comes back empty, which turns
            // haveMore false.
            if (date.size() > 0) {
                list.addAll(date);
                popularityUsersAdapter.notifyDataSetChanged();
            } else {
                haveMore = false;
                ToastUtils.showShortToast(mContext, "已到底部");
            }
        }
    }


    /**
     * 设置入驻用户信息
     * @param date
     */
    private void setDateInto(ArrayList<HashMap<String, String>> date) {
        // The size check also guards the GridLayoutManager, which rejects a span count below 1.
        if (date.size() > 0) {
            intoList.addAll(date);
            adapter = new SquareForPopularityUsersAdapter(mContext, intoList);
            rvPlatformInto.setAdapter(adapter);
            // The span count equals the number of entries just received. For example, 4 entries
            // give 4 columns, which fit in a single row.
            GridLayoutManager popularityUsersManger = new GridLayoutManager(mContext, date.size());
            rvPlatformInto.setLayoutManager(popularityUsersManger);
        }
    }

    /**
     * 请求用户信息的数据
     */
    private void getHttpDate() {
        //路径
        RequestParams params = new RequestParams(HttpUrlUtils.MORE_POPULARITY);
        //传入pageNo, pageCount, uid, city, populaty数据
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("pageCount", "" + countPage);
        // The user id comes from the values stored by UserInfo, which the login screen fills in.
        params.addBodyParameter("uid", new UserInfo(mContext).getId());

        // When the label still shows the default text or the "all" choice, an empty city is sent.
        // Any other label text is sent as the city.
        if (tvCity.getText().equals("城市") || tvCity.getText().equals("全部")) {
            params.addBodyParameter("city", "");
        } else {
            params.addBodyParameter("city", tvCity.getText().toString());
        }
        params.addBodyParameter("populaty", populaty);

        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                //调用presenter的获取用户信息
                ArrayList<HashMap<String, String>> date = SquareForFieldPresenter.getMoreList(result);
                //调用此方法
                getData(date);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed refresh or load-more ends its animation, and a failed load-more asks for
                // the same page again next time.
                super.onError(ex, isOnCallback);
                bgaRefreshLayout.endRefreshing();
                bgaRefreshLayout.endLoadingMore();
                if (httpStatus.equals(loadMore)) {
                    pageNo--;
                }
                ToastUtils.showShortToast(mContext, "加载失败!");
            }
        });
    }

    /**
     * 获取入驻数据的信息
     */
    private void httpDatePlatformInto() {
        RequestParams params = new RequestParams(HttpUrlUtils.RU_ZHU_YONG_HU);

        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                // The overlay is removed on any successful response, before parsing, so it goes
                // away even when the status is not ok or the JSON fails to parse.
                super.onSuccess(result);
                //视图可见
                llView.setVisibility(View.VISIBLE);
                //如果返回成功将加载界面去掉
                inLoading.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //调用接口，status=ok，获取数据
                    if (jsonObject.getString("status").equals("ok")) {
                        JSONObject attribute = jsonObject.getJSONObject("attribute");
                        JSONArray arr = attribute.getJSONArray("list");
                        //调用从新获得
                        ArrayList<HashMap<String, String>> date = SquareForFieldPresenter.getDateInto(arr);

                        setDateInto(date);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed request uncovers the list as a reply does.
                llView.setVisibility(View.VISIBLE);
                inLoading.setVisibility(View.GONE);
            }
        });
    }
    //销毁时移出
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }

    /**
     * 下拉时pageNo清零，重新请求数据
     * @param refreshLayout
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Scrolls to the top and resets paging, so getData replaces the list instead of appending
        // to it.
        orvPopUsers.scrollToPosition(0);
        httpStatus = refresh;
        haveMore = true;
        pageNo = 1;
        getHttpDate();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The return value reports whether a request was started. It is false once an empty page
        // has cleared haveMore.
        pageNo++;
        httpStatus = loadMore;
        boolean result = false;
        if (haveMore) {
            getHttpDate();
            result = true;
        }
        return result;
    }

    /**
     * 返回码接收后进行刷新数据
     * @param requestCode
     * @param resultCode
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10003 together with one of the two request codes is handled. A null
        // data intent changes nothing.
        if (data != null) {

            if (resultCode == 10003 && requestCode == 10001) {
                String name = data.getStringExtra("name");
                // The chosen name becomes the city label that getHttpDate reads as its filter.
                // Clearing httpStatus makes getData treat the reply as a first load.
                tvCity.setText(name);
                list.clear();
                popularityUsersAdapter.notifyDataSetChanged();
                httpStatus = "";
                haveMore = true;
                pageNo = 1;

                populaty = "城市";

                city = name;
                getHttpDate();


            } else if (resultCode == 10003 && requestCode == 10002){
                String name = data.getStringExtra("name");
                // getHttpDate sends this choice as populaty. The list is reloaded from page 1
                // using the current city label.
                tvPopularityHomies.setText(name);
                list.clear();
                popularityUsersAdapter.notifyDataSetChanged();
                httpStatus = "";
                haveMore = true;
                pageNo = 1;

                populaty = name;

                getHttpDate();
            }

        }
    }



}
