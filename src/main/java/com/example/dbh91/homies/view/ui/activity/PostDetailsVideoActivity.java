/*
 * Shows one video post: it fetches the post's details to fill the header, counters, flags and
 * player, reloads the comment list each time the screen resumes, and lets the user comment, follow
 * the author, like, collect and report the post. Each action is an xUtils request built from the
 * post id in the intent and the logged-in user's id. Each success callback updates the views and
 * local state directly rather than refetching the post. isLike and isCollection hold the server's
 * "0"/other flags and the follow button's text holds the follow state; click handlers read these
 * to choose between add and cancel, and callbacks rewrite them. mContext and postId are set in
 * initView, so every request method relies on it having run first.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.PostDetailsCommentBean;
import com.example.dbh91.homies.pact.PostDetailsActivityInterface;
import com.example.dbh91.homies.pact.PostDetailsPresenterInterface;
import com.example.dbh91.homies.presenter.PostDetailsPresenter;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.PostDetailsCommentAdapter;
import com.example.dbh91.homies.view.customize_view.OptimizationRecyclerView;
import com.example.dbh91.homies.view.customize_view.SimpleImageBanner;
import com.github.ybq.android.spinkit.style.Circle;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PostDetailsVideoActivity extends MyStatusBarActivity implements PostDetailsActivityInterface {
    /**
     * Video player; set up in playVideo once the post details arrive, and released in onPause.
     */
    private JCVideoPlayerStandard jcs;//视频
    private RelativeLayout arlTopTools;//顶部工具
    private ImageView ivReturn;
    private ImageView ivMore;
    private SimpleImageBanner sibDetailsForImage;//顶部banner
    private AutoLinearLayout allDetailsForVoice;//音频
    private CircleImageView civUserLogo;//用户头像
    private CircleImageView civToolHead;//工具栏用户头像
    private TextView tvUserNickName;//用户昵称
    private TextView tvToolUserName;//工具栏用户名
    private TextView tvReleaseTime;//帖子发布时间
    private TextView tvPostTitle;//帖子标题
    private TextView tvPostLable;//帖子标签
    private TextView tvPostContent;//帖子内容
    private TextView tvBrowse;//帖子浏览次数
    private TextView tvPraise;//帖子点赞人数
    private TextView tvComment;//帖子评论人数
    private ImageView ivPraise;//点赞
    /**
     * Its text doubles as the follow state: "已关注" means followed, and the click listener chooses
     * cancel or add from it.
     */
    private Button btAttention;//关注或未关注
    private ImageView ivCollect;//是否收藏
    private EditText etInputComment;//编辑框
    /**
     * Shown while the trimmed comment text is empty; the TextWatcher swaps it with rlSend.
     */
    private LinearLayout llCollect;//收藏与评论按钮
    private RelativeLayout rlSend;//发送按钮
    private Button btSend;//发送按钮
    /**
     * Visible only when the loaded comment list is empty.
     */
    private RelativeLayout rlRobSofa;//有待抢沙发布局
    /**
     * Written twice: from forwardCount when the details load and from the list size when comments
     * load, so whichever response arrives last decides the text.
     */
    private TextView tvCommentNumber;//评论条数
    private Context mContext;

    private PostDetailsPresenterInterface presenterInterface;//相关接口

    private OptimizationRecyclerView orvPostsComment;//评论列表
    private ArrayList<PostDetailsCommentBean> commentList;
    private PostDetailsCommentAdapter detailsCommentAdapter;//评论适配器

    /**
     * Loading overlay; it is hidden and rlView shown only after the details request succeeds, so
     * on error the overlay stays up.
     */
    private RelativeLayout inLoading;//页面加载布局
    private RelativeLayout rlView;


    /**
     * Post id from the intent's "id" extra; sent with every request about this post.
     */
    private String postId;
    /**
     * From the intent's "uid" extra; compared with the logged-in user's id to hide the follow
     * button and choose the homepage screen, used as the follow target, and sent as "oid" with the
     * details request.
     */
    private String uid;
    /**
     * no is never changed in this class, so each comment load asks for page 1 with 20 items.
     */
    private int no = 1;
    private int size = 20;//每次加载的条数
    /**
     * "0" means not liked, any other value liked; null until the details load, and the praise
     * listener calls equals on it, so it relies on the details request having succeeded first.
     */
    private String isLike;//是否点赞
    /**
     * Same "0"/other encoding as isLike, for the collected state; also null until the details
     * load.
     */
    private String isCollection;//是否收藏
    /**
     * Publisher id read from "tUserId"; empty until the details load, and sent with like requests.
     */
    private String buid = "";//帖子发布者uid


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_details_video_activity);
        // Paired with MyApplication.removeActivity in onDestroy, so the activity leaves that list
        // when it is destroyed.
        MyApplication.addActivity(this);//添加到销毁队列
        // Details are fetched once here, while comments load from onResume so they refresh
        // whenever the screen returns.
        httpGetDatePost();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and after every return to this screen, each time reloading page 1 of
        // comments.
        httpGetDateCommentList();
    }

    @Override
    protected void initView() {
        // Every request and listener reads mContext, so it must be set before any of them run.
        mContext = this;

        //帖子id与用户id
        postId = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");

        //视频
        jcs = findViewById(R.id.videoPlayer);

        //toolBar工具
        arlTopTools = findViewById(R.id.arlTopTools);
        arlTopTools.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ivReturn = findViewById(R.id.ivReturn);//返回
        ivMore = findViewById(R.id.ivMore);//更多

        //顶部图片
        sibDetailsForImage = findViewById(R.id.sibDetailsForImage);

        //音频
        allDetailsForVoice = findViewById(R.id.allDetailsForVoice);

        //用户头像
        civUserLogo = findViewById(R.id.civUserLogo);
        civToolHead = findViewById(R.id.civToolHead);

        //用户昵称
        tvUserNickName = findViewById(R.id.tvUserNickName);
        tvToolUserName = findViewById(R.id.tvToolUserName);

        //帖子相关
        tvReleaseTime = findViewById(R.id.tvReleaseTime);
        tvPostTitle = findViewById(R.id.tvPostTitle);
        tvPostLable = findViewById(R.id.tvPostLable);
        tvPostContent = findViewById(R.id.tvPostContent);
        tvBrowse = findViewById(R.id.tvBrowse);
        tvPraise = findViewById(R.id.tvPraise);
        tvComment = findViewById(R.id.tvComment);
        ivPraise = findViewById(R.id.ivPraise);
        btAttention = findViewById(R.id.btAttention);
        ivCollect = findViewById(R.id.ivCollect);

        //按钮
        etInputComment = findViewById(R.id.etInputComment);
        llCollect = findViewById(R.id.llCollect);
        rlSend = findViewById(R.id.rlSend);
        btSend = findViewById(R.id.btSend);

        //有待抢沙发布局
        rlRobSofa = findViewById(R.id.rlRobSofa);
        tvCommentNumber = findViewById(R.id.tvCommentNumber);

        //初始化相关接口
        presenterInterface = new PostDetailsPresenter(this);

        //评论列表
        orvPostsComment = findViewById(R.id.orvPostsComment);
        commentList = new ArrayList<>();
        detailsCommentAdapter = new PostDetailsCommentAdapter(mContext);

        //页面加载布局
        inLoading = findViewById(R.id.rlLoading);
        // Replaces the progress bar's default indeterminate drawable with the SpinKit Circle
        // animation.
        ProgressBar progressBar = findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        progressBar.setIndeterminateDrawable(circle);

        rlView = findViewById(R.id.rlView);
    }

    @Override
    protected void initListener() {

        ivReturn.setOnClickListener(new View.OnClickListener() {//返回监听
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        civUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // On one's own post the avatar opens the own homepage; on anyone else's it opens
                // the other-user page; both receive the author id as "oid".
                if (uid.equals(new UserInfo(mContext).getId())){
                    intent = new Intent(mContext,MyHomepageActivity.class);
                }else {
                    intent = new Intent(mContext,OtherUsersActivity.class);
                }
                intent.putExtra("oid",""+uid);
                startActivity(intent);
            }
        });
        //发送按钮监听
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commenting needs getLoginInfo to equal "ok"; otherwise only a toast appears,
                // whereas the follow and like listeners open the login screen.
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    getETRecommmend(etInputComment);
                }else {
                    ToastUtils.showShortToast(mContext,"登录后可操作!");
                }

            }
        });

        //输入框监听
        etInputComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the trimmed text, so whitespace-only input keeps the collect area and hides
                // send; clearing the box after a comment is sent also lands here.
                if (etInputComment.getText().toString().trim().equals("")) {
                    llCollect.setVisibility(View.VISIBLE);
                    rlSend.setVisibility(View.GONE);
                } else {
                    llCollect.setVisibility(View.GONE);
                    rlSend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        //关注按钮监听
        btAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new UserInfo(mContext).getLoginInfo().equals("ok")){
                    // The button text, set by setDateStatusPost and by the follow callbacks,
                    // decides the request: "已关注" sends a cancel, any other text sends an add.
                    String status = btAttention.getText().toString();
                    if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                        if (status.equals("已关注")) {
                            httpOperateAttention("cancel",uid);
                        } else {
                            httpOperateAttention("add",uid);
                        }
                    }
                }else {//未登录，跳转到登录界面
                    Intent intent = new Intent(mContext, LoginAndRegisterActivity.class);
                    mContext.startActivity(intent);//一定要写到这里，保证用户没登录点击跳转到登录界面
                }
            }
        });
        //点赞监听
        ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    // isLike "0" sends an add and any other value a cancel; the "cancle" spelling
                    // still works because addOrCancelLike only tests for "add".
                    if (isLike.equals("0")){//未点赞，进行点赞操作
                        addOrCancelLike("add");
                    }else {//取消点赞
                        addOrCancelLike("cancle");
                    }
                }else {//未登录，跳转到登录界面
                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                }
            }
        });
        //收藏按钮监听
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same "0" test as liking, applied to isCollection; this listener calls the
                // request without a login check.
                if (isCollection.equals("0")){
                    addCollectOrCancle("add");
                }else {
                    addCollectOrCancle("cancle");
                }
            }
        });
        //更多按钮监听
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // creatReportDialog returns the dialog and its rows as one list; click depends on
                // their positions in it.
                ArrayList<Object> objects = NetWorkUtil.creatReportDialog(mContext);
                click(objects);
            }
        });

    }

    @Override
    public void createData() {

    }

    @Override
    public void showData() {

    }

    @Override
    public void loadingData() {

    }

    @Override
    public void loadError() {

    }

    @Override
    public void showNoData() {

    }




    /**
     * 联网获取帖子详情
     */
    private void httpGetDatePost(){
        // Sends the logged-in user's id as "uid", the post as "id" and the intent's user as "oid";
        // the reply is read for the viewer flags isLike, isCollection and isAttention as well as
        // the post fields.
        RequestParams params = new RequestParams(HttpUrlUtils.HOME_PAGE_DETAILS);
        params.addBodyParameter("uid",new UserInfo(mContext).getId());
        params.addBodyParameter("id",postId);
        params.addBodyParameter("oid",uid);
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Views are filled first, then the content is revealed and the overlay hidden; on
                // error the overlay stays and only the exception text is toasted.
                setDateStatusPost(result);
                rlView.setVisibility(View.VISIBLE);
                inLoading.setVisibility(View.GONE);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext,ex.toString());
            }
        });
    }
    /**
     * 设置帖详数据
     * @param result
     */
    private void setDateStatusPost(String result) {
        //得到返回值
        HashMap<String,String> map = PostDetailsPresenter.getPostMap(result,"4");
        //设置用户头像
        NetWorkUtil.downloadHeadPicture(map.get("userUrl"), civUserLogo, mContext);
        // The same avatar URL fills both the header avatar and the toolbar avatar.
        NetWorkUtil.downloadHeadPicture(map.get("userUrl"), civToolHead, mContext);
        //设置用户昵称
        buid = map.get("tUserId");
        // Names of 15 or more characters become the first 14 plus "...", so a 20-character name
        // shows 14 characters plus "..." (17 in all), while a 14-character name is left whole.
        String nameStr = map.get("name");
        if (nameStr.length() >= 15) {
            nameStr = nameStr.substring(0, 14) + "...";
        }
        tvUserNickName.setText(nameStr);
        tvToolUserName.setText(nameStr);
        //设置帖子的发布时间
        tvReleaseTime.setText(map.get("times"));
        //设置帖子的标题
        tvPostTitle.setText(map.get("title"));
        //设置帖子的标签
        tvPostLable.setText(map.get("label"));
        //设置帖子的内容
        tvPostContent.setText(map.get("content"));
        //设置帖子的浏览总数
        tvBrowse.setText(map.get("views"));
        //设置帖子的点赞总数
        tvPraise.setText(map.get("likeCount"));
        //设置帖子转发/评论总数
        tvComment.setText(map.get("forwardCount"));
        // Provisional count from forwardCount; setDateCommentList replaces it with the size of the
        // loaded list.
        tvCommentNumber.setText(map.get("forwardCount") + "条评论");

        //是否点赞
        isLike = map.get("isLike");
        // Both flags are stored so the click listeners can choose add or cancel later; the icons
        // below are drawn from the same values.
        isCollection = map.get("isCollection");
        // Icons match those addOrCancelLike sets: ic_heart for "0", ic_like otherwise.
        if (map.get("isLike").equals("0")){
            ivPraise.setImageResource(R.mipmap.ic_heart);
        }else {
            ivPraise.setImageResource(R.mipmap.ic_like);
        }

        //是否收藏
        if (map.get("isCollection").equals("0")){
            ivCollect.setImageResource(R.mipmap.ic_collect_comment);
        }else {
            ivCollect.setImageResource(R.mipmap.ic_collect);
        }


        //是否自己
        if (uid.equals(new UserInfo(mContext).getId())){
            btAttention.setVisibility(View.GONE);
        }else {
            btAttention.setVisibility(View.VISIBLE);
        }

        //是否关注
        if (map.get("isAttention").equals("0")) {
            // Text and style here must match the success branches of httpOperateAttention, since
            // the button's text is read back later as the follow state.
            btAttention.setText("关注");
            btAttention.setBackgroundResource(R.drawable.friends_unattention_button_background);
            btAttention.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            btAttention.setText("已关注");
            btAttention.setBackgroundResource(R.drawable.friends_attention_button_background);
            btAttention.setTextColor(mContext.getResources().getColor(R.color.gray_95));
        }

        //播放视频
        playVideo(map.get("videoUrl"),map.get("picture"),map.get("title"));
    }


    /**
     * 获取评论列表
     */
    private void httpGetDateCommentList(){
        // Posts "oid" as the post id, "uid" as the intent's user id, plus the paging values; a
        // null result is ignored and errors show nothing, so the previous list stays on screen.
        RequestParams params = new RequestParams(HttpUrlUtils.STAIR_RECOMMEND);
        params.addBodyParameter("oid", postId);
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("no", ""+no);
        params.addBodyParameter("size", "" + size);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (result != null) {
                    ArrayList<PostDetailsCommentBean> date = PostDetailsPresenter.getDateComment(result);
                    setDateCommentList(date);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }
    /**
     * 设置评论数据
     * @param date
     */
    private void setDateCommentList(ArrayList<PostDetailsCommentBean> date) {
        // Rebinds the adapter and a new LinearLayoutManager on every load; auto-measure lets the
        // list take the height of its rows, and disabling nested scrolling stops it from scrolling
        // on its own.
        detailsCommentAdapter.setNewData(date);
        orvPostsComment.setAdapter(detailsCommentAdapter);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        manager.setAutoMeasureEnabled(true);
        orvPostsComment.setLayoutManager(manager);
        orvPostsComment.setHasFixedSize(true);
        orvPostsComment.setNestedScrollingEnabled(false);

        //设置评论条数
        tvCommentNumber.setText(date.size() + "条评论");

        // Zero comments shows rlRobSofa and any comment hides it; the count text above reflects
        // only the rows returned for this page.
        if (date.size() > 0) {//当有评论时不显示
            rlRobSofa.setVisibility(View.GONE);
        } else {
            rlRobSofa.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取输入框内容
     * @param editText
     */
    private void getETRecommmend(EditText editText){
        // Trimmed, so whitespace-only input is rejected with a toast and never sent.
        String s = editText.getText().toString().trim();
        if (!s.equals("")) {
            httpSendPostRecommend(s);
        }else {
            ToastUtils.showShortToast(mContext,"请输入评论内容!");
        }
    }
    /**
     * 联网发送评论
     * @param content
     */
    private void httpSendPostRecommend(String content){
        // Posts the post id, the trimmed comment text and the logged-in user's id.
        RequestParams params = new RequestParams(HttpUrlUtils.POST_RECOMMEND);
        params.addBodyParameter("oid",postId);//帖子id
        params.addBodyParameter("content",content);//评论内容
        params.addBodyParameter("uid",new UserInfo(mContext).getId());//用户id
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObjectInClass = new JSONObject(result);
                    // Only status "ok" clears the box, closes the keyboard and reloads page 1; any
                    // other status changes nothing visible, and malformed JSON is only printed.
                    String status = jsonObjectInClass.getString("status");
                    if (status.equals("ok")){
                        ToastUtils.showShortToast(mContext,"评论成功!");
                        // Clearing the text fires the TextWatcher, which swaps the send button
                        // back for the collect area.
                        etInputComment.setText("");
                        NetWorkUtil.closeKeyBoard(PostDetailsVideoActivity.this);
                        httpGetDateCommentList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext,"评论失败!");
            }
        });
    }


    /**
     * 联网操作关注/取消操作
     * @param type
     * @param oid
     */
    private void httpOperateAttention(final String type, String oid){
        String url;
        // Only "add" selects the add endpoint; every other value, including "cancel" from the
        // follow button and "cancle" from the more dialog, goes to the cancel endpoint.
        if (type.equals("add")){
            url = HttpUrlUtils.ADD_ATTENTION;
        }else {
            url = HttpUrlUtils.CANCLE_ATTENTION;
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid",new UserInfo(mContext).getId());
        // The target user goes in "Buid"; both callers pass uid, the intent's user id.
        params.addBodyParameter("Buid",oid);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // On success the button is restyled locally, and its new text is what the next
                // click reads.
                if (type.equals("add")){//添加关注
                    ToastUtils.showShortToast(mContext,"已关注");
                    btAttention.setText("已关注");
                    btAttention.setBackgroundResource(R.drawable.friends_attention_button_background);
                    btAttention.setTextColor(mContext.getResources().getColor(R.color.gray_95));
                }else {//取消关注
                    ToastUtils.showShortToast(mContext,"已取消");
                    btAttention.setText("关注");
                    btAttention.setBackgroundResource(R.drawable.friends_unattention_button_background);
                    btAttention.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (type.equals("add")){
                    ToastUtils.showShortToast(mContext,"关注失败!");
                }else {
                    ToastUtils.showShortToast(mContext,"取消关注失败!");
                }
            }
        });
    }

    /**
     * 联网处理点赞/取消操作(更新帖子信息)
     * @param type
     */
    private void addOrCancelLike(final String type) {
        String url;
        // As with follows, only "add" selects the add endpoint; "cancle" or any other value
        // cancels.
        if (type.equals("add")){
            url = HttpUrlUtils.ADD_LIKE;
        }else {
            url = HttpUrlUtils.CANCLE_LIKE;
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid",new UserInfo(mContext).getId());//用户id
        params.addBodyParameter("id",postId);//帖子id
        params.addBodyParameter("type","1");//类型
        // buid must already hold the publisher id from the details response; before that it is an
        // empty string.
        params.addBodyParameter("buid",buid);//帖子发布者id
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (type.equals("add")){//添加点赞
                    ToastUtils.showShortToast(mContext,"已点赞!");
                    ivPraise.setImageResource(R.mipmap.ic_like);
                    // The count is adjusted from the displayed text instead of being refetched, so
                    // "12" becomes 13 on like and 11 on cancel; parseInt throws
                    // NumberFormatException if the text is not a plain integer.
                    int num = Integer.parseInt(tvPraise.getText().toString()) + 1;
                    tvPraise.setText(""+num);
                    // isLike changes only after the server accepts, so a failed request leaves
                    // both the flag and the icon as they were.
                    isLike = "1";
                }else {//取消点赞
                    ToastUtils.showShortToast(mContext,"已取消点赞!");
                    ivPraise.setImageResource(R.mipmap.ic_heart);
                    int num = Integer.parseInt(tvPraise.getText().toString()) - 1;
                    tvPraise.setText(""+num);
                    isLike = "0";
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (type.equals("add")){
                    ToastUtils.showShortToast(mContext,"点赞失败!");
                }else {
                    ToastUtils.showShortToast(mContext,"取消点赞失败!");
                }
            }
        });
    }


    /**
     * 联网处理收藏/取消操作
     * @param type
     */
    private void addCollectOrCancle(final String type){
        String url;
        // Only "add" selects the add endpoint; anything else cancels.
        if (type.equals("add")){
            url = HttpUrlUtils.ADD_COLLECT;
        }else {
            url = HttpUrlUtils.CANCLE_COLLECT;
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid",new UserInfo(mContext).getId());
        params.addBodyParameter("id",postId);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Flag and icon change only on success; ic_collect marks collected and
                // ic_collect_comment not collected, matching setDateStatusPost.
                if (type.equals("add")) {
                    ToastUtils.showShortToast(mContext,"已添加收藏");
                    ivCollect.setImageResource(R.mipmap.ic_collect);
                    isCollection = "1";
                }else {
                    ToastUtils.showShortToast(mContext,"已取消收藏");
                    ivCollect.setImageResource(R.mipmap.ic_collect_comment);
                    isCollection = "0";
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (type.equals("add")) {
                    ToastUtils.showShortToast(mContext,"收藏失败!");
                }else {
                    ToastUtils.showShortToast(mContext,"取消失败!");
                }
            }
        });
    }


    /**
     * 播放视频
     * @param url
     * @param image
     * @param title
     */
    private void playVideo(String url , String image ,String title) {
        // Sets up the player with the stream URL and title, then Glide loads the cover picture
        // into the player's own thumbImageView.
        jcs.setUp(url, 1, title);
        Glide.with(this).load(image).into(jcs.thumbImageView);
    }

    /**
     * 当点击手机返回键时执行的方法
     */
    public void onBackPressed() {
        // If the player consumes the back press, for example to leave fullscreen, the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 当播放期间暂停时
     */
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen pauses, so playback does not continue off-screen;
        // onResume only reloads comments and does not set the video up again.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * 当活动被销毁的时候
     */
    protected void onDestroy() {
        super.onDestroy();
        // activity被销毁，也要执行activity的移除方法
        MyApplication.removeActivity(this);
    }


    /**
     * 弹出更多Dialog
     * @param objects
     */
    private void click(ArrayList<Object> objects){

        // Index order from creatReportDialog: 0 is the dialog, then the cancel-follow, share,
        // report and cancel rows; a change in that order must be mirrored here.
        final Dialog dialog = (Dialog) objects.get(0);

        RelativeLayout rlCancleAttention = (RelativeLayout) objects.get(1);
        RelativeLayout rlShare = (RelativeLayout) objects.get(2);
        RelativeLayout rlReport = (RelativeLayout) objects.get(3);
        RelativeLayout rlCancle = (RelativeLayout) objects.get(4);

        rlCancleAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // "cancle" is not "add", so httpOperateAttention uses the cancel endpoint and
                // resets the follow button on success.
                httpOperateAttention("cancle",uid);
            }
        });
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this menu before opening the second-level report dialog.
                dialog.dismiss();
                getCretaeDialogReportConten();
            }
        });
        rlCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 弹出举报内容Dialog
     */
    private void getCretaeDialogReportConten(){
        // The second dialog lists the report reasons; click2 wires its rows.
        ArrayList<Object> objects = NetWorkUtil.creatReportContentDialog(mContext);
        click2(objects);
    }
    private void click2(ArrayList<Object> objects){

        // Index order from creatReportContentDialog: 0 is the dialog, 1 to 4 are reason rows, 5 is
        // cancel.
        final Dialog dialog = (Dialog) objects.get(0);

        RelativeLayout rlSalacity = (RelativeLayout) objects.get(1);
        RelativeLayout rlAdvertising = (RelativeLayout) objects.get(2);
        RelativeLayout rlAbuse = (RelativeLayout) objects.get(3);
        RelativeLayout rlOther = (RelativeLayout) objects.get(4);
        RelativeLayout rlCancle = (RelativeLayout) objects.get(5);

        rlSalacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each reason row sends its fixed label as the report content and closes the
                // dialog without waiting for the reply.
                httpReport(postId,"色情或违法信息");
                dialog.dismiss();
            }
        });
        rlAdvertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpReport(postId,"广告垃圾内容");
                dialog.dismiss();
            }
        });
        rlAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpReport(postId,"骚扰谩骂");
                dialog.dismiss();
            }
        });
        rlOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpReport(postId,"其它");
                dialog.dismiss();
            }
        });
        rlCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 联网发送举报
     */
    private void httpReport(String postId,String content){
        // Reports the post as "zid" with the reason text and the reporter's id; the outcome only
        // appears as a toast.
        RequestParams params = new RequestParams(HttpUrlUtils.JU_BAO);
        params.addBodyParameter("zid",postId);//举报的帖子id
        params.addBodyParameter("content",content);//举报事项
        params.addBodyParameter("uid",new UserInfo(mContext).getId());//举报人id
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ToastUtils.showShortToast(mContext,"举报成功!");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext,"举报失败!");
            }
        });
    }
}
