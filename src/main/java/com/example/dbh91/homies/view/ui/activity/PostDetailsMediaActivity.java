/*
 * Shows one voice post and lets the signed-in user play its audio, like it, collect it, follow its
 * author, comment on it and report it. onCreate fetches the post with a GET. Its result fills the
 * header, counters and toggle fields and sets audioUrl, while onResume reloads the comment list
 * each time the screen returns to the front. Like, collect and follow taps choose add or cancel
 * from state set when the post loaded, and rewrite that state on success. Playback is coordinated
 * through three shared fields, isOvered, playStatues and isPrepared, which the play button, the
 * player listeners, setMediaPlayerSource, setStop and setStart read and write together.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 项目名：Homies
 * 包名：com.example.dbh91.homies.view.ui.activity
 * 备注：多媒体动态
 */

public class PostDetailsMediaActivity extends MyStatusBarActivity implements PostDetailsActivityInterface {

    private AutoLinearLayout allDetailsForVoice;
    private ImageView ivReturn, ivMore;
    private CircleImageView civUserLogo;
    private TextView tvUserNickName, tvReleaseTime, tvPostTitle, tvPostLable;
    private SimpleImageBanner sibDetailsForImage;
    private TextView tvPostContent;
    private OptimizationRecyclerView orvPostsComment;
    private TextView tvBrowse, tvPraise, tvComment;
    private ArrayList<PostDetailsCommentBean> commentList;
    private PostDetailsCommentAdapter detailsCommentAdapter;
    private Button btAttention;
    private ImageView ivPraise;
    private ImageView ivCollect;
    private Context mContext;
    /**
     * Like state from the post: "0" means not liked and any other value counts as liked. The
     * praise tap picks add or cancel from it, and a successful request rewrites it to "1" or "0".
     */
    private String isLike;
    /**
     * Collection state from the post, with the same rule as isLike: "0" means not collected. It is
     * rewritten to "1" or "0" after a successful collect or cancel.
     */
    private String isCollection;
    private PostDetailsPresenterInterface presenterInterface;
    private TextView tvToolUserName;
    private CircleImageView civToolHead;
    private RelativeLayout arlTopTools;
    private RelativeLayout rlRobSofa;
    private TextView tvCommentNumber;
    private RelativeLayout inLoading, rlView;
    private EditText etInputComment;
    private LinearLayout rlPlayStatus, llCollect;
    private RelativeLayout rlSend;
    private Button btSend;
    /**
     * Playback status. It is empty before any play, "playing" after a fresh play or resume tap,
     * and "pause" after a pause tap, a completion or a failure. onPrepared starts the player only
     * when it reads "playing".
     */
    private String playStatues = "";
    private MediaPlayer mediaPlayer;
    private ImageView ivPlayStatus;
    /**
     * Post id taken from the launching intent's "id" extra. It is sent with the post, comment,
     * like, collect and report requests.
     */
    private String postId;
    /**
     * Author id from the "uid" extra. It is compared with the signed-in id to choose the profile
     * screen and to hide the follow button, and it is sent as the follow target.
     */
    private String uid;
    private TextView tvVoiceLong;
    /**
     * Voice address, empty until the post loads. Each fresh play passes the current value to
     * setMediaPlayerSource.
     */
    private String audioUrl = "";
    /**
     * Page number and page size for the comment request. Neither changes here, so every refresh
     * asks for page 1 with size 20.
     */
    private int no = 1;
    private int size = 20;
    /**
     * Starts true so that the first play tap builds a new player. It turns false once a source
     * starts loading, and back to true on completion or failure.
     */
    private boolean isOvered = true;
    /**
     * True once the current player's source is prepared; until then a resume tap leaves the start
     * to onPrepared.
     */
    private boolean isPrepared;
    /**
     * Author id read from the post's "tUserId" entry when the post loads.
     */
    private String buid = "";

    /**
     * Registers this screen with MyApplication, which onDestroy undoes with removeActivity, then
     * requests the post. Comments load separately from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details_media);
        MyApplication.addActivity(this);
        httpGetDatePost();

    }

    /**
     * Runs after onCreate and on every return to the front, so the comment list is refetched each
     * time the screen becomes visible again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        httpGetDateCommentList();
    }

    @Override
    protected void initView() {
        mContext = this;
        // Placeholder player with no source. Because isOvered starts true, the first play tap
        // releases it and builds the player that actually plays.
        mediaPlayer = new MediaPlayer();
        postId = getIntent().getStringExtra("id");
        uid = getIntent().getStringExtra("uid");
        arlTopTools = (RelativeLayout) findViewById(R.id.arlTopTools);
        arlTopTools.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        sibDetailsForImage = (SimpleImageBanner) findViewById(R.id.sibDetailsForImage);
        allDetailsForVoice = (AutoLinearLayout) findViewById(R.id.allDetailsForVoice);
        civUserLogo = (CircleImageView) findViewById(R.id.civUserLogo);
        civToolHead = (CircleImageView) findViewById(R.id.civToolHead);
        tvUserNickName = (TextView) findViewById(R.id.tvUserNickName);
        tvToolUserName = (TextView) findViewById(R.id.tvToolUserName);
        tvReleaseTime = (TextView) findViewById(R.id.tvReleaseTime);
        tvPostTitle = (TextView) findViewById(R.id.tvPostTitle);
        tvPostLable = (TextView) findViewById(R.id.tvPostLable);
        tvPostContent = (TextView) findViewById(R.id.tvPostContent);
        tvBrowse = (TextView) findViewById(R.id.tvBrowse);
        tvPraise = (TextView) findViewById(R.id.tvPraise);
        tvComment = (TextView) findViewById(R.id.tvComment);
        ivPraise = (ImageView) findViewById(R.id.ivPraise);
        btAttention = (Button) findViewById(R.id.btAttention);
        ivCollect = (ImageView) findViewById(R.id.ivCollect);
        ivPlayStatus = (ImageView) findViewById(R.id.ivPlayStatus);
        etInputComment = (EditText) findViewById(R.id.etInputComment);
        rlPlayStatus = (LinearLayout) findViewById(R.id.rlPlayStatus);
        llCollect = (LinearLayout) findViewById(R.id.llCollect);
        rlSend = (RelativeLayout) findViewById(R.id.rlSend);
        btSend = (Button) findViewById(R.id.btSend);
        rlRobSofa = (RelativeLayout) findViewById(R.id.rlRobSofa);
        tvVoiceLong = (TextView) findViewById(R.id.tvVoiceLong);
        // Only the voice layout is used here, so the image banner is hidden and the voice panel is
        // shown.
        sibDetailsForImage.setVisibility(View.GONE);
        allDetailsForVoice.setVisibility(View.VISIBLE);
        // Completion listener on the placeholder player. It frees that player, marks the audio as
        // over and restores the play icon.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ToastUtils.showShortToast(mContext, "播放结束");
                isOvered = true;
                mediaPlayer.release();
                playStatues = "pause";
                ivPlayStatus.setImageResource(R.mipmap.ic_details_play);
            }
        });
        tvCommentNumber = (TextView) findViewById(R.id.tvCommentNumber);

        // The presenter receives this activity as its view. The parsing helpers are called
        // statically on PostDetailsPresenter elsewhere in this file.
        presenterInterface = new PostDetailsPresenter(this);
        orvPostsComment = (OptimizationRecyclerView) findViewById(R.id.orvPostsComment);
        commentList = new ArrayList<>();
        detailsCommentAdapter = new PostDetailsCommentAdapter(mContext);
        inLoading = (RelativeLayout) findViewById(R.id.rlLoading);
        // Swaps the spinner's indeterminate drawable for the Circle style from the spin-kit
        // library.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        progressBar.setIndeterminateDrawable(new Circle());
        rlView = (RelativeLayout) findViewById(R.id.rlView);

    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回按钮
                finish();
            }
        });
        civUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // If the author id equals the signed-in id, the own homepage opens; any other id
                // opens the other-user page. Both screens receive the author id as "oid".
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
                // Sending requires the login info to be "ok". Otherwise only a toast appears and
                // the typed text stays in the box.
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    getETRecommmend(etInputComment);
                } else {
                    ToastUtils.showShortToast(mContext, "登录后可操作!");
                }
            }
        });
        etInputComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Input that is empty after trimming shows the collect area and hides the send
                // row. Any other text swaps the two, so whitespace alone never shows send.
                if (etInputComment.getText().toString().trim().equals("")) {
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
        ivPlayStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isOvered is true before the first play and after each completion or failure, so
                // a tap in that state builds a fresh MediaPlayer and plays audioUrl from the start;
                // otherwise the tap toggles between pause and resume on the current player.
                if (isOvered) {
                    // The old player is released and replaced, so a finished or failed player is
                    // never reused. playStatues becomes "playing" before the source loads so that
                    // onPrepared will start playback.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    mediaPlayer = new MediaPlayer();
                    playStatues = "playing";
                    isOvered = false;
                    setMediaPlayerSource(audioUrl);
                    // This listener is set after prepareAsync has been issued, which is still in
                    // time because completion can only follow the start that onPrepared performs.
                    // Unlike the placeholder's listener, it keeps the player, so the next fresh
                    // tap's release frees it.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            ToastUtils.showShortToast(mContext, "播放结束");
                            isOvered = true;
                            playStatues = "pause";
                            ivPlayStatus.setImageResource(R.mipmap.ic_details_play);
                        }
                    });
                } else {
                    // Pause: setStop pauses only a player that is actually playing. If the player
                    // is still preparing, the "pause" status stops onPrepared from starting it.
                    if (playStatues.equals("playing")) {
                        playStatues = "pause";
                        setStop();
                        ivPlayStatus.setImageResource(R.mipmap.ic_details_play);
                    } else {
                        // Resume: setStart seeks to the current position and starts, but only once
                        // the player is prepared. Before that, onPrepared starts it because the
                        // status is now "playing".
                        playStatues = "playing";
                        setStart(mediaPlayer.getCurrentPosition());
                        ivPlayStatus.setImageResource(R.mipmap.ic_details_playing);
                    }

                }
            }
        });
        btAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    // The button label is the follow state. "已关注" sends a cancel, and any other
                    // label sends an add.
                    String str = btAttention.getText().toString();
                    if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                        if (str.equals("已关注")) {
                            httpOperateAttention("cancel", uid);
                        } else {
                            httpOperateAttention("add", uid);
                        }
                    }
                } else {
                    // A user who is not logged in is taken to the login screen instead.
                    mContext.startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                }

            }
        });
        ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    // isLike is filled only by the post response, so this tap depends on the post
                    // having loaded. Any value other than "0" sends "cancle", which
                    // addOrCancelLike treats as cancel because it is not "add".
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
                // The choice follows isCollection: "0" adds and anything else cancels. Like
                // isLike, the value is set only once the post has loaded.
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
                // The helper returns the dialog and its rows as one list. click binds them by
                // their positions in that list.
                ArrayList<Object> objects = NetWorkUtil.creatReportDialog(mContext);
                click(objects);
            }
        });

    }

    /**
     * Callbacks required by PostDetailsActivityInterface. This screen drives its own requests and
     * leaves them empty.
     */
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

    // 查看帖子
    private void httpGetDatePost() {
        // Sends the viewer id, the post id and the author id as "oid". On success the loading
        // panel gives way to the content and the result is parsed. On failure the spinner stays
        // and the exception text is shown as a toast.
        RequestParams params = new RequestParams(HttpUrlUtils.HOME_PAGE_DETAILS);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("id", postId);
        params.addBodyParameter("oid", uid);
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                rlView.setVisibility(View.VISIBLE);
                inLoading.setVisibility(View.GONE);
                setDateStatusPost(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext, ex.toString());
            }
        });
    }

    // 查看状态
    private void setDateStatusPost(String result) {
        // The presenter parses the response into string entries. Each read below expects its key
        // to be present.
        HashMap<String, String> map = PostDetailsPresenter.getPostMap(result, "3");
        NetWorkUtil.downloadHeadPicture(map.get("userUrl"), civUserLogo, mContext);
        NetWorkUtil.downloadHeadPicture(map.get("userUrl"), civToolHead, mContext);
        buid = map.get("tUserId");
        String nameStr = map.get("name");
        // Names of 15 or more characters are cut to their first 14 plus "...". For example, a
        // 20-character name shows as 17 characters, while a 14-character name is left unchanged.
        if (nameStr.length() >= 15) {
            nameStr = nameStr.substring(0, 14) + "...";
        }
        tvUserNickName.setText(nameStr);
        tvToolUserName.setText(nameStr);
        tvReleaseTime.setText(map.get("times"));
        tvPostTitle.setText(map.get("title"));
        tvPostLable.setText(map.get("label"));
        tvPostContent.setText(map.get("content"));
        tvBrowse.setText(map.get("views"));
        tvPraise.setText(map.get("likeCount"));
        tvComment.setText(map.get("forwardCount"));
        // The count first comes from forwardCount. setDateCommentList later overwrites it with the
        // size of the loaded list.
        tvCommentNumber.setText(map.get("forwardCount") + "条评论");
        isLike = map.get("isLike");
        isCollection = map.get("isCollection");
        tvVoiceLong.setText(map.get("voicetime")+"''");

        // The follow button is hidden when the viewer is the author.
        if (uid.equals(new UserInfo(mContext).getId())) {
            btAttention.setVisibility(View.GONE);
        } else {
            btAttention.setVisibility(View.VISIBLE);
        }

        // "0" shows the unfollowed style labelled "关注"; any other value shows "已关注". The attention
        // click handler reads this label back.
        if ((map.get("isAttention")).equals("0")) {
            btAttention.setText("关注");
            btAttention.setBackgroundResource(R.drawable.friends_unattention_button_background);
            btAttention.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            btAttention.setText("已关注");
            btAttention.setBackgroundResource(R.drawable.friends_attention_button_background);
            btAttention.setTextColor(mContext.getResources().getColor(R.color.gray_95));
        }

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
        // Stored last. A play tap made before this point passes the initial empty address.
        audioUrl = map.get("voiceUrl");
    }


    // 获取评论列表
    private void httpGetDateCommentList() {
        // Sends the post id as "oid", the author id as "uid", and the page fields. A null result
        // is skipped; otherwise the presenter turns it into comment beans.
        RequestParams params = new RequestParams(HttpUrlUtils.STAIR_RECOMMEND);
        params.addBodyParameter("oid", postId);
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("no", "" + no);
        params.addBodyParameter("size", "" + size);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if(result != null){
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
     * Each refresh replaces the adapter data and binds the adapter and a new layout manager. With
     * auto-measure on and nested scrolling off, the list sizes itself to its content and does not
     * take nested scroll events.
     */
    private void setDateCommentList(ArrayList<PostDetailsCommentBean> date) {
        detailsCommentAdapter.setNewData(date);
        orvPostsComment.setAdapter(detailsCommentAdapter);
        RecyclerView.LayoutManager mLayout = new LinearLayoutManager(mContext);
        mLayout.setAutoMeasureEnabled(true);
        orvPostsComment.setLayoutManager(mLayout);
        orvPostsComment.setHasFixedSize(true);
        orvPostsComment.setNestedScrollingEnabled(false);
        // The count shown is the number of returned items; for example, 3 comments show "3条评论".
        // The empty placeholder appears only when zero comments come back.
        tvCommentNumber.setText(date.size() + "条评论");
        if (date.size() > 0) {
            rlRobSofa.setVisibility(View.GONE);
        } else {
            rlRobSofa.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is trimmed before checking. Blank input only shows a toast and sends nothing.
     */
    private void getETRecommmend(EditText etInputComment) {
        String str = etInputComment.getText().toString().trim();
        if (!str.equals("")) {
            httpSendPostRecommend(str);
        } else {
            ToastUtils.showShortToast(mContext, "请输入评论内容!");
        }


    }

    /**
     * Only a JSON status of "ok" clears the box, closes the keyboard and refetches the list. Any
     * other status changes nothing, and unparsable JSON is only logged.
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
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("ok")) {
                        ToastUtils.showShortToast(mContext, "评论成功!");
                        etInputComment.setText("");
                        NetWorkUtil.closeKeyBoard(PostDetailsMediaActivity.this);
                        httpGetDateCommentList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext, "评论失败!");
            }
        });
    }

    // 关注取关
    private void httpOperateAttention(final String type, String oid) {
        // Any type other than "add" uses the cancel address. That is why both the button's
        // "cancel" and the dialog's "cancle" cancel the follow.
        String url;
        if (type.equals("add")) {
            url = HttpUrlUtils.ADD_ATTENTION;
        } else {
            url = HttpUrlUtils.CANCLE_ATTENTION;
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("Buid", oid);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The button is updated from the requested type, whatever the response body
                // contains.
                if (type.equals("add")) {
                    ToastUtils.showShortToast(mContext, "已关注");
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

    // 点赞和取消
    private void addOrCancelLike(final String type) {
        // Same add-or-cancel routing as the follow request. Any type other than "add" cancels.
        String url;
        if (type.equals("add")) {
            url = HttpUrlUtils.ADD_LIKE;
        } else {
            url = HttpUrlUtils.CANCLE_LIKE;
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("id", postId);
        // Sent as the fixed value "1" along with the post id.
        params.addBodyParameter("type", "1");
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (type.equals("add")) {
                    ToastUtils.showShortToast(mContext, "已点赞!");
                    ivPraise.setImageResource(R.mipmap.ic_like);
                    // The count is adjusted locally from the shown text instead of being
                    // refetched; for example, "12" becomes "13" on add. parseInt needs that text
                    // to be a plain integer, as set from likeCount.
                    int num = Integer.parseInt(tvPraise.getText().toString()) + 1;
                    tvPraise.setText("" + num);
                    isLike = "1";
                } else {
                    ToastUtils.showShortToast(mContext, "已取消点赞!");
                    ivPraise.setImageResource(R.mipmap.ic_heart);
                    int num = Integer.parseInt(tvPraise.getText().toString()) - 1;
                    tvPraise.setText("" + num);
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

    // 收藏取消收藏
    private void addCollectOrCancle(final String type) {
        // Any type other than "add" uses the cancel-collect address.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player may still be preparing or playing. Releasing it here frees it when the screen
        // goes away, and the null check covers a player already cleared.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        MyApplication.removeActivity(this);
    }

    /**
     * Runs reset and setDataSource, then prepares off the main thread and starts once prepared,
     * unless a pause tap came first. A source that fails to set or prepare marks the audio as over,
     * so the next tap builds a new player and tries again.
     */
    public void setMediaPlayerSource(String audioUrl) {
        // Returning true marks the error as handled, so the completion listener is not also called
        // for it.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playFailed();
                return true;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                if (playStatues.equals("playing")) {
                    mp.start();//开始
                }
            }
        });
        // Cleared before reset, so a resume tap during preparation cannot call start on a player
        // that is not prepared.
        isPrepared = false;
        try {
            // reset returns the player to the idle state that setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();//准备
            // The playing icon shows as soon as preparation begins, before any sound. playFailed
            // or completion puts the play icon back.
            ivPlayStatus.setImageResource(R.mipmap.ic_details_playing);
        } catch (IOException e) {
            e.printStackTrace();
            playFailed();
        }
    }

    /**
     * A source that failed to set or prepare: the audio counts as over, so the next tap tries
     * again.
     */
    private void playFailed() {
        ToastUtils.showShortToast(mContext, "播放失败");
        isOvered = true;
        playStatues = "pause";
        ivPlayStatus.setImageResource(R.mipmap.ic_details_play);
    }

    /**
     * A player that is not playing, for example one still preparing, is left alone. The status
     * change made by the caller then keeps onPrepared from starting it.
     */
    private void setStop() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Until onPrepared has run, this does nothing, and onPrepared starts playback itself because
     * the status is "playing".
     */
    private void setStart(int position) {
        if (!isPrepared) {
            return;
        }
        mediaPlayer.seekTo(position);
        mediaPlayer.start();
    }

    /**
     * Rows are read by position: dialog, cancel-follow, share, report, cancel. The helper's list
     * must keep that order.
     */
    private void click(ArrayList<Object> objects) {
        final Dialog dialog = (Dialog) objects.get(0);
        RelativeLayout rlCancleAttention = (RelativeLayout) objects.get(1);
        RelativeLayout rlShare = (RelativeLayout) objects.get(2);
        RelativeLayout rlReport = (RelativeLayout) objects.get(3);
        RelativeLayout rlCancle = (RelativeLayout) objects.get(4);
        // Closes the dialog and sends "cancle" for the author. httpOperateAttention treats that as
        // a cancel because it is not "add".
        rlCancleAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                httpOperateAttention("cancle", uid);
            }
        });
        rlShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The first dialog is closed before the second dialog, which lists the report reasons,
        // opens.
        rlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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


    private void getCretaeDialogReportConten() {
        ArrayList<Object> objects = NetWorkUtil.creatReportContentDialog(mContext);
        click2(objects);

    }

    /**
     * Rows are read by position: dialog, four reason rows, then cancel. The helper's list must
     * keep that order.
     */
    private void click2(ArrayList<Object> objects) {
        final Dialog dialog = (Dialog) objects.get(0);
        RelativeLayout rlSalacity = (RelativeLayout) objects.get(1);
        RelativeLayout rlAdvertising = (RelativeLayout) objects.get(2);
        RelativeLayout rlAbuse = (RelativeLayout) objects.get(3);
        RelativeLayout rlOther = (RelativeLayout) objects.get(4);
        RelativeLayout rlCancle = (RelativeLayout) objects.get(5);
        // Each reason row sends its fixed reason text with the post id. It then closes the dialog
        // without waiting for the reply.
        rlSalacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Sent as a GET with the post id under "zid". The toast reflects only whether the request
     * itself succeeded, not what the response body says.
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
