/*
 * Shows a paged list of rap posts, tagged "说唱", with a two-level genre filter, pull-to-refresh and
 * load-more. initView finds the views, sets up BGARefreshLayout and starts the first fetch if the
 * network is up. initListener handles the back button, the filter panel and taps on post items.
 * Every fetch goes through httpGetDate, and setData handles the response according to the
 * httpStatus field: empty for a first or filter-change load, the refresh tag for pull-down, and
 * the loadMore tag for paging. pageNo, haveMore and httpStatus are shared by the refresh callbacks
 * and the filter click, which reset them before reloading.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.HomePostBean;
import com.example.dbh91.homies.model.bean.HomePostChildForImages;
import com.example.dbh91.homies.presenter.HomeForPostPresenter;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.RecyclerViewClickListener;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.FiltrateAdapter;
import com.example.dbh91.homies.view.adapter.HomePostAdapter;
import com.github.ybq.android.spinkit.style.Circle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
* 说唱的二级界面
* */
public class TalkCallActivity extends MyStatusBarActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    //上下文
    private Context mContext;
    //返回按钮
    private ImageView ivReturn;
    //顶部工具条区域
    private RelativeLayout arlTopTools;
    //筛选
    private RelativeLayout rlFiltrate;
    //筛选内容主体界面
    private RelativeLayout llFiltrate;
    //综合说唱
    private RelativeLayout rlComposite;
    //中文说唱
    private RelativeLayout rlChinese;
    //地域分类
    private RelativeLayout rlTerritory;
    //时间分类
    private RelativeLayout rlTime;
    //风格分类
    private RelativeLayout rlStyle;
    //筛选内容界面
    private RecyclerView rvFiltrate;
    //筛选内容适配器
    private FiltrateAdapter filtrateAdapter;
    //筛选文本
    private TextView tvFiltrate;
    //RecyclerView
    private RecyclerView recyclerView;
    //adapter
    private HomePostAdapter adapter;
    //数据集
    private ArrayList<HomePostBean> list;
    //主页加载区域
    private RelativeLayout inLoading;
    //progress
    private RelativeLayout rlProgress;
    //数据空布局
    private RelativeLayout rlDateEmpty;
    //未有网络布局
    private RelativeLayout rlNoWiFi;
    //重新加载按钮
    private Button btLoadingAgain;
    //控制页数
    private int pageNo = 1;
    //设置请求数量
    private int pageCount = 20;
    //筛选文本
    private ArrayList<String> dateList;
    //当前筛选标题
    private String selectTitle = "综合";
    //设置网络请求状态
    private String httpStatus = "";
    //刷新
    private String refresh = "refresh";
    //加载更多
    private String loadMore = "loadMore";
    //是否有更多数据
    private boolean haveMore= true;
    //刷新界面
    private BGARefreshLayout bgaRefreshLayout;

    //筛选是否选择
    private boolean isSelect = true;
    //一级值
    private String stair = "综合说唱";
    //二级值
    private String second = "综合";
    //最终一级分类
    private String finallyStair = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is inflated here; finding views and wiring listeners happen in the
        // initView and initListener overrides of MyStatusBarActivity.
        setContentView(R.layout.talk_call_activity);
    }


    @Override
    protected void initView() {
        // Kept as a field so the anonymous listeners and the network callback can build Intents,
        // UserInfo objects and adapters from it.
        mContext = this;
        ivReturn = (ImageView)findViewById(R.id.ivReturn);
        arlTopTools = (RelativeLayout) findViewById(R.id.arlTopTools);
        arlTopTools.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rlFiltrate = (RelativeLayout)findViewById(R.id.rlFiltrate);
        llFiltrate = (RelativeLayout)findViewById(R.id.llFiltrate);

        rlComposite = (RelativeLayout)findViewById(R.id.rlComposite);
        rlChinese = (RelativeLayout)findViewById(R.id.rlChinese);
        rlTerritory = (RelativeLayout)findViewById(R.id.rlTerritory);
        rlTime = (RelativeLayout)findViewById(R.id.rlTime);
        rlStyle = (RelativeLayout)findViewById(R.id.rlStyle);
        rvFiltrate = (RecyclerView)findViewById(R.id.rvFiltrate);
        tvFiltrate = (TextView)findViewById(R.id.tvFiltrate);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        list = new ArrayList<>();
        //传入的是HomePostBean实体类类的多类型数据
        adapter = new HomePostAdapter(list,mContext,selectTitle);
        // The adapter and the activity share the same list object, so setData changes it in place
        // and then calls notifyDataSetChanged instead of handing a new list to the adapter.
        adapter.setNewData(list);
        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        inLoading = (RelativeLayout) findViewById(R.id.inLoding);
        ProgressBar progressBar = (ProgressBar)findViewById(R.id.spin_kit);
        // Replaces the ProgressBar's default indeterminate drawable with the SpinKit Circle
        // animation for the loading area.
        Circle circle = new Circle();
        progressBar.setIndeterminateDrawable(circle);
        //数据空
        rlDateEmpty = (RelativeLayout)findViewById(R.id.rlDateEmpty);
        btLoadingAgain = (Button)findViewById(R.id.btLoadingAgain);
        //progress
        rlProgress = (RelativeLayout)findViewById(R.id.rlProgress);
        //未有网络
        rlNoWiFi = (RelativeLayout)findViewById(R.id.rlNoWiFi);
        //刷新布局
        bgaRefreshLayout = (BGARefreshLayout)findViewById(R.id.rl_modulename_refresh);
        //设置代理
        bgaRefreshLayout.setDelegate(this);
        // 为BGARefreshLayout 设置自定义的下拉刷新和上拉加载更多的RefreshView的装饰器
        BGAMeiTuanRefreshViewHolder bgaMeiTuanRefreshViewHolder = new BGAMeiTuanRefreshViewHolder(mContext, true);
        // 设置正在刷新时的动画图片
        bgaMeiTuanRefreshViewHolder.setRefreshingAnimResId(R.drawable.refreshing);
        //下拉动画
        bgaMeiTuanRefreshViewHolder.setPullDownImageResource(R.mipmap.refresh_change_to_05);
        //阀值以上之后多释放刷新动画
        bgaMeiTuanRefreshViewHolder.setChangeToReleaseRefreshAnimResId(R.drawable.pulling);
        // With the delegate set above, pull-down calls onBGARefreshLayoutBeginRefreshing and
        // scrolling to the end calls onBGARefreshLayoutBeginLoadingMore, both below.
        bgaRefreshLayout.setRefreshViewHolder(bgaMeiTuanRefreshViewHolder);

        // The first load runs with httpStatus still empty, so setData takes its first-load
        // branches; with no network the loading area switches to the no-network layout and nothing
        // is requested.
        if (NetWorkUtil.isNetworkAvalible(mContext)) {//判断网络是否连接
            httpGetDate();
        } else {
            httpStatus("NotNetWork");
        }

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
                httpStatus = "";
                httpGetDate();
            }
        });
        //筛选点击
        rlFiltrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSelect is true while the filter panel is hidden, so each tap flips the panel.
                // Both branches then call selectWay(stair), which rebuilds the secondary list for
                // the last confirmed primary category and highlights that category.
                if (isSelect){
                    llFiltrate.setVisibility(View.VISIBLE);
                    llFiltrate.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    isSelect = false;
                }else {
                    llFiltrate.setVisibility(View.GONE);
                    isSelect = true;
                }
                //设置一级栏目对应的数据
                selectWay(stair);
            }
        });

        // Each primary category tap redraws the secondary list and highlights, and records
        // finallyStair. finallyStair becomes stair only when a secondary item is actually picked.
        rlComposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWay("综合说唱");
                finallyStair = "综合说唱";
            }
        });

        rlChinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWay("中文说唱");
                finallyStair = "中文说唱";
            }
        });

        rlTerritory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWay("地域分类");
                finallyStair = "地域分类";

            }
        });

        rlTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWay("时间分类");
                finallyStair = "时间分类";
            }
        });

        rlStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectWay("风格分类");
                finallyStair = "风格分类";
            }
        });
        //给RecyclerView添加点击事件
        rvFiltrate.addOnItemTouchListener(new RecyclerViewClickListener(mContext, rvFiltrate, new RecyclerViewClickListener.OnItemClickListener() {
            // rvFiltrate only gets an adapter in setDateFiltrate, which the filter toggle always
            // calls before the panel is shown, so dateList is filled and matches the rows being
            // tapped.
            @Override
            public void onItemClick(View view, int position) {
                // The chosen secondary label becomes both the visible filter text and selectTitle,
                // the genre that httpGetDate sends.
                tvFiltrate.setText(dateList.get(position));
                selectTitle = dateList.get(position);
                stair = finallyStair;
                second = dateList.get(position);
                //初始化刷新布局状态
                httpStatus = "";
                //刷新
                refresh = "refresh";
                //加载更多
                loadMore = "loadMore";
                //是否有更多数据
                haveMore= true;
                //重置页数
                pageNo = 1;
                // With paging reset and httpStatus empty, the response goes through setData's
                // first-load branches, which replace the list instead of appending to it. The
                // panel is hidden, and isSelect says so, so the next tap shows it again.
                httpGetDate();
                llFiltrate.setVisibility(View.GONE);
                isSelect = true;
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        //给适配器的子项添加点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // Child clicks are routed first by the item type of the tapped post (0 text, 1 image,
            // 2 audio, 3 video), then by the id of the view that was tapped inside the item.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //区分类型
                switch (list.get(position).getItemType()) {
                // Text posts: the avatar opens a profile, and any other clickable child opens the
                // text post detail screen.
                case 0://文字
                    switch (view.getId()){
                        //头像
                        case R.id.civUserLogo:
                            //判断是否是登录状态
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")){
                                // A logged-out user, meaning getLoginInfo is not "ok", is sent to
                                // login instead. Otherwise the stored id is compared with the
                                // post's userId as strings, to choose between the user's own
                                // homepage and another user's page.
                                Intent intent;
                                //对比保存的id与postBean里面的id
                                if (new UserInfo(mContext).getId().equals(""+list.get(position).getUserId())){//是你的
                                    intent = new Intent(mContext,MyHomepageActivity.class);
                                }else {
                                    intent = new Intent(mContext,OtherUsersActivity.class);
                                }
                                // Both profile screens receive the post author's id under the key
                                // "oid".
                                intent.putExtra("oid",""+list.get(position).getUserId());
                                startActivity(intent);
                            }else {//未登录
                                startActivity(new Intent(mContext,LoginAndRegisterActivity.class));
                            }
                            break;
                        default:
                            // Detail screens receive the post id as "id" and the author id, turned
                            // into a string, as "uid".
                            Intent intent = new Intent(mContext,PostDetailsTextActivity.class);
                            intent.putExtra("id",list.get(position).getPostId());
                            intent.putExtra("uid",""+list.get(position).getUserId());
                            startActivity(intent);
                            break;
                    }
                    break;
                // Image posts add a third child target, rlLookBigPicture, which opens the image
                // viewer instead of the detail screen.
                case 1://图片
                    switch (view.getId()){
                        //头像
                        case R.id.civUserLogo:
                            //判断是否是登录状态
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")){
                                Intent intent;
                                //对比保存的id与postBean里面的id
                                if (new UserInfo(mContext).getId().equals(""+list.get(position).getUserId())){//是你的
                                    intent = new Intent(mContext,MyHomepageActivity.class);
                                }else {
                                    intent = new Intent(mContext,OtherUsersActivity.class);
                                }
                                intent.putExtra("oid",""+list.get(position).getUserId());
                                startActivity(intent);
                            }else {//未登录
                                startActivity(new Intent(mContext,LoginAndRegisterActivity.class));
                            }
                            break;
                        case R.id.rlLookBigPicture:
                            //拿到图片
                            ArrayList<HomePostChildForImages> lists = list.get(position).getPostImages();
                            // Collects only the URL of each attached image, in order, and passes
                            // them as the string list "imgs"; a post with no images sends an empty
                            // list.
                            ArrayList<String> arr = new ArrayList<String>();
                            for (int i = 0; i <lists.size() ; i++) {
                                arr.add(lists.get(i).getPostImageUrl());
                            }
                            Intent bigPictureIntent = new Intent(mContext,LookBigPictureActivity.class);
                            //把图片集合传过去
                            bigPictureIntent.putStringArrayListExtra("imgs",arr);
                            startActivity(bigPictureIntent);
                            break;
                        default:
                            // Every other child view of an image post opens the picture post
                            // detail screen.
                            Intent intent = new Intent(mContext,PostDetailsPicturesActivity.class);
                            intent.putExtra("id",list.get(position).getPostId());
                            intent.putExtra("uid",""+list.get(position).getUserId());
                            startActivity(intent);
                            break;
                    }
                    break;
                // Audio posts follow the same avatar rule; other children open the media detail
                // screen.
                case 2://音频
                    switch (view.getId()){
                        //头像
                        case R.id.civUserLogo:
                            //判断是否是登录状态
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")){
                                Intent intent;
                                //对比保存的id与postBean里面的id
                                if (new UserInfo(mContext).getId().equals(""+list.get(position).getUserId())){//是你的
                                    intent = new Intent(mContext,MyHomepageActivity.class);
                                }else {
                                    intent = new Intent(mContext,OtherUsersActivity.class);
                                }
                                intent.putExtra("oid",""+list.get(position).getUserId());
                                startActivity(intent);
                            }else {//未登录
                                startActivity(new Intent(mContext,LoginAndRegisterActivity.class));
                            }
                            break;
                        default:
                            Intent intent = new Intent(mContext,PostDetailsMediaActivity.class);
                            intent.putExtra("id",list.get(position).getPostId());
                            intent.putExtra("uid",""+list.get(position).getUserId());
                            startActivity(intent);
                            break;
                    }
                    break;
                // Video posts follow the same avatar rule; other children open the video detail
                // screen.
                case 3://视频
                    switch (view.getId()){
                        //头像
                        case R.id.civUserLogo:
                            //判断是否是登录状态
                            if (new UserInfo(mContext).getLoginInfo().equals("ok")){
                                Intent intent;
                                //对比保存的id与postBean里面的id
                                if (new UserInfo(mContext).getId().equals(""+list.get(position).getUserId())){//是你的
                                    intent = new Intent(mContext,MyHomepageActivity.class);
                                }else {
                                    intent = new Intent(mContext,OtherUsersActivity.class);
                                }
                                intent.putExtra("oid",""+list.get(position).getUserId());
                                startActivity(intent);
                            }else {//未登录
                                startActivity(new Intent(mContext,LoginAndRegisterActivity.class));
                            }
                            break;
                        default:
                            Intent intent = new Intent(mContext,PostDetailsVideoActivity.class);
                            intent.putExtra("id",list.get(position).getPostId());
                            intent.putExtra("uid",""+list.get(position).getUserId());
                            startActivity(intent);
                            break;
                    }
                    break;
                }
            }
        });



    }

    /**
     * 获取筛选文本
     * */
    private void setDateFiltrate(String title){
        // A new FiltrateAdapter is built on every call. dateList is taken from the same title, so
        // a row position in rvFiltrate maps to the label at that index in dateList.
        filtrateAdapter = new FiltrateAdapter(mContext,title);
        dateList = filtrateAdapter.getdate(title);
        rvFiltrate.setAdapter(filtrateAdapter);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        rvFiltrate.setLayoutManager(manager);
    }
    /**
     * 设置一级筛选颜色和对应的文本
     * */
    private void selectWay(String way) {
        // Fills the secondary list for the given primary category and paints that category white
        // and the other four grey (#e7e7e7). A string matching none of the five cases changes
        // nothing.
        switch (way){
            case "综合说唱":
                setDateFiltrate("综合说唱");
                rlStyle.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlTime.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlTerritory.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlChinese.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlComposite.setBackgroundColor(Color.parseColor("#FFFFFF"));
                break;
            case "中文说唱":
                setDateFiltrate("中文说唱");
                rlStyle.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlTime.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlTerritory.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlChinese.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlComposite.setBackgroundColor(Color.parseColor("#e7e7e7"));
                break;
            case "地域分类":
                setDateFiltrate("地域分类");
                rlStyle.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlTime.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlTerritory.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlChinese.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlComposite.setBackgroundColor(Color.parseColor("#e7e7e7"));
                break;
            case "时间分类":
                setDateFiltrate("时间分类");
                rlStyle.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlTime.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlTerritory.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlChinese.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlComposite.setBackgroundColor(Color.parseColor("#e7e7e7"));
                break;
            case "风格分类":
                setDateFiltrate("风格分类");
                rlStyle.setBackgroundColor(Color.parseColor("#FFFFFF"));
                rlTime.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlTerritory.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlChinese.setBackgroundColor(Color.parseColor("#e7e7e7"));
                rlComposite.setBackgroundColor(Color.parseColor("#e7e7e7"));
                break;
        }

    }

    /**
     * 网络请求
     * */
    private void httpGetDate(){
        // Builds the request from the current filter and paging state: pageNo and pageCount are
        // sent as strings, so the first page is pageNo=1 with pageCount=20.
        RequestParams params = new RequestParams(HttpUrlUtils.SQUARE_BY_LABLE);
        // When "综合" is selected, no genre parameter is sent and the query is limited only by the
        // "说唱" label.
        if (!selectTitle.equals("综合")){//不是综合传分类参数
            params.addBodyParameter("genre",selectTitle);
        }
        params.addBodyParameter("label","说唱");
        // The id stored by UserInfo is sent as uid on every request.
        params.addBodyParameter("uid",new UserInfo(mContext).getId());
        params.addBodyParameter("pageNo", ""+pageNo);
        params.addBodyParameter("pageCount",""+pageCount);
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result !=null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only responses whose status is "ok" are parsed; the posts are read from
                        // attribute.list. Any other status, or a malformed response, is handled as
                        // a failed request.
                        if (jsonObject.getString("status").equals("ok")){
                            // The local variable named list shadows the field. The parsed page
                            // goes to setData, which alone decides whether the field list is
                            // replaced or extended.
                            JSONArray arr = jsonObject.getJSONObject("attribute").getJSONArray("list");
                            //解析请求到的数据
                            ArrayList<HomePostBean> list = HomeForPostPresenter.getRecommendDate(arr,mContext,selectTitle);
                            //向上拼接数据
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
                httpFailed();
            }
        });
    }

    /**
     * 向上拼接数据
     * */
    private void setData(ArrayList<HomePostBean> date) {
        //判断是否第一次请求和状态
        if (httpStatus.equals("")&&date.size()>0){
            // First or filter-change load with data. The httpStatus method only changes view
            // visibility and does not touch the httpStatus field, so the field stays empty and the
            // next filter change is again treated as a first load.
            httpStatus("succeed");
            recyclerView.setVisibility(View.VISIBLE);
            bgaRefreshLayout.setVisibility(View.VISIBLE);
            // The list is cleared before adding, so after a filter change the new genre's page
            // replaces the old posts rather than being appended to them.
            list.clear();
            list.addAll(date);
            adapter.notifyDataSetChanged();
        }else if (httpStatus.equals("")&&date.size()<=0) {
            // An empty first page shows the empty-data layout and hides the list.
            httpStatus("noDate");
        }else if (httpStatus.equals(refresh)&&date.size()>0){
            // A pull-down refresh with data replaces the whole list with page 1, then stops the
            // refresh animation.
            list.clear();
            list.addAll(date);
            adapter.notifyDataSetChanged();
            bgaRefreshLayout.endRefreshing();
        }else if (httpStatus.equals(refresh)&&date.size()<=0){
            // A refresh that returns nothing keeps the posts already shown and only stops the
            // animation.
            bgaRefreshLayout.endRefreshing();
        }else if (httpStatus.equals(loadMore)&&date.size()>0){
            // Load-more appends the new page. For example, after pages 1 and 2 with 20 posts each,
            // the list holds 40 items.
            list.addAll(date);
            adapter.notifyDataSetChanged();
            bgaRefreshLayout.endLoadingMore();
        }else if (httpStatus.equals(loadMore)&&date.size()<=0){
            // An empty load-more page clears haveMore, so later load-more callbacks return false
            // without sending a request until a pull-down refresh sets it back to true.
            haveMore = false;
            bgaRefreshLayout.endLoadingMore();
            ToastUtils.showShortToast(mContext,"已到底部!");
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
     * Switches the full-screen loading area between its states. It is used only for first loads
     * and the no-network case, never for refresh or load-more results.
     */
    private void httpStatus(String status){
        switch (status){
            // Hides the loading overlay so the populated list is visible.
            case "succeed":
                inLoading.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                break;
            // Shows the overlay on a white background with the progress view hidden and the
            // empty-data layout shown.
            case "noDate"://判断数据状态
                inLoading.setVisibility(View.VISIBLE);
                inLoading.setBackgroundColor(Color.parseColor("#FFFFFF"));
                recyclerView.setVisibility(View.GONE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.VISIBLE);
                break;
            // Like "noDate", but shows the no-network layout and hides the empty-data one.
            case "NotNetWork"://判断是否有网络
                inLoading.setVisibility(View.VISIBLE);
                inLoading.setBackgroundColor(Color.parseColor("#FFFFFF"));
                recyclerView.setVisibility(View.GONE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.GONE);
                rlNoWiFi.setVisibility(View.VISIBLE);
                break;
        }
    }


    //刷新开始执行的方法
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //将recyclerView滚动到顶部
        recyclerView.scrollToPosition(0);
        // Marks the next response as a refresh so setData replaces the list, and resets haveMore
        // so load-more works again after reaching the end.
        httpStatus = refresh;
        haveMore = true;
        // Refresh always requests page 1, whatever page load-more had reached.
        pageNo=1;
        httpGetDate();
    }
    //加载更多的时候执行的方法
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The page number is raised before the haveMore check. For example, after page 1, the
        // first load-more requests pageNo=2.
        pageNo++;
        httpStatus=loadMore;
        // Returning true tells BGARefreshLayout that a load is under way, and setData later ends
        // it with endLoadingMore.
        if (haveMore){//是否有更多数据
            httpGetDate();
            return true;
        }
        // Returning false tells BGARefreshLayout that no load-more was started.
        return false;
    }

}
