/*
 * Shows one picture post in detail: an image banner, author info, counters, a follow button, like
 * and collect toggles and a comment list, with a box for posting new comments. On creation it
 * loads the post, and on every resume it reloads the comments. Each user action sends its own
 * xUtils HTTP request and updates the views in that request's callback. The fields isLike,
 * isCollection and buid are filled from the post response and are read later by the like and
 * collect handlers, so those handlers expect the post to have loaded first. The overflow menu
 * opens a chain of two dialogs that ends in a report request.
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

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.model.bean.HomePostChildForImages;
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
import com.flyco.banner.transform.ZoomOutSlideTransformer;
import com.github.ybq.android.spinkit.style.Circle;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Also acts as the view side of PostDetailsActivityInterface, so PostDetailsPresenter, created in
 * initView with this activity, can call back into it.
 */
public class PostDetailsPicturesActivity extends MyStatusBarActivity implements PostDetailsActivityInterface {
    private Context mContext;
    private RelativeLayout arlTopTools;
    private ImageView ivReturn, ivMore, ivMyLikeNumber;
    private SimpleImageBanner sibDetailsForImage;
    private CircleImageView civUserLogo, civToolHead;
    private TextView tvUserNickName, tvToolUserName, tvReleaseTime, tvPostTitle, tvPostLable, tvPostContent;
    private TextView tvBrowse, tvPraise, tvComment, tvCommentNumber;
    private Button btAttention;//关注
    private ImageView ivPraise, ivCollect;
    private LinearLayout arlComment;
    private EditText edit_text;
    private LinearLayout llCollect;
    private RelativeLayout rlSend;
    private Button btSend;
    /**
     * postId and postUid come from the "id" and "uid" intent extras and are sent with almost every
     * request below; postUid is also compared with the logged-in user's id to tell whether the
     * post is the user's own.
     */
    private String postId, postUid;
    /**
     * Both hold "0" for not liked or not collected and any other value for done; they start as
     * server values and are set to "1" or "0" after a successful toggle.
     */
    private String isLike, isCollection;
    /**
     * Holds the "tUserId" value from the post response and is sent as "buid" in like requests; it
     * stays empty until the post has loaded.
     */
    private String buid = "";
    private int PostType;
    private PostDetailsPresenterInterface presenterInterface;
    private OptimizationRecyclerView orvPostsComment;//评论列表
    private ArrayList<PostDetailsCommentBean> commentList;
    private PostDetailsCommentAdapter detailsCommentAdapter;
    /**
     * Paging for the comment request: page no 1 with size 20, so at most one page of 20 comments
     * is asked for.
     */
    private int no = 1;
    private int size = 20;
    private RelativeLayout rlRobSofa;
    private RelativeLayout rlLookBigPicture;//查看大图片
    /**
     * Filled by setBannerData with the same URLs shown in the banner, and passed to
     * LookBigPictureActivity under the "imgs" extra.
     */
    private ArrayList<String> imgList = new ArrayList<>();//图片列表
    private RelativeLayout rlView;
    private RelativeLayout rlLoading;//正在加载Frame

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details_pictures);
        MyApplication.addActivity(this);
        // Needs mContext, postId and postUid to be set already, because the request reads them
        // when it is built; initView is where they are assigned.
        httpGetDatePost();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so the comment list is fetched again whenever
        // the user comes back to this screen.
        httpGetDateCommentList();

    }

    @Override
    protected void initView() {
        mContext = this;
        // Read from the "PostType" extra, and 1 is used when the extra is absent.
        PostType = getIntent().getIntExtra("PostType", 1);
        arlTopTools = (RelativeLayout) findViewById(R.id.arlTopTools);
        arlTopTools.setBackgroundColor(Color.parseColor("#FFFFFF"));
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        sibDetailsForImage = (SimpleImageBanner) findViewById(R.id.sibDetailsForImage);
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
        ivPraise = (ImageView) findViewById(R.id.ivMyLikeNumber);
        btAttention = (Button) findViewById(R.id.btAttention);
        ivCollect = (ImageView) findViewById(R.id.ivCollect);
        arlComment = (LinearLayout) findViewById(R.id.arlComment);
        edit_text = (EditText) findViewById(R.id.edit_text);
        llCollect = (LinearLayout) findViewById(R.id.llCollect);
        rlSend = (RelativeLayout) findViewById(R.id.rlSend);
        btSend = (Button) findViewById(R.id.btSend);
        rlRobSofa = (RelativeLayout) findViewById(R.id.rlRobSofa);
        rlLookBigPicture = (RelativeLayout) findViewById(R.id.rlLookBigPicture);
        // Alpha 0 of 255 makes this layout's background fully transparent while it still takes the
        // click that opens the large-picture view.
        rlLookBigPicture.getBackground().setAlpha(0);
        tvCommentNumber = (TextView) findViewById(R.id.tvCommentNumber);//评论条数
        presenterInterface = new PostDetailsPresenter(this);
        orvPostsComment = (OptimizationRecyclerView) findViewById(R.id.orvPostsComment);
        commentList = new ArrayList<>();
        detailsCommentAdapter = new PostDetailsCommentAdapter(mContext);
        // postId and postUid may be null if the extras were not supplied, and later equals calls
        // on postUid would then fail.
        postId = getIntent().getStringExtra("id");
        postUid = getIntent().getStringExtra("uid");
        rlView = (RelativeLayout) findViewById(R.id.rlView);//加载成功后才设可见
        rlLoading = (RelativeLayout) findViewById(R.id.rlLoading);
        // Puts a spinkit Circle drawable in place of the default spinner on the loading frame's
        // ProgressBar.
        ProgressBar spinkit = (ProgressBar) findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        spinkit.setIndeterminateDrawable(circle);

    }

    /**
     * Parses a JSON array of image URL strings, wraps each one in a HomePostChildForImages for the
     * banner and also keeps the raw URL in imgList. For example, ["a.jpg","b.jpg"] gives two
     * banner items and adds two entries to imgList. If the string is not a valid array, the
     * JSONException is only printed and the banner is not given a source.
     */
    private void setBannerData(String arrStr) {
        ArrayList<HomePostChildForImages> data = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(arrStr);
            for (int i = 0; i < arr.length(); i++) {
                HomePostChildForImages imgs = new HomePostChildForImages();
                imgs.setPostImageUrl(arr.getString(i));
                data.add(imgs);

                // URLs are appended as they are read, so any entries already in imgList stay in
                // front of them.
                imgList.add(arr.getString(i));
            }
            // The banner is given its data, the zoom-out page transformer and auto scrolling in
            // one chained call, only after the whole array has been read.
            sibDetailsForImage.setSource(data)
                    .setTransformerClass(ZoomOutSlideTransformer.class)
                    .startScroll();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rlLookBigPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty imgList, for example before the post has loaded or when it had no
                // pictures, the tap does nothing.
                if (imgList.size() > 0) {
                    Intent intent = new Intent(mContext, LookBigPictureActivity.class);
                    intent.putStringArrayListExtra("imgs", imgList);
                    startActivity(intent);
                }
            }
        });

        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a login state of "ok" allows sending; any other value only shows a login
                // prompt toast.
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    getETRecommmend(edit_text);
                } else {
                    ToastUtils.showShortToast(mContext, "登录后可操作!");
                }


            }
        });

        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whitespace-only text counts as empty: the collect area is shown and the send
                // area is hidden. Any visible character swaps them.
                if (edit_text.getText().toString().trim().equals("")) {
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
        //查看用户的动态
        civUserLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Tapping the avatar opens the user's own homepage when the author is the
                // logged-in user, and the other-user page otherwise; both get the author id as the
                // "oid" extra.
                if (postUid.equals(new UserInfo(mContext).getId())) {
                    intent = new Intent(mContext, MyHomepageActivity.class);
                } else {
                    intent = new Intent(mContext, OtherUsersActivity.class);
                }
                intent.putExtra("oid", "" + postUid);
                startActivity(intent);
            }
        });

        //关注
        btAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    // The button's current label, not a separate field, decides the action: "已关注"
                    // sends a cancel request, and any other label sends an add request. The labels
                    // are set by setDateStatusPost and by httpOperateAttention's success callback.
                    String str = btAttention.getText().toString();
                    if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                        if (str.equals("已关注")) {
                            httpOperateAttention("cancel", postUid);
                        } else {
                            httpOperateAttention("add", postUid);
                        }
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                }

            }
        });


        //点赞
        ivPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    // isLike is only set once the post response has been parsed, so this handler
                    // depends on the post having loaded.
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

        //收藏
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses add or cancel from isCollection the same way the like handler uses
                // isLike: "0" means add.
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
                // creatReportDialog returns a list whose positions click reads as a Dialog
                // followed by four clickable rows.
                ArrayList<Object> objects = NetWorkUtil.creatReportDialog(mContext);
                click(objects);
            }
        });


    }


    @Override
    public void createData() {
        // Called by the presenter when its data changes; it only asks the adapter to redraw with
        // what it already holds.
        detailsCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showData() {
        // The count shown is the size of the presenter's own list, which is separate from
        // commentList and from the list passed to setDateCommentList.
        tvCommentNumber.setText(presenterInterface.getDataList().size() + "条评论");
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
        // Pairs with MyApplication.addActivity in onCreate, so the application-wide activity list
        // drops this screen when it is destroyed.
        MyApplication.removeActivity(this);
    }

    /**
     * 获取详情数据
     */
    private void httpGetDatePost() {
        // Sends the viewer's id as "uid", the post as "id" and its author as "oid" in a GET
        // request.
        RequestParams params = new RequestParams(HttpUrlUtils.HOME_PAGE_DETAILS);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("id", postId);
        params.addBodyParameter("oid", postUid);
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The content layout becomes visible and the loading frame goes away only on
                // success; on error the loading frame stays and only a toast with the exception
                // text appears.
                rlView.setVisibility(View.VISIBLE);
                rlLoading.setVisibility(View.GONE);
                setDateStatusPost(result);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ToastUtils.showShortToast(mContext, ex.toString());
            }
        });
    }

    /**
     * 拿到数据后，解析到界面
     *
     * @param result
     */
    private void setDateStatusPost(String result) {
        // Turns the response into a flat string map through the presenter. The keys read below
        // ("pictures", "userUrl", "name", "isLike", "isCollection", "isAttention" and others) must
        // all be present, because several results are dereferenced without null checks.
        HashMap<String, String> map = PostDetailsPresenter.getPostMap(result, "2");

        setBannerData(map.get("pictures"));//banner资源

        //log图
        NetWorkUtil.downloadHeadPicture(map.get("userUrl"), civUserLogo, mContext);
        // The same avatar URL is loaded into both the avatar in the post body and the avatar in
        // the top toolbar.
        NetWorkUtil.downloadHeadPicture(map.get("userUrl"), civToolHead, mContext);
        
        buid = map.get("tUserId");
        String nameStr = map.get("name");
        // Names of 15 or more characters are cut to their first 14 and get "..." added. For
        // example, a 20-character name is shown as 14 characters plus "...", 17 in all, while a
        // 14-character name is shown unchanged.
        if (nameStr.length() >= 15) {
            nameStr = nameStr.substring(0, 14) + "...";
        }
        tvUserNickName.setText(nameStr);//名字
        tvToolUserName.setText(nameStr);//名字
        tvReleaseTime.setText(map.get("times"));//时间
        tvPostTitle.setText(map.get("title"));//标题
        tvPostLable.setText(map.get("label"));//标签
        tvPostContent.setText(map.get("content"));//内容
        tvBrowse.setText(map.get("views"));//浏览数
        tvPraise.setText(map.get("likeCount"));//赞数
        tvComment.setText(map.get("forwardCount"));//转发数
        // The comment count shown at first is the "forwardCount" value; it is replaced by the real
        // list size once setDateCommentList or showData runs.
        tvCommentNumber.setText(map.get("forwardCount") + "条评论");//评论条数
        isLike = map.get("isLike");
        isCollection = map.get("isCollection");
        // "0" selects the empty heart icon, and any other value selects the filled like icon; the
        // same rule applies to the collect icon below.
        if (map.get("isLike").equals("0")) {
            ivPraise.setImageResource(R.mipmap.ic_heart);//0未点赞
        } else {
            ivPraise.setImageResource(R.mipmap.ic_like);//已点赞
        }

        if (map.get("isCollection").equals("0")) {
            ivCollect.setImageResource(R.mipmap.ic_collect_comment);//0未收藏
        } else {
            ivCollect.setImageResource(R.mipmap.ic_collect);//已收藏
        }


        // The follow button is hidden when the author is the viewer, so users cannot follow
        // themselves from here.
        if (postUid.equals(new UserInfo(mContext).getId())) {
            btAttention.setVisibility(View.GONE);
        } else {
            btAttention.setVisibility(View.VISIBLE);
        }
        // Label, background and text colour are set together, and the click handler relies on the
        // label alone: "已关注" means already followed.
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


    /*************************************************************************
     *************************************************************************
     *************************************************************************
     *                                  以下是对评论列表的操作                   *
     *                                                                       *
     *************************************************************************
     *************************************************************************
     *************************************************************************/

    /**
     * 获取评论列表
     */
    private void httpGetDateCommentList() {
        // Comment lookup sends the post id as "oid" and the post author's id as "uid", along with
        // the page number and page size, in a POST request.
        RequestParams params = new RequestParams(HttpUrlUtils.STAIR_RECOMMEND);
        params.addBodyParameter("oid", postId);
        params.addBodyParameter("uid", postUid);
        params.addBodyParameter("no", "" + no);
        params.addBodyParameter("size", "" + size);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A null body is skipped, so the list and the count keep their previous contents;
                // network errors are passed to MyCallBack without any other handling.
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
     * 评论列表赋值
     *
     * @param date
     */
    private void setDateCommentList(ArrayList<PostDetailsCommentBean> date) {
        // Hands the whole new list to the adapter each time, so a reload replaces the earlier
        // comments rather than adding to them.
        detailsCommentAdapter.setNewData(date);
        orvPostsComment.setAdapter(detailsCommentAdapter);
        // A new LinearLayoutManager with auto-measure is built on every load. With nested
        // scrolling turned off, the list measures to its full height and scrolls with its parent
        // rather than by itself.
        RecyclerView.LayoutManager manager = new LinearLayoutManager(mContext);
        manager.setAutoMeasureEnabled(true);
        orvPostsComment.setLayoutManager(manager);
        orvPostsComment.setHasFixedSize(true);
        orvPostsComment.setNestedScrollingEnabled(false);
        // An empty result shows the "rob the sofa" placeholder for no comments, and any comment
        // hides it.
        tvCommentNumber.setText(date.size() + "条评论");
        if (date.size() > 0) {
            rlRobSofa.setVisibility(View.GONE);
        } else {
            rlRobSofa.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Trims the input and sends it only if something is left; text that is empty or only
     * whitespace only shows a toast.
     */
    private void getETRecommmend(EditText editText) {
        String str = editText.getText().toString().trim();
        if (!str.equals("")) {
            httpSendPostRecommend(str);
        } else {
            ToastUtils.showShortToast(mContext, "请输入评论内容!");
        }

    }

    /**
     * 发送评论给服务器
     *
     * @param str
     */
    private void httpSendPostRecommend(String str) {
        // Posts the comment text with the post id and the logged-in user's id.
        RequestParams params = new RequestParams(HttpUrlUtils.POST_RECOMMEND);

        params.addBodyParameter("oid", postId);
        params.addBodyParameter("content", str);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());

        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only a JSON "status" of "ok" counts as success; any other status changes
                    // nothing, and a body that is not JSON only prints the exception.
                    if (obj.getString("status").equals("ok")) {
                        ToastUtils.showShortToast(mContext, "评论成功!");
                        // Clearing the field also fires the TextWatcher, which hides the send area
                        // and shows the collect area again.
                        edit_text.setText("");//清空
                        NetWorkUtil.closeKeyBoard(PostDetailsPicturesActivity.this);//关闭键盘
                        // Fetches the list again so the new comment and the new count appear.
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

    /**
     * Any type other than "add" picks the cancel URL, so both "cancel" from the follow button and
     * "cancle" from the overflow dialog unfollow. The other user's id goes in the "Buid"
     * parameter.
     */
    private void httpOperateAttention(final String type, String oid) {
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

                // The response body is not read: any HTTP success switches the button's label,
                // background and colour to match the type that was sent.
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

    /**
     * Like or unlike the post: "add" calls ADD_LIKE, and any other type calls CANCLE_LIKE.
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
        // Sends "type" 1 along with the post id and the author id saved in buid.
        params.addBodyParameter("type", "1");
        params.addBodyParameter("buid", buid);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (type.equals("add")) {
                    ToastUtils.showShortToast(mContext, "已点赞!");
                    ivPraise.setImageResource(R.mipmap.ic_like);
                    // The new count is computed from the number currently shown, not from the
                    // server. For example, "12" becomes "13" after a like and "11" after an
                    // unlike. The text must parse as an integer.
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
     * 添加或取消收藏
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
     * Wires up the overflow dialog built by NetWorkUtil.creatReportDialog. It relies on fixed
     * positions: 0 is the Dialog, then unfollow, share, report and cancel rows at 1 to 4.
     */
    private void click(ArrayList<Object> objects) {

        // Declared final so the anonymous listeners below can dismiss the same dialog.
        final Dialog dialog = (Dialog) objects.get(0);
        RelativeLayout rlCancleAttention = (RelativeLayout) objects.get(1);
        RelativeLayout rlShare = (RelativeLayout) objects.get(2);
        RelativeLayout rlReport = (RelativeLayout) objects.get(3);
        RelativeLayout rlCancle = (RelativeLayout) objects.get(4);

        rlCancleAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // The dialog's unfollow row passes "cancle", which httpOperateAttention treats as
                // a cancel, so the follow button changes to "关注" on success.
                httpOperateAttention("cancle", postUid);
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
     * Opens the second dialog, which lists report reasons, once the first dialog has been
     * dismissed by the report row.
     */
    private void getCretaeDialogReportConten() {
        ArrayList<Object> objects = NetWorkUtil.creatReportContentDialog(mContext);
        click2(objects);
    }

    /**
     * Expects six entries from creatReportContentDialog: the Dialog at 0, four reason rows at 1 to
     * 4 and a cancel row at 5.
     */
    private void click2(ArrayList<Object> objects) {
        final Dialog dialog = (Dialog) objects.get(0);
        RelativeLayout rlSalacity = (RelativeLayout) objects.get(1);
        RelativeLayout rlAdvertising = (RelativeLayout) objects.get(2);
        RelativeLayout rlAbuse = (RelativeLayout) objects.get(3);
        RelativeLayout rlOther = (RelativeLayout) objects.get(4);
        RelativeLayout rlCancle = (RelativeLayout) objects.get(5);


        //色情或违法信息
        rlSalacity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason sent is the same text as the row's label; the request starts before
                // the dialog closes, and its outcome shows only as a toast.
                httpReport(postId, "色情或违法信息");
                dialog.dismiss();
            }
        });

        //广告垃圾内容
        rlAdvertising.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpReport(postId, "广告垃圾内容");
                dialog.dismiss();
            }
        });

        //骚扰谩骂
        rlAbuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                httpReport(postId, "骚扰谩骂");
                dialog.dismiss();
            }
        });

        //其它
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
     * Sends a report as a GET request, with the post id as "zid", the reason text as "content" and
     * the viewer's id as "uid".
     */
    private void httpReport(String postId, String content) {
        RequestParams params = new RequestParams(HttpUrlUtils.JU_BAO);
        params.addBodyParameter("zid", postId);
        params.addBodyParameter("content", content);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        // The toast depends only on whether the HTTP call succeeded; the response body is not
        // read.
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
