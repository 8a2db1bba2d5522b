/*
 * Shows another user's profile page: header details, a blurred background, the follow state, and a
 * single tab holding that user's posts. The viewed user's id comes from the oid intent extra; it
 * is sent with the current user's id to load the profile and copied into the posts fragment's
 * arguments. The profile response fills the header in userInfo. The follow button's label doubles
 * as its state: the label decides whether a tap adds or cancels the follow, and
 * httpOperateAttention rewrites the label after a successful call. A scroll listener shows an
 * opaque top bar once the header has been scrolled far enough.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.BitmapUtil;
import com.example.dbh91.homies.utils.BlurBitmapUtil;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.MainFragmentsAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.example.dbh91.homies.view.customize_view.ScrollableLayout;
import com.example.dbh91.homies.view.ui.fragment.MyFragmentForChildren;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.ybq.android.spinkit.style.Circle;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 他人主页
 * */
public class OtherUsersActivity extends DarkStatusBarActivity {

    /**
     * Labels for the tab strip. Its single entry matches the one fragment built in initFragment;
     * that fragment's own selectTitle string is passed in its arguments and is not shown as a
     * label.
     */
    private String[] tabTitles = new String[]{"TA的帖子"};
    private ArrayList<Fragment> fragments;
    private RelativeLayout rlView;
    private RelativeLayout inLoading;
    private ScrollableLayout scrollableLayout;

    private CircleImageView civMyLogo;
    private TextView tvUserCity;
    private TextView tvIntroduction;
    private TextView tvLaudNumber;
    private TextView tvFansNumber;
    private TextView tvAttentionNumber;
    private TextView tvOriginalNumber;
    private TextView tvUserNickName;
    private SlidingTabLayout tabLayoutPostAndCollection;
    private MainFragmentsAdapter fragmentsAdapter;
    private ImageView ivEditInformation;
    private Button btAttention;
    private ViewPager vpPostAndCollect;
    private Context mContext;
    private ImageView ivUserSex;
    private ImageView ivSeKuai;
    private ImageView ivSetting;
    private LinearLayout rlBar;
    private ImageView ivReturn;
    private ImageView ivUserBackground;
    /**
     * Id of the user being viewed, read from the intent in initView. It is sent as oid in the
     * profile request and as Buid in the follow and unfollow requests.
     */
    private String oid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_users_activity);
        MyApplication.addActivity(this);
        httpGetUserInfo();
        initFragment();
    }

    @Override
    protected void initView() {
        mContext = this;
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        ivUserBackground = (ImageView) findViewById(R.id.ivUserBackground);
        ivSeKuai = (ImageView) findViewById(R.id.ivSeKuai);
        // The placeholder header image is blurred with a value of 25 before display;
        // getBackgroundImg later blurs the downloaded background with a lighter value of 3.
        Bitmap initBitmap = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.iv_shekuai));
        Bitmap blurBitmap = BlurBitmapUtil.blurBitmap(mContext,initBitmap,25f);
        ivSeKuai.setImageBitmap(blurBitmap);
        vpPostAndCollect = (ViewPager) findViewById(R.id.vpPostAndCollect);
        civMyLogo = (CircleImageView) findViewById(R.id.civMyLogo);
        ivEditInformation = (ImageView) findViewById(R.id.ivEditInformation);
        ivSetting = (ImageView) findViewById(R.id.ivSetting);
        tabLayoutPostAndCollection = (SlidingTabLayout) findViewById(R.id.tabLayoutPostAndCollection);
        tvUserNickName = (TextView) findViewById(R.id.tvUserNickName);
        tvIntroduction = (TextView) findViewById(R.id.tvIntroduction);
        tvUserCity = (TextView) findViewById(R.id.tvUserCity);
        tvLaudNumber = (TextView) findViewById(R.id.tvLaudNumber);
        tvFansNumber = (TextView) findViewById(R.id.tvFansNumber);
        tvAttentionNumber = (TextView) findViewById(R.id.tvAttentionNumber);
        tvOriginalNumber = (TextView) findViewById(R.id.tvOriginalNumber);
        ivUserSex = (ImageView) findViewById(R.id.ivUserSex);
        btAttention = (Button) findViewById(R.id.btAttention);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        rlBar = (LinearLayout) findViewById(R.id.rlBar);
        // The top bar's background starts fully transparent; the scroll listener later shows the
        // bar with a solid white background.
        rlBar.getBackground().setAlpha(0);
        oid = getIntent().getStringExtra("oid");
        inLoading = (RelativeLayout)findViewById(R.id.rlLoading);
        ProgressBar progressBar=(ProgressBar) findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        progressBar.setIndeterminateDrawable(circle);
        rlView = (RelativeLayout) findViewById(R.id.rlView);
    }

    /**
     * 添加fragment
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        // One fragment is built per entry, so the loop yields a single posts fragment that
        // receives this entry as selectTitle along with the viewed user's oid.
        String[] tabTitle = {"Post"};
        for (int i = 0; i < tabTitle.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("selectTitle",tabTitle[i]);
            bundle.putString("oid",oid);
            MyFragmentForChildren myFragmentForChildren = new MyFragmentForChildren();
            myFragmentForChildren.setArguments(bundle);
            fragments.add(myFragmentForChildren);
        }
        fragmentsAdapter = new MainFragmentsAdapter(getSupportFragmentManager(),fragments);
        vpPostAndCollect.setAdapter(fragmentsAdapter);
        vpPostAndCollect.setCurrentItem(0);
        // Tab labels come from tabTitles, not from the fragment loop's array, so adding a tab
        // means adding an entry to both arrays.
        tabLayoutPostAndCollection.setViewPager(vpPostAndCollect,tabTitles);
    }

    /**
     * 监听器
     */
    @Override
    protected void initListener() {

        /**
         * 关闭页面
         */
        ivEditInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current label is the follow state. The follow label sends an add,
                // the followed label sends a cancel, and any other text is ignored.
                String str = btAttention.getText().toString();
                if(str.equals("关注")){
                    httpOperateAttention("add");
                }else if (str.equals("已关注")){
                    httpOperateAttention("cancel");
                }
            }
        });
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Past a scroll offset of 1220 the bar is shown with an opaque white background;
                // at or below that offset it is hidden.
                if (currentY>1220){
                    rlBar.setVisibility(View.VISIBLE);
                    rlBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }else {
                    rlBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 请求个人资料
     */
    private void httpGetUserInfo() {
        RequestParams params = new RequestParams(HttpUrlUtils.GET_OTHER_USERINFO);
        // Both ids are sent; the returned user object carries isAttention, which userInfo uses to
        // set up the follow button.
        params.addBodyParameter("uid",new UserInfo(mContext).getId());
        params.addBodyParameter("oid",oid);
        x.http().get(params, new MyCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The header is filled before the content is revealed and the loading overlay
                // hidden.
                userInfo(result);
                rlView.setVisibility(View.VISIBLE);
                inLoading.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // A failed request uncovers the page as a reply does and says so.
                rlView.setVisibility(View.VISIBLE);
                inLoading.setVisibility(View.GONE);
                ToastUtils.showShortToast(mContext, "加载失败!");
            }
        });
    }

    /**
     * 填充信息
     * @param result
     */
    private void userInfo(String result) {
        try {
            // Expects attribute.user in the response. A missing key throws JSONException, which is
            // only printed, so fields set before the failing key keep their new values and the
            // rest keep their layout defaults.
            JSONObject jsonObject = new JSONObject(result);
            JSONObject attribute = jsonObject.getJSONObject("attribute");
            JSONObject user = attribute.getJSONObject("user");
            /** 头像 **/
            NetWorkUtil.downloadHeadPicture(user.getString("headUrl"),civMyLogo,mContext);

            /** 背景 **/
            getBackgroundImg(user.getString("backgroundUrl"));

            /** 昵称 **/
            tvUserNickName.setText(user.getString("nickName"));

            /** 城市 **/
            tvUserCity.setText(user.getString("city"));

            /** 简介 **/
            tvIntroduction.setText(user.getString("introduction"));

            /** 性别 **/
            if (user.getString("sex").equals("1")){
                // A sex value of "1" selects the boy icon; every other value, including an empty
                // string, selects the girl icon.
                ivUserSex.setImageResource(R.mipmap.ic_boy);
            }else {
                ivUserSex.setImageResource(R.mipmap.ic_girl);
            }

            /** 是否关注 **/
            if (user.getString("isAttention").equals("0")){
                // An isAttention value of "0" means not yet followed: white text and the follow
                // label; any other value gets the followed style. These labels must match the
                // strings the click listener compares against.
                btAttention.setBackgroundResource(R.drawable.friends_unattention_button_background);
                btAttention.setTextColor(mContext.getResources().getColor(R.color.white));
                btAttention.setText("关注");
            }else {
                btAttention.setBackgroundResource(R.drawable.friends_attention_button_background);
                btAttention.setTextColor(mContext.getResources().getColor(R.color.gray_95));
                btAttention.setText("已关注");
            }

            /** 获赞数 **/
            if (!user.isNull("likeNum")){
                // Counts are shown exactly as the server sends them, with no number formatting.
                tvLaudNumber.setText(user.getString("likeNum"));
            }else {
                tvLaudNumber.setText("0");
            }

            /** 粉丝数 **/
            if (!user.isNull("battentionNum")){
                tvFansNumber.setText(user.getString("battentionNum"));
            }else {
                tvFansNumber.setText("0");
            }

            /** 关注数 **/
            if (!user.isNull("attentionNum")){
                tvAttentionNumber.setText(user.getString("attentionNum"));
            }else {
                tvAttentionNumber.setText("0");
            }

            /** 发帖数 **/
            if (!user.isNull("postNum")){
                tvOriginalNumber.setText(user.getString("postNum"));
            }else {
                tvOriginalNumber.setText("0");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注/取关操作
     * @param type
     */
    private void httpOperateAttention(final String type) {
        String url;
        // Any type other than "add" is treated as cancel; the click listener passes only "add" or
        // "cancel".
        if (type.equals("add")){
            url = HttpUrlUtils.ADD_ATTENTION;
        }else {
            url = HttpUrlUtils.CANCLE_ATTENTION;
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid",new UserInfo(mContext).getId());
        // The viewed user's id goes out as Buid here, where the profile request names it oid.
        params.addBodyParameter("Buid",oid);
        x.http().post(params, new MyCallBack(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // On success the button switches to the opposite state with the same styles
                // userInfo uses, so the next tap sends the reverse operation. The profile is not
                // reloaded, so the follower counts on screen stay as they were.
                if (type.equals("add")){
                    btAttention.setBackgroundResource(R.drawable.friends_attention_button_background);
                    btAttention.setTextColor(mContext.getResources().getColor(R.color.gray_95));
                    btAttention.setText("已关注");
                    ToastUtils.showShortToast(mContext,"已关注");
                }else {
                    btAttention.setBackgroundResource(R.drawable.friends_unattention_button_background);
                    btAttention.setTextColor(mContext.getResources().getColor(R.color.white));
                    btAttention.setText("关注");
                    ToastUtils.showShortToast(mContext,"已取消");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure the label is left unchanged, so tapping again retries the same
                // operation.
                if (type.equals("add")){
                    ToastUtils.showShortToast(mContext,"关注失败!");
                }else {
                    ToastUtils.showShortToast(mContext,"取消关注失败!");
                }
            }
        });
    }

    /**
     * 加载背景图片并做模糊处理
     * @param url
     */
    private void getBackgroundImg(String url) {
        x.image().loadDrawable(url, null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                // The drawable is cast to BitmapDrawable to get its bitmap, which is blurred
                // before it replaces the header image.
                BitmapDrawable bd = (BitmapDrawable) result;
                Bitmap bm = bd.getBitmap();
                Bitmap blurBitmap = BlurBitmapUtil.blurBitmap(mContext,bm,3f);
                ivUserBackground.setImageBitmap(blurBitmap);
            }

            // A failed download leaves ivUserBackground as it was.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
