/*
 * Shows a paged, pull-to-refresh list of square posts filtered by the genre and label in the
 * fragment arguments, fetched from HttpUrlUtils.SQUARE_BY_LABLE through xUtils. onCreateView
 * builds the views and starts the first request when the network is available. The pull-down and
 * load-more callbacks set pageNo and the httpStatus field before calling httpGetDate. The request
 * callback passes parsed posts to setData or calls httpFailed, and both branch on that same
 * httpStatus field ("" for a first load, refresh or loadMore) to decide whether to replace rows,
 * append rows or show the empty panel. Taps on post rows open a detail, image-viewer, login or
 * homepage screen chosen by the post's item type and the tapped child view.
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
import com.example.dbh91.homies.utils.MyApplication;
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
 * 类：广场界面-所以的广场帖子  recyclerVIew+BGARefreshLayout版本
 */
public class SquareFieldPostsFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * The hosting activity, taken in onCreateView; used for every intent, UserInfo lookup, network
     * check and toast here.
     */
    private Context mContext;
    private View root;

    /**
     * 适配器
     */
    private HomePostAdapter adapter;
    /**
     * 适配数据
     */
    private ArrayList<HomePostBean> list;
    private RecyclerView.LayoutManager manager;
    private OptimizationRecyclerView orvPostRecycler;
    /**
     * 缓冲进度条容器
     */
    private RelativeLayout inLoading;
    /**
     * 正在加载
     */
    private RelativeLayout rlProgress;
    /**
     * 数据为空
     */
    private RelativeLayout rlDateEmpty;
    /**
     * 数据为空----再次加载
     */
    private Button btLoadingAgain;
    /**
     * 网络故障
     */
    private RelativeLayout rlNoWiFi;


    /**
     * Page requested next. It starts at 1, returns to 1 on pull-to-refresh and label change, goes
     * up by one on each load-more callback, and goes back down by one when a load-more request
     * fails.
     */
    private int pageNo = 1;
    /**
     * Page size sent with every request as pageCount.
     */
    private int pageCount = 20;
    /**
     * Mode of the current request: "" for a first or retry load, otherwise the refresh or loadMore
     * string. setData and httpFailed read it. It shares its name with the httpStatus(String)
     * method, which only changes panel visibility and never writes this field.
     */
    private String httpStatus = "";

    /**
     * 刷新
     */
    private String refresh = "refresh";
    /**
     * 加载更多
     */
    private String loadMore = "loadMore";
    private BGARefreshLayout bgaRefreshLayout;
    /**
     * Set to false when a load-more returns an empty page; while it is false, load-more gestures
     * send no request.
     */
    private boolean haveMore = true;
    /**
     * selectTitle is sent as genre unless it is "综合", and it is also handed to the adapter and the
     * presenter; label is sent as label and can be replaced in onResume.
     */
    private String selectTitle;
    private String label;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_square_for_field_posts, null);
        mContext = getActivity();

        // Arguments must be set and must carry selectTitle, because httpGetDate calls equals on
        // it.
        Bundle bundle = getArguments();
        selectTitle = bundle.getString("selectTitle");
        label = bundle.getString("label");

        //初始化各个控件
        initView();
        initListener();

        // Without a network, only the no-WiFi panel is shown and no request is sent from here.
        if (NetWorkUtil.isNetworkAvalible(mContext)) {
            httpGetDate();
        } else {
            httpStatus("NotNetWork");
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // isErJi, setIsErJi and getLable are reached through a MyApplication instance, so the
        // flag and label are read and cleared through those members rather than through any state
        // held by this fragment.
        MyApplication myApplication = new MyApplication();
        if (myApplication.isErJi) {
            myApplication.setIsErJi(false);

            // A true flag reloads from the first page with the label read back from MyApplication;
            // clearing httpStatus makes setData handle the result like a first load, haveMore lets
            // the new label page again, and list.clear() drops the old label's posts.
            pageNo = 1;
            httpStatus = "";
            haveMore = true;

            label = myApplication.getLable();

            list.clear();
            adapter.notifyDataSetChanged();
            httpGetDate();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        orvPostRecycler = (OptimizationRecyclerView) root.findViewById(R.id.orvPostRecycler);
        // The list is created here and given to the adapter. After that, the fragment changes rows
        // only by mutating list and calling notifyDataSetChanged, and the click listener indexes
        // this same list by adapter position.
        list = new ArrayList<>();
        //适配器
        adapter = new HomePostAdapter(list, mContext,selectTitle);
        adapter.setNewData(list);
        orvPostRecycler.setAdapter(adapter);
        //设置布局样式
        manager = new LinearLayoutManager(mContext);
        orvPostRecycler.setLayoutManager(manager);
        //缓冲进度条容器
        inLoading = (RelativeLayout) root.findViewById(R.id.inLoding);
        ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.spin_kit);
        // A SpinKit Circle replaces the progress bar's indeterminate drawable.
        Circle circle = new Circle();
        progressBar.setIndeterminateDrawable(circle);
        //数据为空容器
        rlDateEmpty = (RelativeLayout) root.findViewById(R.id.rlDateEmpty);
        //数据为空----再次加载
        btLoadingAgain = (Button) root.findViewById(R.id.btLoadingAgain);
        //正在加载
        rlProgress = (RelativeLayout) root.findViewById(R.id.rlProgress);
        //网络故障
        rlNoWiFi = (RelativeLayout) root.findViewById(R.id.rlNoWiFi);
        //下拉控件
        bgaRefreshLayout = (BGARefreshLayout) root.findViewById(R.id.rl_modulename_refresh);
        // The fragment is the delegate, so pull-down and load-more gestures arrive in the two
        // onBGARefreshLayout callbacks at the end of the class.
        bgaRefreshLayout.setDelegate(this);
        //设置风格监听
        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(mContext, true);
        //设置刷新资源
        bgaMeiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.refreshing);
        //设置原始状态图片
        bgaMeiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh_change_to_05);
        //设置开始下拉箭头
        bgaMeiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.pulling);
        // The customised holder supplies the pull, release and refreshing animations shown by the
        // layout.
        bgaRefreshLayout.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);

    }

    /**
     * View的事件监听
     */
    private void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                // Dispatch is by item type: 0 opens PostDetailsTextActivity, 1
                // PostDetailsPicturesActivity, 2 PostDetailsMediaActivity and 3
                // PostDetailsVideoActivity, each with id and uid extras; any other type ignores
                // the tap. In all four cases a civUserLogo tap goes to the login screen when not
                // logged in, otherwise to MyHomepageActivity or OtherUsersActivity with the user
                // id as oid.
                switch (list.get(position).getItemType()) {
                    case 0:
                        //文字
                        if (view.getId() == R.id.civUserLogo) {
                            //头像监听
                            //判断是否登录
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                                //已登录
                                //判断是否跳转的个人还是他人主页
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
                            //item监听
                            intent = new Intent(mContext, PostDetailsTextActivity.class);
                            intent.putExtra("id", list.get(position).getPostId());
                            intent.putExtra("uid", "" + list.get(position).getUserId());
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        //图片
                        if (view.getId() == R.id.civUserLogo) {
                            //头像监听
                            //判断是否登录
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                                //已登录
                                //判断是否跳转的个人还是他人主页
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
                        } else if (view.getId() == R.id.rlLookBigPicture) {
                            //查看大图
                            ArrayList<HomePostChildForImages> lists = list.get(position).getPostImages();
                            // Only type 1 has this branch. Each image URL of the post is copied in
                            // order into the imgs extra, and an empty image list sends an empty
                            // array.
                            ArrayList<String> arr = new ArrayList<>();
                            for (int i = 0; i < lists.size(); i++) {
                                arr.add(lists.get(i).getPostImageUrl());
                            }
                            intent = new Intent(mContext, LookBigPictureActivity.class);
                            intent.putStringArrayListExtra("imgs", arr);
                            startActivity(intent);
                        } else {
                            //item监听
                            intent = new Intent(mContext, PostDetailsPicturesActivity.class);
                            intent.putExtra("id", list.get(position).getPostId());
                            intent.putExtra("uid", "" + list.get(position).getUserId());
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        //音频
                        if (view.getId() == R.id.civUserLogo) {
                            //头像监听
                            //判断是否登录
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                                //已登录
                                //判断是否跳转的个人还是他人主页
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
                            //item监听
                            intent = new Intent(mContext, PostDetailsMediaActivity.class);
                            intent.putExtra("id", list.get(position).getPostId());
                            intent.putExtra("uid", "" + list.get(position).getUserId());
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        //视频
                        if (view.getId() == R.id.civUserLogo) {
                            //头像监听
                            //判断是否登录
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                                //已登录
                                //判断是否跳转的个人还是他人主页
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
                            //item监听
                            intent = new Intent(mContext, PostDetailsVideoActivity.class);
                            intent.putExtra("id", list.get(position).getPostId());
                            intent.putExtra("uid", "" + list.get(position).getUserId());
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
                // Retry brings back the loading overlay with its spinner and hides the empty panel
                // before the new request goes out.
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.VISIBLE);
                rlDateEmpty.setVisibility(View.GONE);

                httpGetDate();
                // httpStatus is cleared after the request starts, but the response is handled
                // later in the callback. So it is still treated as a first load, and another
                // failure shows the empty panel again.
                httpStatus = "";
            }
        });
    }

    /**
     * 加載出處理好的數據
     */
    private void setData(ArrayList<HomePostBean> date) {
        // First load: posts make the list visible and are appended; an empty result shows the
        // empty panel. The field stays "" here, because only the refresh and load-more callbacks
        // change it.
        if (httpStatus.equals("")) {
            if (date.size() > 0) {
                httpStatus("succeed");
                orvPostRecycler.setVisibility(View.VISIBLE);
                bgaRefreshLayout.setVisibility(View.VISIBLE);

                list.addAll(date);
                adapter.notifyDataSetChanged();
            } else {
                httpStatus("noDate");
            }
        } else if (httpStatus.equals(refresh)) {
            // Refresh replaces the list only when the new page has posts; an empty page leaves the
            // old posts on screen. In both cases the pull-down indicator is ended.
            if (date.size() > 0) {
                list.clear();
                list.addAll(date);
                adapter.notifyDataSetChanged();
            }
            bgaRefreshLayout.endRefreshing();
        } else if (httpStatus.equals(loadMore)) {
            // For example, with pageNo 3 and 20 posts returned, the 20 posts are appended after
            // the existing rows and the load-more footer is closed.
            if (date.size() > 0) {
                list.addAll(date);
                adapter.notifyDataSetChanged();
                bgaRefreshLayout.endLoadingMore();
            } else {
                // An empty page ends paging: haveMore stays false until the next pull-to-refresh
                // or label change sets it back to true.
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
        // Both indicators are ended whatever the mode, so whichever one started this request
        // stops.
        bgaRefreshLayout.endRefreshing();
        bgaRefreshLayout.endLoadingMore();
        // A failed load-more undoes the increment made in onBGARefreshLayoutBeginLoadingMore, for
        // example pageNo 4 back to 3, so the next load-more asks for page 4 again.
        if (httpStatus.equals(loadMore)) {
            pageNo--;
        } else if (httpStatus.equals("")) {
            httpStatus("noDate");
            btLoadingAgain.setText("重新加载");
        }
    }

    /**
     * 设置加载状态
     */
    private void httpStatus(String status) {
        // Only panel visibility changes here, and any string other than these three does nothing.
        // "succeed" only hides the outer overlay and leaves the inner panels as they were.
        switch (status) {
            case "succeed":
                inLoading.setVisibility(View.GONE);
                break;
            case "noDate":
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
        }
    }

    /**
     * 获取请求数据
     */
    private void httpGetDate() {
        RequestParams params = new RequestParams(HttpUrlUtils.SQUARE_BY_LABLE);
        // For "综合" no genre parameter is added; any other title is sent as genre.
        if (!selectTitle.equals("综合")) {
            params.addBodyParameter("genre", selectTitle);
        }
        params.addBodyParameter("label", label);
        // uid is read from UserInfo on each request, so the id stored at that moment is sent.
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        // Paging values are sent as strings, for example pageNo=2 and pageCount=20 for the second
        // page.
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("pageCount", "" + pageCount);

        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A null result calls neither setData nor httpFailed.
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only a response with status "ok" reaches setData; any other status, a
                        // JSON parse failure or a network error is handled as a failed request.
                        if (jsonObject.getString("status").equals("ok")) {
                            // Posts are read from attribute.list and turned into beans by
                            // HomeForPostPresenter with the same selectTitle; the local list here
                            // hides the field of the same name.
                            JSONArray arr = jsonObject.getJSONObject("attribute").getJSONArray("list");
                            //将请求到的数据添加到数据容器中
                            ArrayList<HomePostBean> list = HomeForPostPresenter.getRecommendDate(arr, mContext,selectTitle);
                            setData(list);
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
                // Network and server errors take the same path as a non-ok status.
                httpFailed();
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Scrolls back to the top, then asks for page 1 in refresh mode. haveMore is switched back
        // on so load-more works again after the end was reached.
        orvPostRecycler.scrollToPosition(0);

        httpStatus = refresh;
        haveMore = true;
        pageNo = 1;
        httpGetDate();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // pageNo is advanced and the mode is set before the haveMore check. Returning true tells
        // BGARefreshLayout a load is running, later closed by endLoadingMore in setData or
        // httpFailed; false reports there is nothing more to load.
        pageNo++;
        httpStatus = loadMore;
        // For example, once page 2 has come back empty, haveMore is false, so a further pull-up
        // moves pageNo to 3 without sending a request.
        if (haveMore) {
            httpGetDate();
            return true;
        }
        return false;
    }
}
