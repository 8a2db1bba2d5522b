/*
 * Shows one paged feed of posts for the tab named by the "selectTitle" argument, which picks the
 * server address and, for "Nearby", adds the stored longitude and latitude to the request. Every
 * fetch (first load, retry, pull-to-refresh or load-more) goes through getHttpRecommendDate, whose
 * callback parses the reply and hands the posts to getData or, on a bad status, parse error or
 * network error, to httpFailed. The string httpStatus records which kind of fetch is running, so
 * those handlers know whether to fill the empty list, replace it or append to it. pageNo and
 * haveMore carry paging state between calls, and taps inside a row open a profile, the login
 * screen, a picture viewer or a detail screen chosen by the post's item type.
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
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGAMeiTuanRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.HomePostBean;
import com.example.dbh91.homies.model.bean.HomePostChildForImages;
import com.example.dbh91.homies.presenter.HomeForPostPresenter;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.HomePostAdapter;
import com.example.dbh91.homies.view.customize_view.OptimizationRecyclerView;
import com.example.dbh91.homies.view.ui.activity.LoginAndRegisterActivity;
import com.example.dbh91.homies.view.ui.activity.LookBigPictureActivity;
import com.example.dbh91.homies.view.ui.activity.MyHomepageActivity;
import com.example.dbh91.homies.view.ui.activity.OtherUsersActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsMediaActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsPicturesActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsTextActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsVideoActivity;
import com.github.ybq.android.spinkit.style.Circle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能：主页帖子
 */

public class HomeFragmentForChildren extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private View view;
    private Context mContext;
    /**
     * Tab name read from the arguments; "Recommend", "Attention" and "Nearby" each choose a server
     * address and empty-state text, and any other value makes getHttpDate start no request.
     */
    private String selectTools;
    /**
     * Overlay that holds the spinner, empty and no-network panels; it is hidden once a first page
     * with posts arrives.
     */
    private RelativeLayout inLoading;
    private RelativeLayout rlProgress;
    private RelativeLayout rlDateEmpty;
    private Button btLoadingAgain;
    private RelativeLayout rlNoWiFi;
    private OptimizationRecyclerView orvPosts;
    private HomePostAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so changing it and calling
     * notifyDataSetChanged redraws the rows; the click handler also reads posts from it by adapter
     * position.
     */
    private ArrayList<HomePostBean> recommend;

    //刷新
    private BGARefreshLayout bgaRefreshLayout;//刷新控件

    //页数
    private int pageNo = 1;
    /**
     * Page size sent with every request; pages start at 1, so page 2 asks for posts 21 to 40.
     */
    private int pageCount = 20;

    //状态
    private String httpStatus = "";
    /**
     * Together with httpStatus, these markers tell getData and httpFailed which fetch is running:
     * "" is the first load, refresh is a pull-down and loadMore is a bottom load.
     */
    private String refresh = "refresh";
    private String loadMore = "loadMore";
    /**
     * Set to false when a load-more returns an empty page and back to true by a refresh; while
     * false, load-more requests are not sent.
     */
    private boolean haveMore = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here; it is returned and
        // attached by the fragment system.
        view = inflater.inflate(R.layout.fragment_home_for_children, null);
        mContext = getActivity();

        //接收参数
        selectTools = getArguments().getString("selectTitle");

        //初始化各种控件
        initView();
        // Must run after initView, because it sets listeners on the adapter and retry button that
        // initView creates.
        initListener();

        //判断是否有网络
        if (NetWorkUtil.isNetworkAvalible(mContext)) {
            // httpStatus is still "" here, so the reply is handled as the first load.
            getHttpDate();
        } else {
            // Without a network no request is started and the overlay shows only the no-network
            // panel.
            httpStatus("NotNetWork");
        }

        return view;
    }

    //判断网络请求
    private void getHttpDate() {
        // All three tabs call the same method, which chooses the server address itself from
        // selectTools.
        if (selectTools.equals("Recommend")) {
            getHttpRecommendDate();
        }else if (selectTools.equals("Attention")){
            getHttpRecommendDate();
        }else if (selectTools.equals("Nearby")){
            getHttpRecommendDate();
        }
    }

    //初始化各种控件
    private void initView() {
        bgaRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.rl_modulename_refresh);//刷新控件

        //刷新
        bgaRefreshLayout.setDelegate(this);
        // The true flag turns on load-more for this holder, which lets
        // onBGARefreshLayoutBeginLoadingMore be called at the bottom of the list.
        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(mContext, true);
        bgaMeiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.refreshing);//精美动画
        bgaMeiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh_change_to_05);//渐变图片
        bgaMeiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.pulling);//下拉动画
        bgaRefreshLayout.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);

        //加载状态
        inLoading = (RelativeLayout) view.findViewById(R.id.inLoding);
        //获取spinKit并添加样式
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.spin_kit);
        // The SpinKit Circle replaces the default indeterminate drawable of the overlay's spinner.
        Circle circle = new Circle();
        progressBar.setIndeterminateDrawable(circle);
        //没有数据
        rlDateEmpty = (RelativeLayout) view.findViewById(R.id.rlDateEmpty);
        btLoadingAgain = (Button) view.findViewById(R.id.btLoadingAgain);
        //加载中
        rlProgress = (RelativeLayout) view.findViewById(R.id.rlProgress);
        //无网络
        rlNoWiFi = (RelativeLayout) view.findViewById(R.id.rlNoWiFi);

        //初始化帖子
        orvPosts = (OptimizationRecyclerView) view.findViewById(R.id.orvPosts);//动态控件
        recommend = new ArrayList<>();//数据集合
        // The adapter also receives the tab name and the shared list, which setNewData passes to
        // it again.
        adapter = new HomePostAdapter(recommend, mContext, selectTools);
        adapter.setNewData(recommend);
        orvPosts.setAdapter(adapter);
        // Posts are laid out as a single vertical list.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        orvPosts.setLayoutManager(manager);
    }

    //初始化各种监听
    private void initListener() {
        //帖子子项中的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item type picks the detail screen: 0 text, 1 pictures, 2 media, 3 video; any
                // other type ignores the tap. Avatar taps (civUserLogo) behave the same in every
                // case.
                switch (recommend.get(position).getItemType()) {
                    case 0:
                        if (view.getId() == R.id.civUserLogo) {
                            //点击头像
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                                // Logged-in users are sent to their own page when the stored id
                                // equals the post's user id as a string, e.g. stored "42" and
                                // userId 42 give "42".equals("42"); otherwise OtherUsersActivity
                                // opens. Both get the id as "oid".
                                Intent intent;
                                if (new UserInfo(mContext).getId().equals("" + recommend.get(position).getUserId())) {
                                    intent = new Intent(mContext, MyHomepageActivity.class);
                                } else {
                                    intent = new Intent(mContext, OtherUsersActivity.class);
                                }
                                intent.putExtra("oid", "" + recommend.get(position).getUserId());
                                startActivity(intent);
                            } else {
                                // A user who is not logged in is sent to the login screen instead
                                // of a profile.
                                startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                            }
                        } else {
                            //点击正文
                            Intent intent = new Intent(mContext, PostDetailsTextActivity.class);
                            // Detail screens get the post id and the author id converted to a
                            // string under "uid".
                            intent.putExtra("id", recommend.get(position).getPostId());
                            intent.putExtra("uid", recommend.get(position).getUserId() + "");
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        if (view.getId() == R.id.civUserLogo) {
                            //点击头像
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                                Intent intent;
                                if (new UserInfo(mContext).getId().equals("" + recommend.get(position).getUserId())) {
                                    intent = new Intent(mContext, MyHomepageActivity.class);
                                } else {
                                    intent = new Intent(mContext, OtherUsersActivity.class);
                                }
                                intent.putExtra("oid", "" + recommend.get(position).getUserId());
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                            }
                        } else if (view.getId() == R.id.rlLookBigPicture) {
                            //点击大图片
                            ArrayList<HomePostChildForImages> list = recommend.get(position).getPostImages();
                            // Image URLs are copied in the post's order into a plain string list,
                            // which the viewer reads under "imgs".
                            ArrayList<String> arr = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                arr.add(list.get(i).getPostImageUrl());
                            }
                            //进入大图浏览
                            Intent intent = new Intent(mContext, LookBigPictureActivity.class);
                            intent.putStringArrayListExtra("imgs", arr);
                            startActivity(intent);
                        } else {
                            //点击正文
                            Intent intent = new Intent(mContext, PostDetailsPicturesActivity.class);
                            intent.putExtra("id", recommend.get(position).getPostId());
                            intent.putExtra("uid", recommend.get(position).getUserId() + "");
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        if (view.getId() == R.id.civUserLogo) {
                            //点击头像
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                                Intent intent;
                                if (new UserInfo(mContext).getId().equals("" + recommend.get(position).getUserId())) {
                                    intent = new Intent(mContext, MyHomepageActivity.class);
                                } else {
                                    intent = new Intent(mContext, OtherUsersActivity.class);
                                }
                                intent.putExtra("oid", "" + recommend.get(position).getUserId());
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                            }
                        } else {
                            //点击正文
                            Intent intent = new Intent(mContext, PostDetailsMediaActivity.class);
                            intent.putExtra("id", recommend.get(position).getPostId());
                            intent.putExtra("uid", recommend.get(position).getUserId() + "");
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        if (view.getId() == R.id.civUserLogo) {
                            //点击头像
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                                Intent intent;
                                if (new UserInfo(mContext).getId().equals("" + recommend.get(position).getUserId())) {
                                    intent = new Intent(mContext, MyHomepageActivity.class);
                                } else {
                                    intent = new Intent(mContext, OtherUsersActivity.class);
                                }
                                intent.putExtra("oid", "" + recommend.get(position).getUserId());
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                            }
                        } else {
                            //点击正文
                            Intent intent = new Intent(mContext, PostDetailsVideoActivity.class);
                            intent.putExtra("id", recommend.get(position).getPostId());
                            intent.putExtra("uid", recommend.get(position).getUserId() + "");
                            startActivity(intent);
                        }
                        break;
                }
            }
        });

        //重新加载
        btLoadingAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the overlay with its spinner again and hides the empty panel while the new
                // request runs.
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.VISIBLE);
                rlDateEmpty.setVisibility(View.GONE);
                getHttpRecommendDate();//网络
                // Resetting to "" sends the reply down the first-load branches of getData and
                // httpFailed.
                httpStatus = "";//重置数据状态
            }
        });

    }

    //获取数据并判断是初次加载还是返回到顶部刷新启到底部加载
    private void getData(ArrayList<HomePostBean> date) {
        // First load: a non-empty page hides the overlay and fills the list; an empty page shows
        // the tab's empty message.
        if (httpStatus.equals("")) {//初次加载
            if (date.size() > 0) {//数组长度大于0
                httpStatus("succeed");
                recommend.addAll(date);
                adapter.notifyDataSetChanged();
            } else {
                //数据为空
                httpStatus("noDate");
            }
        } else if (httpStatus.equals(refresh)) {//刷新
            // A refresh replaces the rows only when the new page has posts, so an empty reply
            // keeps the old list; the refresh spinner is ended either way.
            if (date.size() > 0) {
                recommend.clear();
                recommend.addAll(date);
                adapter.notifyDataSetChanged();
            }
            bgaRefreshLayout.endRefreshing();
        } else if (httpStatus.equals(loadMore)) {//加载
            // An empty load-more page marks the end of the feed: haveMore becomes false and a
            // toast tells the user the bottom was reached.
            if (date.size() > 0) {
                recommend.addAll(date);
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
        // Both indicators are ended because the failing fetch may have been either a refresh or a
        // load-more.
        bgaRefreshLayout.endRefreshing();
        bgaRefreshLayout.endLoadingMore();
        // Load-more already raised pageNo before sending, so it is lowered back; with pageNo 3
        // failing it becomes 2, and the next load-more asks for page 3 again.
        if (httpStatus.equals(loadMore)) {
            pageNo--;
        } else if (httpStatus.equals("")) {
            // A failed first load shows the empty panel; a failed refresh leaves the current rows
            // in place.
            httpStatus("noDate");
            // Set after httpStatus so it replaces the tab-specific empty text written there.
            btLoadingAgain.setText("重新加载");
        }
    }

    //根据请求状态改动控件的状态
    private void httpStatus(String status) {
        // Only the three named states change the views; any other string leaves them as they are.
        switch (status) {
            case "succeed":
                inLoading.setVisibility(View.GONE);
                break;
            case "noDate":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.VISIBLE);
                // The "Recommend" tab sets no text here, so its button keeps whatever text it
                // already has.
                if (selectTools.equals("Attention")) {
                    btLoadingAgain.setText("还没有任何关注哦!");
                }else if (selectTools.equals("Nearby")){
                    btLoadingAgain.setText("暂无附近的帖子!");
                }
                break;
            case "NotNetWork":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.GONE);
                // The empty panel is hidden so only the no-network panel shows inside the overlay.
                rlNoWiFi.setVisibility(View.VISIBLE);
                break;
        }
    }

    //网络获取帖子
    private void getHttpRecommendDate() {
        // Each known tab maps to its own address constant; the url stays "" for any other tab
        // name.
        String url = "";
        if (selectTools.equals("Recommend")){
            url = HttpUrlUtils.HOME_PAGE_RECOMMEND;
        }else if (selectTools.equals("Attention")){
            url = HttpUrlUtils.HOME_PAGE_ATTENTION;
        }else if (selectTools.equals("Nearby")){
            url = HttpUrlUtils.HOME_PAGE_NEARBY;
        }
        RequestParams params = new RequestParams(url);
        // Paging values are sent as strings; uid is the stored user id when logged in and "0"
        // otherwise.
        params.addBodyParameter("pageNo", pageNo + "");
        params.addBodyParameter("pageCount", pageCount + "");
        if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
            params.addBodyParameter("uid", new UserInfo(mContext).getId());
        } else {
            params.addBodyParameter("uid", "0");
        }
        if (selectTools.equals("Nearby")) {
            // Only the Nearby tab sends the stored longitude and latitude.
            params.addBodyParameter("lng", new UserInfo(mContext).getLon());
            params.addBodyParameter("lat", new UserInfo(mContext).getLat());
        }
        // The reply is handled in MyCallBack overrides that call the parent method first.
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Any reply whose status is not "ok", and any JSON that fails to parse, is handled
                // as a failed request.
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A reply with status "ok" carries its posts in attribute.mainPush, which
                        // the presenter turns into post beans for this tab.
                        if (jsonObject.getString("status").equals("ok")) {
                            JSONObject object = jsonObject.getJSONObject("attribute");
                            JSONArray arr = object.getJSONArray("mainPush");
                            ArrayList<HomePostBean> list = HomeForPostPresenter.getRecommendDate(arr, mContext,selectTools);

                            // getData decides from httpStatus whether these posts fill, replace or
                            // extend the list.
                            getData(list);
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
                // Network and server errors end the indicators and roll back paging through
                // httpFailed.
                httpFailed();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh jumps to the top, marks the fetch as a refresh, clears the end-of-feed flag and
        // resets to page 1 before asking for it.
        orvPosts.scrollToPosition(0);//返回到顶部
        httpStatus = refresh;//刷新数据
        haveMore = true;
        pageNo = 1;//重置页数
        getHttpRecommendDate();//网络
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageNo is raised before the request so it asks for the next page, e.g. 1 becomes 2.
        pageNo++;//页数加一
        httpStatus = loadMore;//加载数据
        boolean b = false;
        if (haveMore) {
            getHttpRecommendDate();//网络
            b = true;
        }

        // Returns true only when a request was sent; false tells the layout that no loading is in
        // progress.
        return b;
    }
}
