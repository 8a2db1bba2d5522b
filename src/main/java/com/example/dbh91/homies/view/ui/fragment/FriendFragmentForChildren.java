/*
 * Shows one tab's paged user list with pull-to-refresh and pull-up loading; the tab is chosen by
 * the "selectTitle" argument. Each request goes through httpGetDateList, whose reply reaches
 * setDate on success or httpFailed on error. Both of those branch on the string field httpStatus:
 * "" means a first load or retry, and otherwise it holds the refresh or loadMore value set by the
 * refresh callbacks. The shared fields pageNo and haveMore carry paging state between requests.
 * The overlay panels (loading, empty, no network) are switched by the method httpStatus(String),
 * which shares its name with that field.
 */
package com.example.dbh91.homies.view.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.UserBean;
import com.example.dbh91.homies.presenter.FriendsListPresenter;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.FriendsListAdapter;
import com.example.dbh91.homies.view.customize_view.OptimizationRecyclerView;
import com.github.ybq.android.spinkit.style.Circle;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * initView registers this object as the refresh delegate, so a pull-down calls
 * onBGARefreshLayoutBeginRefreshing and a pull-up calls onBGARefreshLayoutBeginLoadingMore.
 */
public class FriendFragmentForChildren extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private View view;

    private OptimizationRecyclerView orvFriends;
    private FriendsListAdapter adapter;

    private Context mContext;
    private String selectTools;

    private BGARefreshLayout bgaRefreshLayout;

    private RelativeLayout inLoading;
    private RelativeLayout rlDateEmpty;
    private Button btLoadingAgain;
    private RelativeLayout rlProgress;
    private RelativeLayout rlNoWiFi;

    private ArrayList<UserBean> list;
    /**
     * The 1-based page sent with each request: refresh resets it to 1, a pull-up increments it
     * first, and a failed load-more decrements it again.
     */
    private int pageNo = 1;
    private int pageCount = 20;
    /**
     * Mode of the latest request, compared by equals against "", refresh and loadMore; any other
     * value makes setDate and httpFailed do nothing mode-specific.
     */
    private String httpStatus = "";
    private String refresh = "refresh";
    private String loadMore = "loadMore";

    /**
     * Cleared when a load-more page comes back empty and set again by refresh; while it is false,
     * a pull-up sends no request.
     */
    private boolean haveMore = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_friend_for_children, null);
        mContext = getActivity();
        // Requires the parent to supply a "selectTitle" argument; FriendFragment does this for
        // each page.
        selectTools = getArguments().getString("selectTitle");
        initView();
        // With no network, no request is made and only the no-network panel is shown.
        if (NetWorkUtil.isNetworkAvalible(mContext)) {
            httpGetDateList();
        } else {
            httpStatus("NotNetWork");
        }
        return view;
    }

    private void initView() {


        //推拉刷新
        bgaRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.rl_modulename_refresh);
        //把自身对象（this）作为代理设置给 BGARefreshLayout
        bgaRefreshLayout.setDelegate(this);
        // 设置使用美团刷新样式
        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder =
                new BGAMeiTuanRefreshViewHolder(mContext, true);
        bgaMeiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.refreshing);
        bgaMeiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh_change_to_05);
        bgaMeiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.pulling);
        bgaRefreshLayout.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);

        //加载动画
        //找到资源文件
        inLoading = (RelativeLayout) view.findViewById(R.id.inLoding);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.spin_kit);
        //圆形旋转动画
        Circle circle = new Circle();
        //给progressBar设置该风格
        progressBar.setIndeterminateDrawable(circle);

        //没有数据了

        rlDateEmpty = (RelativeLayout) view.findViewById(R.id.rlDateEmpty);
        btLoadingAgain = (Button) view.findViewById(R.id.btLoadingAgain);
        rlProgress = (RelativeLayout) view.findViewById(R.id.rlProgress);

        rlNoWiFi = (RelativeLayout) view.findViewById(R.id.rlNoWiFi);

        orvFriends = (OptimizationRecyclerView) view.findViewById(R.id.orvFriends);

        /**
         * 第一步：创建适配器
         */
        adapter = new FriendsListAdapter(mContext);

        list = new ArrayList<>();

        adapter.setList(list, selectTools);

        /**
         * 第二步：设置适配器
         */
        orvFriends.setAdapter(adapter);

        /**
         * 第三部：创建布局管理器
         */
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);

        /**
         * 第四部：设置布局管理器
         */
        orvFriends.setLayoutManager(manager);


        click();
    }


    private void click() {

        btLoadingAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry brings back the spinner overlay and hides the empty panel while the
                // request runs.
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.VISIBLE);
                rlDateEmpty.setVisibility(View.GONE);
                httpGetDateList();
                // Resetting to "" makes setDate treat the reply as a first load, so it appends the
                // data and reveals the list.
                httpStatus = "";
            }
        });

    }


    private void setDate(ArrayList<UserBean> date) {
        // First load: data hides the overlay and shows the list, while an empty reply shows the
        // empty state instead.
        if (httpStatus.equals("")) {
            if (date.size() > 0) {
                httpStatus("succeed");
                bgaRefreshLayout.setVisibility(View.VISIBLE);
                orvFriends.setVisibility(View.VISIBLE);
                list.addAll(date);
                adapter.notifyDataSetChanged();
            } else {
                httpStatus("noDate");
            }
        } else if (httpStatus.equals(refresh)) {
            // A refresh replaces rows only when the reply has data; an empty reply keeps the old
            // rows but still stops the spinner.
            if (date.size() > 0) {
                list.clear();
                list.addAll(date);
                adapter.notifyDataSetChanged();
            }
            bgaRefreshLayout.endRefreshing();
        } else if (httpStatus.equals(loadMore)) {
            // Appends the page; for example, 20 rows for page 3 extend the list. An empty page
            // marks the end, so later pull-ups send nothing.
            if (date.size() > 0) {
                list.addAll(date);
                adapter.notifyDataSetChanged();
                bgaRefreshLayout.endLoadingMore();
            } else {
                haveMore = false;
                bgaRefreshLayout.endLoadingMore();
                ToastUtils.showShortToast(mContext, "已到底部!");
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
            // Undoing the increment makes the next pull-up ask for the same page; for example, a
            // failed page 3 brings pageNo back to 2, so the retry requests 3.
            pageNo--;
        } else if (httpStatus.equals("")) {
            httpStatus("noDate");
            // Set after httpStatus("noDate"), so the retry label replaces the tab-specific empty
            // text on the same button.
            btLoadingAgain.setText("重新加载");
        }
    }

    /**
     * Unknown status names fall through to default and change no views.
     */
    private void httpStatus(String status) {
        switch (status) {
            case "noDate":
                // The message depends on the tab; a title other than these two leaves the button
                // text as it was.
                if (selectTools.equals("Recommend")) {
                    btLoadingAgain.setText("暂无推荐用户");
                } else if (selectTools.equals("Friends")) {
                    btLoadingAgain.setText("暂无好友，快去关注心仪的用户吧！");
                }
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.VISIBLE);
                break;
            case "NotNetWork":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.GONE);
                rlNoWiFi.setVisibility(View.VISIBLE);
                break;
            case "succeed":
                // Hides only the overlay; setDate makes the list itself visible.
                inLoading.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    private void httpGetDateList() {

        String url = "";
        // Maps the tab title to an endpoint; an unmatched title leaves url as "".
        if (selectTools.equals("Recommend")) {
            url = HttpUrlUtils.DISCOVER_RECOMMEND;
        } else if (selectTools.equals("Friends")) {
            url = HttpUrlUtils.DISCOVER_FRIEND;
        } else if (selectTools.equals("WeiBo")) {
            url = HttpUrlUtils.DISCOVER_WEIBO;
        }

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageCount", pageCount + "");
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The parsed page is handed to setDate, which decides by httpStatus whether to
                // append, replace, or stop paging.
                ArrayList<UserBean> date = FriendsListPresenter.getDate(result);
                setDate(date);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                httpFailed();
            }
        });
    }


    /**
     * 下拉刷新
     */

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Jumps to the top so the fresh first page is what the user sees.
        orvFriends.scrollToPosition(0);
        httpStatus = refresh;
        // Restarting at page 1 with haveMore true lets pull-up loading work again after an earlier
        // end-of-list.
        haveMore = true;
        pageNo = 1;
        httpGetDateList();
    }

    /**
     * 上拉加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

        // The page is advanced before the haveMore check; the method returns true only when a
        // request was actually sent.
        pageNo++;
        httpStatus = loadMore;

        if (haveMore) {
            httpGetDateList();
            return true;
        } else {
            return false;
        }
    }
}
