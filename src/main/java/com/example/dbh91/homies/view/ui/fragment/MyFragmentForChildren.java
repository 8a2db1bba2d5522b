/*
 * Shows a paged list of one user's posts, taken either from their released posts or from their
 * attention list, and sends taps on rows to profile, big-picture or post-detail screens.
 * onCreateView reads the arguments, builds the views and then either requests page one or shows
 * the no-network panel. Pull-to-refresh and load-more callbacks set httpStatus and pageNo before
 * calling httpGetDate. The network callback parses the reply and passes the posts to setDate, or
 * calls httpFailed; both branch on httpStatus to decide whether to fill, replace or extend the
 * list, or to show the empty panel.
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

public class MyFragmentForChildren extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private View view;
    private Context mContext;
    /**
     * "Post" selects the released-posts endpoint and any other value selects the attention
     * endpoint; it is also passed to the adapter and the presenter.
     */
    private String selectTools;
    /**
     * Overlay container that holds the progress, empty and no-network panels; it is hidden once a
     * first load returns posts.
     */
    private RelativeLayout inLoading;
    private RelativeLayout rlDateEmpty;
    private Button btLoadingAgain;
    private RelativeLayout rlProgress;
    private RelativeLayout rlNoWiFi;
    private BGARefreshLayout bgaRefreshLayout;
    private OptimizationRecyclerView optimizationRecyclerView;
    private HomePostAdapter adapter;
    private ArrayList<HomePostBean> list;

    /**
     * One-based page number sent with each request: refresh resets it to 1, load-more increments
     * it, and a failed load-more decrements it back.
     */
    private int pageNo = 1;
    private int pageCount = 20;
    private String oid = "";//进入Users主页的uid
    private String httpStatus = ""; //获取服务端数据的状态{refresh:刷新}{loadMore:加载更多}
    private String refresh = "refresh";//刷新状态
    private String loadMore = "loadMore"; //加载更多状态
    /**
     * Set to false when a load-more page comes back empty, which makes later load-more callbacks
     * return false without a request; a refresh sets it back to true.
     */
    private boolean haveMore = true; //是否还有更多数据

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_for_children, null);
        mContext = getActivity();
        // The fragment must be created with arguments, because bundle is dereferenced here and
        // selectTools is later compared without a null check.
        Bundle bundle = getArguments();
        selectTools = bundle.getString("selectTitle");
        oid = bundle.getString("oid");

        // Must run before any request, because setDate, httpFailed and httpStatus use the views
        // and the adapter that initView creates.
        initView();

        if (NetWorkUtil.isNetworkAvalible(mContext)) {
            httpGetDate();
        } else {
            httpStatus("NotNetWork");
        }
        return view;
    }

    private void initView() {
        bgaRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.rl_modulename_refresh);
        bgaRefreshLayout.setDelegate(this);
        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(mContext, true);
        bgaMeiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.refreshing);
        bgaMeiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh_change_to_05);
        bgaMeiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.pulling);
        bgaRefreshLayout.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);

        inLoading = (RelativeLayout) view.findViewById(R.id.inLoding);
        ProgressBar spinKit =  view.findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        spinKit.setIndeterminateDrawable(circle);
        rlDateEmpty =  view.findViewById(R.id.rlDateEmpty);
        btLoadingAgain = (Button) view.findViewById(R.id.btLoadingAgain);
        rlProgress = (RelativeLayout) view.findViewById(R.id.rlProgress);
        rlNoWiFi = (RelativeLayout) view.findViewById(R.id.rlNoWiFi);
        optimizationRecyclerView = (OptimizationRecyclerView) view.findViewById(R.id.orvPosts);
        // The list starts empty and is handed to the adapter here; setDate later changes this same
        // object and then calls notifyDataSetChanged.
        list = new ArrayList<>();
        adapter = new HomePostAdapter(list, mContext, selectTools);
        adapter.setNewData(list);
        optimizationRecyclerView.setAdapter(adapter);
        final RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        optimizationRecyclerView.setLayoutManager(manager);
        // Runs last because it registers a listener on the adapter created just above.
        click();
    }

    private void click() {
        btLoadingAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.VISIBLE);
                rlDateEmpty.setVisibility(View.GONE);
                // This retry requests the current pageNo again; clearing httpStatus right after
                // sending makes setDate or httpFailed treat the reply as a first load.
                httpGetDate();
                httpStatus = "";
            }
        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // For every item type, an avatar tap opens the user's own homepage or another
                // user's homepage when logged in, and the login screen otherwise; other taps open
                // the detail screen that matches the type. Types outside 0 to 3 do nothing.
                switch (list.get(position).getItemType()) {
                    case 0:   //文字帖子的点击事件
                        if (view.getId() == R.id.civUserLogo) {    //用户头像点击事件
                            // The user counts as logged in only when the stored login info equals
                            // "ok".
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")) {   //判断是否登入
                                //判断是哪个用户
                                if (new UserInfo(mContext).getId().equals("" + list.get(position).getUserId())) {
                                    intent = new Intent(mContext, MyHomepageActivity.class);
                                } else {
                                    intent = new Intent(mContext, OtherUsersActivity.class);
                                }
                                // Both homepage screens receive the post author's id under the
                                // extra "oid".
                                intent.putExtra("oid", "" + list.get(position).getUserId());
                                startActivity(intent);
                            } else{
                                startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                            }
                        } else {    //跳转到详情界面
                            intent = new Intent(mContext, PostDetailsTextActivity.class);
                            // Every detail screen gets the post id and the author's uid as a
                            // string.
                            intent.putExtra("id", list.get(position).getPostId());
                            intent.putExtra("uid", "" + list.get(position).getUserId());
                            startActivity(intent);
                        }
                        break;
                    case 1:  // 图片帖子的点击事件
                        if (view.getId() == R.id.civUserLogo) {    //用户头像点击事件
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                                //判断是哪个用户
                                if (new UserInfo(mContext).getId().equals("" + list.get(position).getUserId())) {
                                    intent = new Intent(mContext, MyHomepageActivity.class);
                                } else {
                                    intent = new Intent(mContext, OtherUsersActivity.class);
                                }
                                intent.putExtra("oid", "" + list.get(position).getUserId());
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(mContext,LoginAndRegisterActivity.class));
                            }
                        } else if (view.getId() == R.id.rlLookBigPicture) {    //查看大图
                            // Collects the image URLs in their stored order; for example, a post
                            // with three images sends a three-entry "imgs" list to the viewer.
                            ArrayList<HomePostChildForImages> lists = list.get(position).getPostImages();
                            ArrayList<String> arr = new ArrayList<>();
                            for (int i = 0; i < lists.size(); i++) {
                                arr.add(lists.get(i).getPostImageUrl());
                            }
                            intent = new Intent(mContext, LookBigPictureActivity.class);
                            intent.putStringArrayListExtra("imgs", arr);
                            startActivity(intent);
                        } else {    //帖子详情
                            intent = new Intent(mContext, PostDetailsPicturesActivity.class);
                            intent.putExtra("id", list.get(position).getPostId());
                            intent.putExtra("uid", "" + list.get(position).getUserId());
                            startActivity(intent);
                        }
                        break;
                    case 2:  // 视频+图片 帖子的点击事件
                        if (view.getId() == R.id.civUserLogo) {    //用户头像点击事件
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                                //判断是哪个用户
                                if (new UserInfo(mContext).getId().equals("" + list.get(position).getUserId())) {
                                    intent = new Intent(mContext, MyHomepageActivity.class);
                                } else {
                                    intent = new Intent(mContext, OtherUsersActivity.class);
                                }
                                intent.putExtra("oid", "" + list.get(position).getUserId());
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                            }
                        } else {
                            //跳转到详情界面
                            intent = new Intent(mContext, PostDetailsMediaActivity.class);
                            intent.putExtra("id", list.get(position).getPostId());
                            intent.putExtra("uid", "" + list.get(position).getUserId());
                            startActivity(intent);
                        }
                        break;
                    case 3:  // 视频帖子的点击事件
                        if (view.getId() == R.id.civUserLogo) {    //用户头像点击事件
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                                //判断是哪个用户
                                if (new UserInfo(mContext).getId().equals("" + list.get(position).getUserId())) {
                                    intent = new Intent(mContext, MyHomepageActivity.class);
                                } else {
                                    intent = new Intent(mContext, OtherUsersActivity.class);
                                }
                                intent.putExtra("oid", "" + list.get(position).getUserId());
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(mContext,LoginAndRegisterActivity.class));
                            }
                        } else {    //视频帖子进入到详情
                            //跳转到详情界面
                            intent = new Intent(mContext, PostDetailsVideoActivity.class);
                            intent.putExtra("id", list.get(position).getPostId());
                            intent.putExtra("uid", "" + list.get(position).getUserId());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
    }

    private void setDate(ArrayList<HomePostBean> date){
        // An empty httpStatus marks the first load or a retry. Posts are appended and the overlay
        // is hidden, while an empty page shows the empty panel instead.
        if (httpStatus.equals("")) {
            if(date.size() > 0){
                httpStatus("succeed");
                list.addAll(date);
                adapter.notifyDataSetChanged();
            }else{
                httpStatus("noDate");
            }
        } else if (httpStatus.equals(refresh)) {
            // An empty refresh result keeps the old list.
            if (date.size() > 0) {
                list.clear();
                list.addAll(date);
                adapter.notifyDataSetChanged();
            }
            // The refresh indicator is ended whether or not the page had posts.
            bgaRefreshLayout.endRefreshing();
        } else if (httpStatus.equals(loadMore)) {
            if (date.size() > 0) {
                list.addAll(date);
                adapter.notifyDataSetChanged();
                bgaRefreshLayout.endLoadingMore();
            } else {
                // An empty load-more page marks the end of the list, so no later load-more sends a
                // request until the next refresh.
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
        // Both indicators are ended because a failure does not record which one is running.
        bgaRefreshLayout.endRefreshing();
        bgaRefreshLayout.endLoadingMore();
        if (httpStatus.equals(loadMore)) {
            // Undoes the increment from onBGARefreshLayoutBeginLoadingMore. For example, if page 3
            // fails, pageNo goes back to 2 and the next load-more asks for page 3 again.
            pageNo--;
        } else if (httpStatus.equals("")) {
            // A failed first load shows the empty panel, and its button is relabelled as a reload
            // that calls httpGetDate again. A failed refresh leaves the list and pageNo unchanged.
            httpStatus("noDate");
            btLoadingAgain.setText("重新加载");
        }
    }

    /**
     * Shares its name with the httpStatus field but only switches panel visibility; a status
     * string it does not know changes nothing.
     */
    private void httpStatus(String status){
        switch (status){
            case "succeed":
                inLoading.setVisibility(View.GONE);
                break;
            case "noDate":       //数据获取失败 或者 帖子是空
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.VISIBLE);
                break;
            case "NotNetWork": // 没有网络
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.GONE);
                rlNoWiFi.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取网络数据
     */
    private void httpGetDate() {
        RequestParams params;
        // selectTools is compared without a null check, so the "selectTitle" argument must be
        // present.
        if (selectTools.equals("Post")) {//获取用户发布数据
            params = new RequestParams(HttpUrlUtils.MY_RELEASE);
        } else { // 获取用户关注数据
            params = new RequestParams(HttpUrlUtils.MY_ATTENTION_POST);
        }
        // Each request sends the current page, the page size of 20, and oid as the uid whose posts
        // are listed.
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("pageCount", "" + pageCount);
        params.addBodyParameter("uid", oid);

        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A null result is dropped: neither setDate nor httpFailed runs, and the list
                // stays as it was.
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        // A status other than "ok", or a JSON error, is handled as a failed
                        // request.
                        if (status.equals("ok")) {
                            // The expected shape is status "ok" with attribute.list holding a JSON
                            // array, which the presenter turns into beans for the current
                            // selectTools; this local list hides the field of the same name.
                            JSONObject attribute = jsonObject.getJSONObject("attribute");
                            JSONArray arr = attribute.getJSONArray("list");
                            ArrayList<HomePostBean> list = HomeForPostPresenter.getRecommendDate(arr, mContext, selectTools);
                            setDate(list);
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
                // Shows the exception text in a toast, then takes the same failure path as a bad
                // status.
                ToastUtils.showShortToast(mContext, "ex:" + ex.toString());
                httpFailed();
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Scrolls to the top, switches to refresh mode, resets haveMore and returns to page 1
        // before requesting, so setDate replaces the list instead of extending it.
        optimizationRecyclerView.scrollToPosition(0);
        httpStatus = refresh;
        haveMore = true;
        pageNo = 1;
        httpGetDate();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageNo is incremented before haveMore is checked. The return value tells the refresh
        // layout whether a load started: true after a request is sent, false when no more pages
        // are expected.
        pageNo++;
        httpStatus = loadMore;
        if (haveMore) {
            httpGetDate();
            return true;
        }
        return false;
    }
}
