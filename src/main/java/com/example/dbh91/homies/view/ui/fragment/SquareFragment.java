/*
 * Builds the square screen from three parts: a four-column grid of fixed topic entries from
 * SquareForFieldPresenter, and two user lists (popular and nearby) that are filled from a single
 * HTTP request carrying the stored longitude and latitude. onCreateView inflates the layout, binds
 * views in initView and then wires clicks in initListener. If the network is available it fills
 * the grid and starts the request; otherwise it shows the no-network overlay. The two user lists
 * are handed to their adapters once and later refilled in place. httpStatus switches the loading
 * overlay between its spinner, empty and no-WiFi panels.
 */
package com.example.dbh91.homies.view.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.SquareForFieldBean;
import com.example.dbh91.homies.presenter.SquareForFieldPresenter;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.MyUtils;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.SquareForFieldAdapter;
import com.example.dbh91.homies.view.adapter.SquareForNearbyUserAdapter;
import com.example.dbh91.homies.view.adapter.SquareForPopularityUsersAdapter;
import com.example.dbh91.homies.view.ui.activity.NearbyUsersActivity;
import com.example.dbh91.homies.view.ui.activity.PopularityUsersActivity;
import com.example.dbh91.homies.view.ui.activity.SquareFieldPostsActivity;
import com.example.dbh91.homies.view.ui.activity.TalkCallActivity;
import com.github.ybq.android.spinkit.style.Circle;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 广场界面，又三大块组成，分别是广场专题，热门推荐用户，周边用户
 **/
public class SquareFragment extends Fragment {


    /**
     * 最外层容器
     */
    private View view;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 广场专题适配器
     */
    private SquareForFieldAdapter fieldAdapter;
    /**
     * 热门推荐用户适配器
     */
    private SquareForPopularityUsersAdapter popularityUsersAdapter;
    /**
     * 周边用户适配器
     */
    private SquareForNearbyUserAdapter nearbyUserAdapter;
    /**
     * 广场专题RV
     */
    private RecyclerView rvFieldList;
    /**
     * 热门推荐用户RV
     */
    private RecyclerView rvPopularityUsers;
    /**
     * 周边用户RV
     */
    private RecyclerView rvNearbyUsers;
    /**
     * 广场专题数据集合
     */
    private ArrayList<SquareForFieldBean> dataList;
    /**
     * 热门推荐用户集合
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<>();
    /**
     * 周边用户集合
     */
    private ArrayList<HashMap<String, String>> nearbyList = new ArrayList<>();
    /**
     * These title text views only receive custom fonts in initView and have no other behaviour
     * here.
     */
    private TextView tvTitleSquare;
    private TextView tvPopularityHomies;
    private TextView tvMorePopularityHomies;
    private TextView tvNearbyHomies;
    private TextView tvMoreNearbyHomies;
    /**
     * 点击标题进入热门推荐用户页面
     */
    private AutoRelativeLayout arlPopularityUserTitle;
    /**
     * 点击标题进入周边用户页面
     */
    private AutoRelativeLayout arlNearbyUserTitle;
    /**
     * 获取网络数据时初始显示
     */
    private RelativeLayout inLoading;
    /**
     * Child panels of the loading overlay, shown and hidden together by httpStatus and the retry
     * button.
     */
    private RelativeLayout rlDateEmpty;
    private RelativeLayout rlNoWiFi;
    private Button btLoadingAgain;
    private RelativeLayout rlProgress;
    /**
     * Paging values used only by getDatePopularity; nothing shown changes them, so that request
     * asks for page 1 with 20 entries.
     */
    private int pageNo = 1;
    private int countPage = 20;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view must be assigned before initView, because every findViewById call there goes
        // through it.
        view = inflater.inflate(R.layout.fragment_square, null);
        mContext = getActivity();
        // initView must run before initListener, since the listeners attach to views and to
        // fieldAdapter created there.
        initView();
        initListener();
        // Without a connection, neither the topic grid nor the request runs and only the no-WiFi
        // panel is shown, even though getData itself needs no network.
        if (NetWorkUtil.isNetworkAvalible(mContext)) {
            getData();
            //获取网络数据分类显示
            httpGetDate();


        } else {
            httpStatus("NotNetWork");
        }
        return view;
    }

    /**
     * 初始化View
     */
    private void initView() {
        //广场主题
        fieldAdapter = new SquareForFieldAdapter(mContext);
        // dataList starts empty here and is replaced in getData; the item click handler indexes
        // into whichever list is current.
        rvFieldList = view.findViewById(R.id.rvFieldList);
        dataList = new ArrayList<>();
        //热门推荐用户
        rvPopularityUsers = view.findViewById(R.id.rvPopularityUsers);
        // The adapter keeps this same list object, which is why setDatePopularity clears and
        // refills it instead of assigning a new list.
        popularityUsersAdapter = new SquareForPopularityUsersAdapter(mContext, list);
        tvTitleSquare = view.findViewById(R.id.tvTitleSquare);
        tvPopularityHomies = view.findViewById(R.id.tvPopularityHomies);
        tvMorePopularityHomies = view.findViewById(R.id.tvMorePopularityHomies);
        //周边用户
        tvNearbyHomies = view.findViewById(R.id.tvNearbyHomies);
        tvMoreNearbyHomies = view.findViewById(R.id.tvMoreNearbyHomies);
        rvNearbyUsers = view.findViewById(R.id.rvNearbyUsers);
        // Same sharing as the popular list: nearbyList is mutated in place by setDateNearby.
        nearbyUserAdapter = new SquareForNearbyUserAdapter(mContext, nearbyList);
        //设置字体
        MyUtils.setFontStyle(mContext, tvPopularityHomies, "PingFang_Medium.ttf");
        MyUtils.setFontStyle(mContext, tvMorePopularityHomies, "PingFang_Regular.ttf");
        MyUtils.setFontStyle(mContext, tvNearbyHomies, "PingFang_Medium.ttf");
        MyUtils.setFontStyle(mContext, tvMoreNearbyHomies, "PingFang_Regular.ttf");
        MyUtils.setFontStyle(mContext, tvTitleSquare, "PingFang_Medium.ttf");
        //标题
        arlPopularityUserTitle = view.findViewById(R.id.arlPopularityUserTitle);
        arlNearbyUserTitle = view.findViewById(R.id.arlNearbyUserTitle);
        //加载、无数据、无网络状态布局
        inLoading = view.findViewById(R.id.inLoding);
        // The spinner inside the loading overlay draws a SpinKit Circle animation instead of the
        // default indeterminate drawable.
        ProgressBar spinKit = view.findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        spinKit.setIndeterminateDrawable(circle);
        rlDateEmpty = view.findViewById(R.id.rlDateEmpty);
        btLoadingAgain = view.findViewById(R.id.btLoadingAgain);
        rlProgress = view.findViewById(R.id.rlProgress);
        rlNoWiFi = view.findViewById(R.id.rlNoWiFi);
    }

    /**
     * 所有的点击处理事件
     */
    private void initListener() {
        //重新加载
        btLoadingAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry brings the spinner back, hides the empty panel and reissues the same
                // request; rlNoWiFi is not touched here.
                rlProgress.setVisibility(View.VISIBLE);
                rlDateEmpty.setVisibility(View.GONE);
                httpGetDate();
            }
        });
        //跳转热门推荐用户
        arlPopularityUserTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PopularityUsersActivity.class));
            }
        });
        //跳转周边用户
        arlNearbyUserTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, NearbyUsersActivity.class));
            }
        });
        fieldAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry at position 1 opens the talk screen instead of a posts list. Every
                // other position passes its title as the "FieldName" extra, so tapping position 0
                // sends dataList.get(0).getFieldTitle().
                if (position == 1) {
                    Intent intent = new Intent(mContext, TalkCallActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, SquareFieldPostsActivity.class);
                    intent.putExtra("FieldName", dataList.get(position).getFieldTitle());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 构造 广场专题分类 的 分类标题以及Bean类，传递给外层广场数据集合
     */
    private void getData() {
        // dataList is reassigned to the presenter's list so the click handler reads the same items
        // the adapter shows.
        dataList = SquareForFieldPresenter.setData();
        fieldAdapter.setNewData(dataList);
        rvFieldList.setAdapter(fieldAdapter);
        // Four columns per row, so for example eight topics appear as two rows of four.
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        rvFieldList.setLayoutManager(manager);
    }

    /**
     * 设置副线程返回的数据给适配器
     *
     * @param date 从服务器获取到的数据
     */
    private void setDateNearby(ArrayList<HashMap<String, String>> date) {
        // Refilling in place keeps the adapter's reference valid; the adapter and a new
        // LinearLayoutManager are then set again on each call, which rebinds the whole list.
        nearbyList.clear();
        nearbyList.addAll(date);
        rvNearbyUsers.setAdapter(nearbyUserAdapter);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        rvNearbyUsers.setLayoutManager(manager);

    }

    /**
     * 设置副线程返回的数据给适配器
     */
    private void setDatePopularity(ArrayList<HashMap<String, String>> date) {
        list.clear();
        list.addAll(date);
        // The adapter is reattached on every response, so this method can run before or after the
        // first data arrives.
        rvPopularityUsers.setAdapter(popularityUsersAdapter);
        // 列数至少为1，空数据时GridLayoutManager不接受0列
        GridLayoutManager themeManger = new GridLayoutManager(mContext, Math.max(1, date.size()));
        rvPopularityUsers.setLayoutManager(themeManger);
        // Needed because the list was changed behind the adapter's back by clear and addAll.
        popularityUsersAdapter.notifyDataSetChanged();
    }

    /**
     * 获取到服务器数据
     */
    private void httpGetDate() {
        // The stored longitude and latitude are added as body parameters to a GET request; the
        // server returns both user groups in one response.
        RequestParams params = new RequestParams(HttpUrlUtils.MY_SQUARE);
        params.addBodyParameter("lon", new UserInfo(mContext).getLon());
        params.addBodyParameter("lat", new UserInfo(mContext).getLat());
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The overlay is hidden before parsing. Both lists are then parsed from the same
                // result string under the keys "popularty" and "nearby".
                httpStatus("succeed");
                ArrayList<HashMap<String, String>> datePopularity = SquareForFieldPresenter.getDatPopularityList(result, "popularty");
                setDatePopularity(datePopularity);
                ArrayList<HashMap<String, String>> dateNearby = SquareForFieldPresenter.getDatPopularityList(result, "nearby");
                setDateNearby(dateNearby);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed request shows the reload button in place of the spinner.
                httpStatus("noDate");
            }
        });
    }

    /**
     * 获取热门推荐用户的数据
     */
    private void getDatePopularity() {
        // Requests one page of popular users using pageNo, countPage, the stored user id and an
        // empty city. On success it replaces only the popular list and leaves the nearby list as
        // it was.
        RequestParams params = new RequestParams(HttpUrlUtils.MORE_POPULARITY);
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageCount", countPage + "");
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("city", "");
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                httpStatus("succeed");
                ArrayList<HashMap<String, String>> datePopularity = SquareForFieldPresenter.getDatPopularityList(result, "popularty");
                setDatePopularity(datePopularity);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure here leaves the overlay and both lists unchanged.
                super.onError(ex, isOnCallback);

            }
        });
    }

    /**
     * 初始显示
     *
     * @param type 加载状态
     */
    private void httpStatus(String type) {
        // The type strings must match exactly; any other value changes nothing. "succeed" hides
        // the whole overlay and leaves its child panels in whatever state they were.
        switch (type) {
            case "succeed":
                inLoading.setVisibility(View.GONE);
                break;
            // The empty panel holds the reload button; rlNoWiFi is not hidden here, so if it was
            // shown earlier it stays visible.
            case "noDate":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.VISIBLE);
                break;
            // The no-network state swaps the spinner and empty panel for the no-WiFi panel while
            // keeping the overlay on top of the content.
            case "NotNetWork":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.GONE);
                rlNoWiFi.setVisibility(View.VISIBLE);
                break;
        }
    }
}
