/*
 * Shows one text post with its author header, body, counters and comment list, and lets the viewer
 * comment, follow the author, like, collect and report it. All data travels through xUtils HTTP
 * calls. Post details load once from onCreate, and the comment list reloads on every onResume and
 * after each successful comment. The like and collect toggles read the isLike and isCollection
 * fields, and the follow toggle reads the attention button's label; only the success callbacks
 * change these, so each tap flips the last state the server confirmed. Every request reads fields
 * that initView sets, so initView must run before any of them.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.github.ybq.android.spinkit.style.Circle;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PostDetailsTextActivity extends MyStatusBarActivity
        implements PostDetailsActivityInterface {
    /**
     * Post id taken from the "id" intent extra. Sent as "id" with the details, like and collect
     * requests, as "oid" with the comment calls and as "zid" with reports.
     */
    private String postId;
    /**
     * User id from the "uid" intent extra. The avatar opens this user's page, the follow calls
     * target it as "Buid", and comparing it with the logged-in id decides whether the follow
     * button is shown.
     */
    private String uid;
    private Context mContext;
    private RelativeLayout arlTopTools;
    private ImageView ivReturn, ivMore;
    private CircleImageView civUserLogo;
    private TextView tvUserNickName;
    private TextView tvReleaseTime;
    private Button btAttention;
    private TextView tvPostTitle;
    private TextView tvPostLable;
    private TextView tvPostContent;
    private TextView tvBrowse;
    private ImageView ivPraise;
    private TextView tvPraise;
    private TextView tvComment;
    private TextView tvCommentNumber;
    private EditText etRecommecd;
    private ImageView ivCollect;

    private RelativeLayout rlRobSofa;
    private PostDetailsPresenterInterface presenterInterface;
    private OptimizationRecyclerView orvPostsComment;
    private ArrayList<PostDetailsCommentBean> commentBeens;
    private PostDetailsCommentAdapter detailsCommentAdapter;
    private RelativeLayout inLoading;
    private RelativeLayout rlView;
    private LinearLayout llCollect;
    private RelativeLayout rlSend;
    private Button btSend;
    private CircleImageView civToolHead;
    private TextView tvToolUserName;
    /**
     * Like flag from the server, "0" meaning not liked. It is assigned in setDateStatusPost and
     * flipped only by a successful like or unlike.
     */
    private String isLike;
    /**
     * Collection flag with the same "0" rule as isLike. It is changed only by setDateStatusPost
     * and by a successful collect call.
     */
    private String isCollection;
    /**
     * Page number and page size sent with every comment-list request. Nothing in this class
     * changes them, so each load asks for page 1 with 20 entries.
     */
    private int no = 1, size = 20;
    /**
     * Id taken from the details response's "tUserId" and sent as "buid" with like requests. It
     * stays empty until the details have loaded.
     */
    private String buid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details_text);
        MyApplication.addActivity(this);
        // Runs right after setContentView, so it depends on initView having already filled
        // mContext, postId and the views it writes to.
        httpGetDatePost();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means the comment list also refreshes when the user comes back from
        // another screen, not only on first display.
        httpGetDateCommentList();
    }

    @Override
    protected void initView() {
        mContext = this;
        commentBeens = new ArrayList<>();
        // Both extras are read as strings. The code later calls uid.equals(...), so uid must be
        // present.
        postId = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
        arlTopTools = (RelativeLayout) findViewById(R.id.arlTopTools);
        // The header bar is painted opaque white in code, whatever the layout sets.
        arlTopTools.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        civUserLogo = (CircleImageView) findViewById(R.id.civUserLogo);
        civToolHead = (CircleImageView) findViewById(R.id.civToolHead);
        tvUserNickName = (TextView) findViewById(R.id.tvUserNickName);
        tvToolUserName = (TextView) findViewById(R.id.tvToolUserName);
        tvReleaseTime = (TextView) findViewById(R.id.tvReleaseTime);
        btAttention = (Button) findViewById(R.id.btAttention);
        tvPostTitle = (TextView) findViewById(R.id.tvPostTitle);
        tvPostLable = (TextView) findViewById(R.id.tvPostLable);
        tvPostContent = (TextView) findViewById(R.id.tvPostContent);
        tvBrowse = (TextView) findViewById(R.id.tvBrowse);
        ivPraise = (ImageView) findViewById(R.id.ivSupport);
        tvPraise = (TextView) findViewById(R.id.tvPraise);
        tvComment = (TextView) findViewById(R.id.tvComment);
        tvCommentNumber = (TextView) findViewById(R.id.tvCommentNumber);
        etRecommecd = (EditText) findViewById(R.id.etRecommecd);
        ivCollect = (ImageView) findViewById(R.id.ivCollect);
        llCollect = (LinearLayout) findViewById(R.id.llCollect);
        rlSend = (RelativeLayout) findViewById(R.id.rlSend);
        btSend = (Button) findViewById(R.id.btSend);
        rlRobSofa = (RelativeLayout) findViewById(R.id.rlRobSofa);


        // The presenter receives this activity as its view, and createData is how it can ask for a
        // list refresh.
        presenterInterface = new PostDetailsPresenter(this);
        orvPostsComment = (OptimizationRecyclerView) findViewById(R.id.orvPostsComment);
        // The adapter is created empty here and only attached to the RecyclerView in
        // setDateCommentList.
        detailsCommentAdapter = new PostDetailsCommentAdapter(mContext);
        inLoading = (RelativeLayout) findViewById(R.id.rlLoading);
        // The layout's ProgressBar gets a SpinKit Circle drawable as its indeterminate animation.
        // It stays visible inside rlLoading until the details request succeeds.
        ProgressBar spinKit = (ProgressBar) findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        spinKit.setIndeterminateDrawable(circle);
        rlView = (RelativeLayout) findViewById(R.id.rlView);
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        civUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Compares the shown user id with the logged-in id. Your own id opens
                // MyHomepageActivity and any other id opens OtherUsersActivity; both receive the
                // id under "oid".
                if (uid.equals(new UserInfo(mContext).getId())) {
                    intent = new Intent(mContext, MyHomepageActivity.class);
                } else {
                    intent = new Intent(mContext, OtherUsersActivity.class);
                }
                intent.putExtra("oid", "" + uid);
                startActivity(intent);
            }
        });
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Commenting is gated on the stored login state being "ok". Otherwise only a toast
                // appears, whereas follow and like open the login screen instead.
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    getETRecommmend(etRecommecd);
                } else {
                    ToastUtils.showShortToast(mContext, "登录后可操作!");
                }
            }
        });
        etRecommecd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Swaps the bottom bar as the text changes: blank or whitespace-only input shows
                // the collect bar, and any real text shows the send button. Clearing the field
                // after a successful send therefore brings the collect bar back.
                if (etRecommecd.getText().toString().trim().equals("")) {
                    llCollect.setVisibility(View.VISIBLE);
                    rlSend.setVisibility(View.GONE);
                } else {
                    llCollect.setVisibility(View.GONE);
                    rlSend.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    // The button's label is the follow state. "已关注" leads to a cancel request and
                    // any other label leads to an add request. httpOperateAttention rewrites the
                    // label on success, so the next tap toggles back.
                    String isAttention = btAttention.getText().toString();
                    if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                        if (isAttention.equals("已关注")) {
                            httpOperateAttention("cancel", uid);
                        } else {
                            httpOperateAttention("add", uid);
                        }
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                }
            }
        });
        ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    // isLike "0" sends an add request and anything else sends a cancel. The
                    // "cancle" string works because addOrCancelLike only checks for "add".
                    if (isLike.equals("0")) {
                        addOrCancelLike("add");
                    } else {
                        addOrCancelLike("cancle");
                    }
                } else {
                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                }
            }
        });
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses between collect and uncollect from the flag stored at load time, the
                // same way the like button does.
                if (isCollection.equals("0")) {
                    addCollectOrCancle("add");
                } else {
                    addCollectOrCancle("cancle");
                }
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The helper returns the report dialog and its rows in an ArrayList<Object>, and
                // click unpacks them by position.
                ArrayList<Object> arrayList = NetWorkUtil.creatReportDialog(mContext);
                click(arrayList);
            }
        });
    }

    @Override
    public void showData() {

    }

    /**
     * Called through the view interface; it redraws the adapter's current items without fetching
     * anything.
     */
    @Override
    public void createData() {
        detailsCommentAdapter.notifyDataSetChanged();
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry that onCreate added with MyApplication.addActivity, so the registry
        // does not keep a finished activity.
        MyApplication.removeActivity(this);
    }

    /**
     * Puts a freshly fetched comment page on screen. On every call it hands the list to the
     * adapter, reattaches the adapter and installs a new LinearLayoutManager.
     */
    private void setDateCommentList(ArrayList<PostDetailsCommentBean> date) {
        detailsCommentAdapter.setNewData(date);
        orvPostsComment.setAdapter(detailsCommentAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Auto-measure, a fixed size and disabled nested scrolling let the list measure its full
        // content and scroll with the enclosing page instead of on its own.
        layoutManager.setAutoMeasureEnabled(true);
        orvPostsComment.setLayoutManager(layoutManager);
        orvPostsComment.setHasFixedSize(true);
        orvPostsComment.setNestedScrollingEnabled(false);
        // This overwrites the count that setDateStatusPost took from "forwardCount" with the
        // number of entries in this response. For example, 3 comments produce "3条评论".
        tvComment.setText(date.size() + "条评论");
        // An empty result shows the rlRobSofa placeholder, and one or more comments hide it.
        if (date.size() > 0) {
            rlRobSofa.setVisibility(View.GONE);
        } else {
            rlRobSofa.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the post with a GET request that sends the logged-in id as "uid", the post as "id"
     * and the shown user as "oid".
     */
    private void httpGetDatePost() {
        RequestParams params = new RequestParams(HttpUrlUtils.HOME_PAGE_DETAILS);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("id", postId);
        params.addBodyParameter("oid", uid);
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The content area is revealed only on success. On error the loading view stays up
                // and the exception text appears in a toast.
                inLoading.setVisibility(View.GONE);
                rlView.setVisibility(View.VISIBLE);
                setDateStatusPost(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext, ex.toString());
            }
        });
    }

    private void setDateStatusPost(String result) {
        // The presenter parses the response into a string map with the mode argument "1". The
        // reads below assume keys such as name, isLike, isCollection and isAttention are present.
        HashMap<String, String> map = PostDetailsPresenter.getPostMap(result, "1");
        // The same avatar URL is loaded into two views: the header avatar and the small avatar in
        // the toolbar.
        NetWorkUtil.downloadHeadPicture(map.get("userUrl"), civUserLogo, mContext);
        NetWorkUtil.downloadHeadPicture(map.get("userUrl"), civToolHead, mContext);
        String nameStr = map.get("name");
        // Long names are cut to 14 characters plus "...". A 20-character name becomes 17
        // characters, a 15-character name also gets cut, and a 14-character name stays as it is.
        if (nameStr.length() >= 15) {
            nameStr = nameStr.substring(0, 14) + "...";
        }
        buid = map.get("tUserId");
        tvUserNickName.setText(nameStr);
        tvToolUserName.setText(nameStr);
        tvReleaseTime.setText(map.get("times"));
        tvPostTitle.setText(map.get("title"));
        tvPostLable.setText(map.get("label"));
        tvPostContent.setText(map.get("content"));
        tvBrowse.setText(map.get("views"));
        tvPraise.setText(map.get("likeCount"));
        tvCommentNumber.setText(map.get("forwardCount"));
        tvComment.setText(map.get("forwardCount") + "条评论");
        isLike = map.get("isLike");
        isCollection = map.get("isCollection");
        // "0" shows ic_heart, the not-liked icon. Any other value shows ic_like, matching the
        // icons that addOrCancelLike sets after a toggle.
        if (map.get("isLike").equals("0")) {
            ivPraise.setImageResource(R.mipmap.ic_heart);
        } else {
            ivPraise.setImageResource(R.mipmap.ic_like);
        }
        if (map.get("isCollection").equals("0")) {
            ivCollect.setImageResource(R.mipmap.ic_collect_comment);
        } else {
            ivCollect.setImageResource(R.mipmap.ic_collect);
        }
        // The follow button is hidden when the logged-in user is the shown user, so nobody can
        // follow themselves from here.
        if (uid.equals(new UserInfo(mContext).getId())) {
            btAttention.setVisibility(View.GONE);
        } else {
            btAttention.setVisibility(View.VISIBLE);
        }
        // Sets the label that the attention click handler later reads as state. "0" gives "关注"
        // with white text, and anything else gives "已关注" in gray.
        if (map.get("isAttention").equals("0")) {
            btAttention.setText("关注");
            btAttention.setBackgroundResource(R.drawable.friends_unattention_button_background);
            btAttention.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            btAttention.setText("已关注");
            btAttention.setBackgroundResource(R.drawable.friends_attention_button_background);
            btAttention.setTextColor(mContext.getResources().getColor(R.color.gray_95));
        }
    }

    /**
     * Posts the comment-page request with the post id as "oid" and the intent's uid, not the
     * logged-in id, as "uid".
     */
    private void httpGetDateCommentList() {
        RequestParams params = new RequestParams(HttpUrlUtils.STAIR_RECOMMEND);
        params.addBodyParameter("oid", postId);
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("no", "" + no);
        params.addBodyParameter("size", "" + size);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A null body is skipped, so the previous list stays on screen. Errors are passed
                // only to the base callback.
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
     * The trimmed text is checked again even though the send button only shows for non-blank
     * input. A blank value produces a toast and no request.
     */
    private void getETRecommmend(EditText etRecommecd) {
        String str = etRecommecd.getText().toString().trim();
        if (!str.equals("")) {

            httpSendPostRecommend(str);
        } else {
            ToastUtils.showShortToast(mContext, "请输入评论内容!");
        }
    }

    /**
     * Posts the trimmed comment under the logged-in id.
     */
    private void httpSendPostRecommend(String str) {

        RequestParams params = new RequestParams(HttpUrlUtils.POST_RECOMMEND);
        params.addBodyParameter("oid", postId);
        params.addBodyParameter("content", str);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "status" of "ok" counts as success. Any other status does nothing
                    // visible, and unparsable JSON is only printed.
                    if (jsonObject.getString("status").equals("ok")) {
                        ToastUtils.showShortToast(mContext, "评论成功!");
                        //关闭软键盘
                        NetWorkUtil.closeKeyBoard(PostDetailsTextActivity.this);
                        // Clearing the field also fires the TextWatcher, which hides the send
                        // button. The list is then reloaded so the new comment appears.
                        etRecommecd.setText("");
                        httpGetDateCommentList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext, "评论失败!" + ex.toString());
            }
        });
    }

    /**
     * Any type other than "add" calls the cancel endpoint. That is why the "cancel" from the
     * button and the "cancle" from the report menu both unfollow.
     */
    private void httpOperateAttention(final String type, final String oid) {
        String url;
        if (type.equals("add")) {
            url = HttpUrlUtils.ADD_ATTENTION;
        } else {
            url = HttpUrlUtils.CANCLE_ATTENTION;
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("Buid", oid);
        // Both branches use the captured final type, so a late response updates the button for the
        // action that was actually sent.
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (type.equals("add")) {
                    ToastUtils.showShortToast(mContext, "已关注");
                    // Rewriting the label is what makes the next tap on btAttention choose the
                    // opposite action.
                    btAttention.setText("已关注");
                    btAttention.setBackgroundResource(R.drawable.friends_attention_button_background);
                    btAttention.setTextColor(mContext.getResources().getColor(R.color.gray_95));
                } else {
                    ToastUtils.showShortToast(mContext, "已取消");
                    btAttention.setText("关注");
                    btAttention.setBackgroundResource(R.drawable.friends_unattention_button_background);
                    btAttention.setTextColor(mContext.getResources().getColor(R.color.white));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (type.equals("add")) {
                    ToastUtils.showShortToast(mContext, "关注失败!");
                } else {
                    ToastUtils.showShortToast(mContext, "取消关注失败!");
                }
            }
        });
    }

    /**
     * Likes or unlikes the post, with "type" fixed at "1" and buid from the details response. Any
     * type other than "add" calls the unlike endpoint.
     */
    private void addOrCancelLike(final String type) {

        String url;
        if (type.equals("add")) {
            url = HttpUrlUtils.ADD_LIKE;
        } else {
            url = HttpUrlUtils.CANCLE_LIKE;
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("id", postId);
        params.addBodyParameter("type", "1");
        params.addBodyParameter("buid", buid);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (type.equals("add")) {
                    ToastUtils.showShortToast(mContext, "已点赞!");
                    ivPraise.setImageResource(R.mipmap.ic_like);
                    // The counter is changed locally instead of being refetched: "7" becomes "8"
                    // on like and "6" on unlike. isLike is flipped so the next tap reverses it.
                    int num = Integer.parseInt(tvPraise.getText().toString()) + 1;
                    tvPraise.setText(num + "");
                    isLike = "1";
                } else {
                    ToastUtils.showShortToast(mContext, "已取消点赞!");
                    ivPraise.setImageResource(R.mipmap.ic_heart);
                    int num = Integer.parseInt(tvPraise.getText().toString()) - 1;
                    tvPraise.setText(num + "");
                    isLike = "0";
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (type.equals("add")) {
                    ToastUtils.showShortToast(mContext, "点赞失败!");
                } else {
                    ToastUtils.showShortToast(mContext, "取消点赞失败!");
                }
            }
        });
    }

    /**
     * Collects or uncollects the post under the logged-in id, deciding the endpoint from "add" the
     * same way the other toggles do.
     */
    private void addCollectOrCancle(final String type) {
        String url;
        if (type.equals("add")) {
            url = HttpUrlUtils.ADD_COLLECT;
        } else {
            url = HttpUrlUtils.CANCLE_COLLECT;
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("id", postId);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (type.equals("add")) {
                    ToastUtils.showShortToast(mContext, "已添加收藏");
                    ivCollect.setImageResource(R.mipmap.ic_collect);
                    // The flag changes only after the server accepts, so a failed request leaves
                    // both the icon and the next tap's action unchanged.
                    isCollection = "1";
                } else {
                    ToastUtils.showShortToast(mContext, "已取消收藏");
                    ivCollect.setImageResource(R.mipmap.ic_collect_comment);
                    isCollection = "0";
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (type.equals("add")) {
                    ToastUtils.showShortToast(mContext, "收藏失败!");
                } else {
                    ToastUtils.showShortToast(mContext, "取消失败!");
                }
            }
        });
    }

    /**
     * Wires the rows of the report dialog. The positions 0 to 4 must match the order in which
     * NetWorkUtil.creatReportDialog fills the list, or the casts fail.
     */
    private void click(ArrayList<Object> date) {
        final Dialog dialog = (Dialog) date.get(0);
        RelativeLayout rlCancleAttention = (RelativeLayout) date.get(1);
        RelativeLayout rlShare = (RelativeLayout) date.get(2);
        RelativeLayout rlReport = (RelativeLayout) date.get(3);
        RelativeLayout rlCancle = (RelativeLayout) date.get(4);
        rlCancleAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog closes before the unfollow request is sent. The request always
                // cancels, whatever the button currently shows.
                httpOperateAttention("cancle", uid);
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

                dialog.dismiss();
                // Closes the menu and opens a second dialog that lists the report reasons.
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

    private void getCretaeDialogReportConten() {
        ArrayList<Object> objects = NetWorkUtil.creatReportContentDialog(mContext);
        click2(objects);
    }

    /**
     * Position 0 is the dialog and positions 1 to 5 are the reason rows and the cancel row. This
     * order must match what creatReportContentDialog returns.
     */
    private void click2(ArrayList<Object> objects) {
        final Dialog dialog = (Dialog) objects.get(0);
        RelativeLayout rlSalacity = (RelativeLayout) objects.get(1);
        RelativeLayout rlAdvertising = (RelativeLayout) objects.get(2);
        RelativeLayout rlAbuse = (RelativeLayout) objects.get(3);
        RelativeLayout rlOther = (RelativeLayout) objects.get(4);
        RelativeLayout rlCancle = (RelativeLayout) objects.get(5);
        rlSalacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each reason row sends its fixed reason text with the post id and then closes the
                // dialog, without waiting for the response.
                httpReport(postId, "色情或违法信息");
                dialog.dismiss();
            }
        });
        rlAdvertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpReport(postId, "广告垃圾内容");
                dialog.dismiss();
            }
        });
        rlAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpReport(postId, "骚扰谩骂");
                dialog.dismiss();
            }
        });
        rlOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpReport(postId, "其它");
                dialog.dismiss();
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
     * Sends the report as a GET request with the post id as "zid". The response body is not
     * checked, so any successful HTTP reply shows the success toast.
     */
    private void httpReport(String postId, String content) {
        RequestParams params = new RequestParams(HttpUrlUtils.JU_BAO);
        params.addBodyParameter("zid", postId);
        params.addBodyParameter("content", content);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ToastUtils.showShortToast(mContext, "举报成功!");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext, "举报失败!");
            }
        });
    }
}
