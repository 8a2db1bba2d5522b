/*
 * Shows one tab of search results for the home page, in one of three modes picked by the
 * "selectTitle" argument: "Composite" (users plus posts), "User" or "Post". onCreateView reads the
 * search term and the mode, initView shows that mode's container and creates its lists and
 * adapters, and httpGetDate then sends one search request. The network callback parses the JSON by
 * mode and passes the parsed lists to setDateCompositePost with getCompositeUserData, to
 * getOnlyPostData or to getOnlyUserData. Those methods append the items, attach adapters and
 * layout managers, and register click handlers. An empty result or a request error switches to the
 * loading overlay's empty or no-network panel instead.
 */
package com.example.dbh91.homies.view.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.HomePostBean;
import com.example.dbh91.homies.model.bean.UserBean;
import com.example.dbh91.homies.presenter.HomeForPostPresenter;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.view.adapter.HomePostAdapter;
import com.example.dbh91.homies.view.adapter.HomeSearchComplexUserAdapter;
import com.example.dbh91.homies.view.adapter.HomeSearchPostAdapter;
import com.example.dbh91.homies.view.adapter.HomeSearchUserAdapter;
import com.example.dbh91.homies.view.ui.activity.LoginAndRegisterActivity;
import com.example.dbh91.homies.view.ui.activity.MoreUserActivity;
import com.example.dbh91.homies.view.ui.activity.MyHomepageActivity;
import com.example.dbh91.homies.view.ui.activity.OtherUsersActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsMediaActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsPicturesActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsTextActivity;
import com.example.dbh91.homies.view.ui.activity.PostDetailsVideoActivity;
import com.github.ybq.android.spinkit.style.Circle;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Lives inside a parent that supplies a Bundle with "selectTitle" and "key"; one instance serves
 * exactly one mode for its whole life, which is why fields for the other modes can stay null.
 */
public class HomePostSearchForChildrenFragment extends Fragment{
    private View view;
    private Context mContext;
    /**
     * Scroll container for Composite mode, holding the user grid and the post list together;
     * hidden in the single-list modes.
     */
    private NestedScrollView sv;
    private AutoLinearLayout allComplex; //最上面的所有布局
    private AutoRelativeLayout arlUserMore; //查看更多的点击按钮

    private RecyclerView rvUserList; //用户recyclerview
    private RecyclerView rvPostList; //帖子recyclerview

    /**
     * Used only in User mode; Composite mode shows users in rvUserList instead.
     */
    private RecyclerView rvOnlyUsers;
    private RecyclerView rvOnlyPosts;

    /**
     * Sent unchanged with the request; no shown code changes pageNo, so one search fetches page 1
     * of up to 20 items.
     */
    private int pageNo = 1;
    private int pageCount = 20;
    /**
     * Set only by getCompositeUserData and read by the "see more" click handler, so it stays false
     * outside Composite mode.
     */
    private boolean isMore = false;

    /**
     * Holds "Composite", "User" or "Post"; every branch in initView and in the response handler
     * compares against these exact strings.
     */
    private String selectTools;
    private String key;

    /**
     * Shared by Composite and Post modes; only one of them runs per instance, so the single field
     * never serves both lists.
     */
    private HomePostAdapter adapter;
    private ArrayList<HomePostBean> postData;

    private HomeSearchComplexUserAdapter usersAdapter;
    private ArrayList<UserBean> users;

    /**
     * Backing list for Post mode; clickPost indexes into it by adapter position.
     */
    private ArrayList<HomePostBean> onlyPostData;
    private HomeSearchPostAdapter onlyPostAdapter;

    private ArrayList<UserBean> onlyUserData;
    private HomeSearchUserAdapter onlyUserAdapter;

    /**
     * Overlay covering the results, containing the progress, empty and no-network panels; each
     * result handler toggles the panels inside it.
     */
    private RelativeLayout inLoading;
    private RelativeLayout rlDateEmpty;
    private RelativeLayout rlNoWiFi;
    private RelativeLayout rlProgress;

    private Button btLoadingAgain; //重新加载

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root;
        // the view is kept in a field because initView looks children up through it.
        view = inflater.inflate(R.layout.fragment_home_post_search_for_children,null);
        mContext = getActivity();

        // getArguments() must return a Bundle holding "selectTitle"; a null mode string makes the
        // switch in initView throw NullPointerException.
        Bundle data = getArguments();
        selectTools = data.getString("selectTitle");
        key = data.getString("key");

        // initView must run before httpGetDate, because the response callback writes into the
        // lists, adapters and overlay views that initView creates.
        initView();
        httpGetDate();

        return view;
    }

    /**
     * Looks up the views and, based on the mode, makes one container visible and creates only that
     * mode's data lists and adapters; a value matching no case creates none, so later handlers for
     * it would meet null fields.
     */
    private void initView() {
        sv = (NestedScrollView) view.findViewById(R.id.sv);
        allComplex = (AutoLinearLayout) view.findViewById(R.id.allComplex); //最上面的所有布局
        arlUserMore = (AutoRelativeLayout) view.findViewById(R.id.arlUserMore);
        rvUserList = (RecyclerView) view.findViewById(R.id.rvUserList);
        rvPostList = (RecyclerView) view.findViewById(R.id.rvPostList);

        rvOnlyUsers = (RecyclerView) view.findViewById(R.id.rvOnlyUsers);
        rvOnlyPosts = (RecyclerView) view.findViewById(R.id.rvOnlyPosts);

        // Composite shows the scroll view with the user grid and post list; User and Post each
        // show a single RecyclerView and hide the others.
        switch (selectTools){
            case "Composite":
                sv.setVisibility(View.VISIBLE);
                rvOnlyUsers.setVisibility(View.GONE);
                rvOnlyPosts.setVisibility(View.GONE);
                postData = new ArrayList<>();
                // The adapter is given the mode string, so HomePostAdapter can vary by mode.
                adapter = new HomePostAdapter(postData,mContext,selectTools);

                users = new ArrayList<>();
                usersAdapter = new HomeSearchComplexUserAdapter(mContext,users);
                break;
            case "User":
                sv.setVisibility(View.GONE);
                rvOnlyUsers.setVisibility(View.VISIBLE);
                rvOnlyPosts.setVisibility(View.GONE);
                onlyUserData = new ArrayList<>();
                onlyUserAdapter = new HomeSearchUserAdapter(mContext,onlyUserData);
                break;
            case "Post":
                sv.setVisibility(View.GONE);
                rvOnlyUsers.setVisibility(View.GONE);
                rvOnlyPosts.setVisibility(View.VISIBLE);
                onlyPostData = new ArrayList<>();
                // postData is not created in this branch; getOnlyPostData later hands onlyPostData
                // to this adapter through setNewData before the list is shown.
                adapter = new HomePostAdapter(postData,mContext,selectTools);
                break;
        }

        /*
        *
        * 头部控件
        * */
        inLoading = (RelativeLayout) view.findViewById(R.id.inLoding); //加载中

        // Replaces the ProgressBar's indeterminate drawable with SpinKit's Circle animation.
        ProgressBar spinKit = (ProgressBar) view.findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        spinKit.setIndeterminateDrawable(circle);

        // rlDateEmpty, rlProgress and rlNoWiFi sit inside inLoading; the handlers show exactly one
        // of them at a time.
        rlDateEmpty = (RelativeLayout) view.findViewById(R.id.rlDateEmpty); //加载中的数据为空
        btLoadingAgain = (Button) view.findViewById(R.id.btLoadingAgain); //没有结果
        rlProgress = (RelativeLayout) view.findViewById(R.id.rlProgress); //加载中的进度
        rlNoWiFi = (RelativeLayout) view.findViewById(R.id.rlNoWiFi); //无网络


    }

    /**
     * Called after each user list arrives; setOnClickListener replaces the previous listener, so
     * repeated calls leave one handler on the "see more" row.
     */
    private void initListener() {
        arlUserMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the full user list with the same search key only when the composite
                // response contained at least one user; otherwise a short toast is shown.
                if(isMore){
                    Intent intent = new Intent(mContext,MoreUserActivity.class);
                    intent.putExtra("key",key);
                    startActivity(intent);
                }else {
                    ToastUtils.showShortToast(mContext,"没有更多");
                }
            }
        });
    }

    //点击帖子
    private void clickCompositePost() {
        // Routes a tap on a child view of a Composite post row by item type: 0 opens the text
        // detail, 1 the pictures detail, 2 the media detail and 3 the video detail. The avatar
        // (civUserLogo) is handled separately, and any other type value does nothing. The position
        // indexes postData, which is the list the adapter displays after setDateCompositePost.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (postData.get(position).getItemType()){
                    case 0:
                        switch (view.getId()){
                            case R.id.civUserLogo:
                                // Avatar taps need a login: when the stored login flag is "ok" the
                                // post author's page opens, otherwise the login/register screen
                                // opens.
                                if(new UserInfo(mContext).getLoginInfo().equals("ok")){
                                    Intent intent;
                                    // The author id is turned into a string before comparing with
                                    // the stored user id; for example, a userId of 42 becomes
                                    // "42", and if the stored id is "42" the user's own homepage
                                    // opens instead of another user's.
                                    if (new UserInfo(mContext).getId().equals(""+postData.get(position).getUserId())) {
                                        intent = new Intent(mContext, MyHomepageActivity.class);
                                    }else{
                                        intent = new Intent(mContext, OtherUsersActivity.class);
                                    }
                                    // The author id travels as a String under "oid" to either
                                    // homepage screen.
                                    intent.putExtra("oid",""+postData.get(position).getUserId());
                                    startActivity(intent);
                                }else {
                                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                                }

                                break;
                            default:
                                // Text posts (type 0) open the text detail, with the post id under
                                // "id" and the author id as a String under "uid"; the other
                                // branches pass the same extras.
                                Intent intent = new Intent(mContext, PostDetailsTextActivity.class);
                                intent.putExtra("id",postData.get(position).getPostId());
                                intent.putExtra("uid",postData.get(position).getUserId()+"");
                                startActivity(intent);
                                break;
                        }

                        break;
                    case 1:
                        switch (view.getId()){

                            case R.id.civUserLogo:
                                if(new UserInfo(mContext).getLoginInfo().equals("ok")){
                                    Intent intent;
                                    if (new UserInfo(mContext).getId().equals(""+postData.get(position).getUserId())) {
                                        intent = new Intent(mContext, MyHomepageActivity.class);
                                    }else{
                                        intent = new Intent(mContext, OtherUsersActivity.class);
                                    }
                                    intent.putExtra("oid",""+postData.get(position).getUserId());
                                    startActivity(intent);
                                }else {
                                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                                }
                                break;
                            default:
                                // Type 1 posts open the pictures detail screen.
                                Intent intent = new Intent(mContext, PostDetailsPicturesActivity.class);
                                intent.putExtra("id",postData.get(position).getPostId());
                                intent.putExtra("uid",postData.get(position).getUserId()+"");
                                startActivity(intent);


                                break;

                        }
                        break;
                    case 2:
                        switch (view.getId()){

                            case R.id.civUserLogo:
                                if(new UserInfo(mContext).getLoginInfo().equals("ok")){
                                    Intent intent;
                                    if (new UserInfo(mContext).getId().equals(""+postData.get(position).getUserId())) {
                                        intent = new Intent(mContext, MyHomepageActivity.class);
                                    }else{
                                        intent = new Intent(mContext, OtherUsersActivity.class);
                                    }
                                    intent.putExtra("oid",""+postData.get(position).getUserId());
                                    startActivity(intent);
                                }else {
                                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                                }                                break;
                            default:
                                // Type 2 posts open the media detail screen.
                                Intent intent = new Intent(mContext, PostDetailsMediaActivity.class);
                                intent.putExtra("id",postData.get(position).getPostId());
                                intent.putExtra("uid",postData.get(position).getUserId()+"");
                                startActivity(intent);


                                break;

                        }
                        break;
                    case 3:
                        switch (view.getId()){

                            case R.id.civUserLogo:
                                if(new UserInfo(mContext).getLoginInfo().equals("ok")){
                                    Intent intent;
                                    if (new UserInfo(mContext).getId().equals(""+postData.get(position).getUserId())) {
                                        intent = new Intent(mContext, MyHomepageActivity.class);
                                    }else{
                                        intent = new Intent(mContext, OtherUsersActivity.class);
                                    }
                                    intent.putExtra("oid",""+postData.get(position).getUserId());
                                    startActivity(intent);
                                }else {
                                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                                }                                break;
                            default:
                                // Type 3 posts open the video detail screen.
                                Intent intent = new Intent(mContext, PostDetailsVideoActivity.class);
                                intent.putExtra("id",postData.get(position).getPostId());
                                intent.putExtra("uid",postData.get(position).getUserId()+"");
                                startActivity(intent);


                                break;

                        }
                        break;

                }

            }
        });

    }

    /**
     * Post-mode version of clickCompositePost, with the same routing of item types 0 to 3 and the
     * same avatar handling, but it reads from onlyPostData, the list getOnlyPostData put into the
     * shared adapter.
     */
    private void clickPost() {
        // The listener is set, not added, so calling this after every delivery leaves one active
        // handler.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItemType of the tapped item picks the detail screen in the same 0 to 3 order
                // as in Composite mode.
                switch (onlyPostData.get(position).getItemType()){
                    case 0:
                        switch (view.getId()){
                            case R.id.civUserLogo:
                                // As in Composite mode, a login flag other than "ok" sends the
                                // user to log in first.
                                if(new UserInfo(mContext).getLoginInfo().equals("ok")){
                                    Intent intent;
                                    // Comparing the stored id with the author id as strings picks
                                    // MyHomepageActivity or OtherUsersActivity.
                                    if (new UserInfo(mContext).getId().equals(""+onlyPostData.get(position).getUserId())) {
                                        intent = new Intent(mContext, MyHomepageActivity.class);
                                    }else{
                                        intent = new Intent(mContext, OtherUsersActivity.class);
                                    }
                                    intent.putExtra("oid",""+onlyPostData.get(position).getUserId());
                                    startActivity(intent);
                                }else {
                                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                                }

                                break;
                            default:
                                Intent intent = new Intent(mContext, PostDetailsTextActivity.class);
                                intent.putExtra("id",onlyPostData.get(position).getPostId());
                                intent.putExtra("uid",onlyPostData.get(position).getUserId()+"");
                                startActivity(intent);
                                break;
                        }
                        break;
                    case 1:
                        switch (view.getId()){
                            case R.id.civUserLogo:
                                if(new UserInfo(mContext).getLoginInfo().equals("ok")){
                                    Intent intent;
                                    if (new UserInfo(mContext).getId().equals(""+onlyPostData.get(position).getUserId())) {
                                        intent = new Intent(mContext, MyHomepageActivity.class);
                                    }else{
                                        intent = new Intent(mContext, OtherUsersActivity.class);
                                    }
                                    intent.putExtra("oid",""+onlyPostData.get(position).getUserId());
                                    startActivity(intent);
                                }else {
                                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                                }                                break;
                            default:
                                // Picture posts (type 1) in Post mode.
                                Intent intent = new Intent(mContext, PostDetailsPicturesActivity.class);
                                intent.putExtra("id",onlyPostData.get(position).getPostId());
                                intent.putExtra("uid",onlyPostData.get(position).getUserId()+"");
                                startActivity(intent);


                                break;

                        }
                        break;
                    case 2:
                        switch (view.getId()){

                            case R.id.civUserLogo:
                                if(new UserInfo(mContext).getLoginInfo().equals("ok")){
                                    Intent intent;
                                    if (new UserInfo(mContext).getId().equals(""+onlyPostData.get(position).getUserId())) {
                                        intent = new Intent(mContext, MyHomepageActivity.class);
                                    }else{
                                        intent = new Intent(mContext, OtherUsersActivity.class);
                                    }
                                    intent.putExtra("oid",""+onlyPostData.get(position).getUserId());
                                    startActivity(intent);
                                }else {
                                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                                }                                break;
                            default:
                                // Media posts (type 2) in Post mode.
                                Intent intent = new Intent(mContext, PostDetailsMediaActivity.class);
                                intent.putExtra("id",onlyPostData.get(position).getPostId());
                                intent.putExtra("uid",onlyPostData.get(position).getUserId()+"");
                                startActivity(intent);


                                break;

                        }
                        break;
                    case 3:
                        switch (view.getId()){

                            case R.id.civUserLogo:
                                if(new UserInfo(mContext).getLoginInfo().equals("ok")){
                                    Intent intent;
                                    if (new UserInfo(mContext).getId().equals(""+onlyPostData.get(position).getUserId())) {
                                        intent = new Intent(mContext, MyHomepageActivity.class);
                                    }else{
                                        intent = new Intent(mContext, OtherUsersActivity.class);
                                    }
                                    intent.putExtra("oid",""+onlyPostData.get(position).getUserId());
                                    startActivity(intent);
                                }else {
                                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                                }                                break;
                            default:
                                // Video posts (type 3) in Post mode.
                                Intent intent = new Intent(mContext, PostDetailsVideoActivity.class);
                                intent.putExtra("id",onlyPostData.get(position).getPostId());
                                intent.putExtra("uid",onlyPostData.get(position).getUserId()+"");
                                startActivity(intent);


                                break;

                        }
                        break;

                }

            }
        });
    }

    /**
     * Expects a non-null list. Any user at all enables "see more"; an empty list disables it but
     * still attaches the adapter and grid.
     */
    private void getCompositeUserData(ArrayList<UserBean> date) {
        if (date.size()>0){
            isMore = true;
        }else {
            isMore = false;
        }
        // Appends rather than replaces, so a second delivery would add to the users already shown.
        users.addAll(date);
        rvUserList.setAdapter(usersAdapter);
        // Four columns; for example, 9 users fill rows of 4, 4 and 1.
        GridLayoutManager manager = new GridLayoutManager(mContext,4);
        rvUserList.setLayoutManager(manager);
        usersAdapter.notifyDataSetChanged();
        // Wiring the "see more" listener here ties it to the point where isMore has just been set.
        initListener();
    }

    /**
     * Handles the post half of a Composite response; a null or empty list shows the empty panel
     * instead of the results.
     */
    private void setDateCompositePost(ArrayList<HomePostBean> date) {
        if(date!=null && date.size()>0){
            // Hiding the overlay reveals the scroll view with the results.
            inLoading.setVisibility(View.GONE);
            postData.addAll(date);
            // postData is already the list the adapter was built on; setNewData tells the adapter
            // to refresh from it.
            adapter.setNewData(postData);
            rvPostList.setAdapter(adapter);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
            rvPostList.setLayoutManager(manager);
            // Click routing is registered only once posts exist, because clickCompositePost
            // indexes postData by position.
            clickCompositePost();
        }else{
            //加载为空

            inLoading.setVisibility(View.VISIBLE);
            rlNoWiFi.setVisibility(View.GONE);
            rlProgress.setVisibility(View.GONE);
            rlDateEmpty.setVisibility(View.VISIBLE);

            btLoadingAgain.setText("没有结果");
        }
    }

    /**
     * User-mode handler: appends users, shows them in a vertical list and rewires the "see more"
     * listener; null or empty input shows the empty panel.
     */
    private void getOnlyUserData(ArrayList<UserBean> date) {
        if(date!=null && date.size()>0){
            inLoading.setVisibility(View.GONE);
            onlyUserData.addAll(date);
            rvOnlyUsers.setAdapter(onlyUserAdapter);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
            rvOnlyUsers.setLayoutManager(manager);
            // The adapter was built on onlyUserData in initView, so notifying is enough after
            // addAll.
            onlyUserAdapter.notifyDataSetChanged();
            initListener();
        }else{
            //加载为空
            inLoading.setVisibility(View.VISIBLE);
            rlNoWiFi.setVisibility(View.GONE);
            rlProgress.setVisibility(View.GONE);
            rlDateEmpty.setVisibility(View.VISIBLE);

            btLoadingAgain.setText("没有结果");
        }


    }
    /**
     * Post-mode handler: appends posts, puts onlyPostData into the shared adapter, attaches it
     * with a vertical layout and registers clickPost; null or empty input shows the empty panel.
     */
    private void getOnlyPostData(ArrayList<HomePostBean> date) {
        if(date!=null && date.size()>0){
            inLoading.setVisibility(View.GONE);
            onlyPostData.addAll(date);
            // setNewData puts onlyPostData in place of whatever list the adapter was built with,
            // so clickPost's positions match the rows on screen.
            adapter.setNewData(onlyPostData);
            rvOnlyPosts.setAdapter(adapter);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
            rvOnlyPosts.setLayoutManager(manager);
            clickPost();

        }else{
            //加载为空
            inLoading.setVisibility(View.VISIBLE);
            rlNoWiFi.setVisibility(View.GONE);
            rlProgress.setVisibility(View.GONE);
            rlDateEmpty.setVisibility(View.VISIBLE);

            btLoadingAgain.setText("没有结果");

        }


    }

    /**
     * 获取数据
     * */
    private void httpGetDate() {
        // Sends the search term as "title", the stored user id as "uid", and the page number and
        // page size as strings.
        RequestParams params = new RequestParams(HttpUrlUtils.HOME_PAGE_SEARCH);
        params.addBodyParameter("title",key);
        params.addBodyParameter("uid",new UserInfo(mContext).getId());
        params.addBodyParameter("pageNo",pageNo+"");
        params.addBodyParameter("pageCount",pageCount+"");

        // A single request serves every mode; the response carries attribute.list for posts and
        // attribute.user for users, and the mode decides which of the two is read.
        x.http().get(params, new MyCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A status other than "ok" changes nothing, so the views stay in whatever state
                // the layout gave them.
                if(result!=null){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if(jsonObject.getString("status").equals("ok")){
                            // Composite mode reads both arrays: posts go in first, then users; a
                            // missing "user" array throws JSONException after the posts are
                            // already shown.
                            if(selectTools.equals("Composite")){
                                JSONObject attribute = jsonObject.getJSONObject("attribute");
                                JSONArray arr = attribute.getJSONArray("list");
                                ArrayList<HomePostBean> date = HomeForPostPresenter.getRecommendDate(arr,mContext,selectTools);
                                setDateCompositePost(date);

                                // The second argument, "no" here and "user" in User mode, is
                                // passed through to the presenter's user parser unchanged.
                                ArrayList<UserBean> dateUser = HomeForPostPresenter.getUserBeenList(attribute.getJSONArray("user"),"no");
                                getCompositeUserData(dateUser);
                            }else if(selectTools.equals("Post")){
                                // Post mode reads only attribute.list.
                                JSONArray arr = jsonObject.getJSONObject("attribute").getJSONArray("list");
                                ArrayList<HomePostBean> date = HomeForPostPresenter.getRecommendDate(arr,mContext,selectTools);
                                getOnlyPostData(date);
                            }else if(selectTools.equals("User")){
                                // User mode reads only attribute.user.
                                ArrayList<UserBean> dateUser = HomeForPostPresenter.getUserBeenList(jsonObject.getJSONObject("attribute").getJSONArray("user"),"user");
                                getOnlyUserData(dateUser);
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, so the screen keeps its current
                        // state.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On any request failure, the overlay shows the no-network panel and hides the
                // progress panel.
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlNoWiFi.setVisibility(View.VISIBLE);
            }
        });
    }


}
