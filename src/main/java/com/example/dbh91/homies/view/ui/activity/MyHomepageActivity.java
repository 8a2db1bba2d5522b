/*
 * Shows the profile page of the user whose id arrives in the "oid" intent extra. One GET request
 * fills the header views: nickname, city, introduction, sex icon, four counters, the avatar and a
 * blurred background. Two child fragments for posts and collections sit in a ViewPager under a
 * sliding tab strip. initFragment needs vpPostAndCollect and tabLayoutPostAndCollection already
 * assigned by initView, and the profile request needs mContext and oid from it too. The follow
 * button's text acts as its state: the profile response and each follow or unfollow response set
 * it to "关注" or "已关注", and a click reads it back to pick the request.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
 * 描述：我的主页
 */

public class MyHomepageActivity extends DarkStatusBarActivity  {
    private ImageView ivEditInformation,ivReturn;
    private Button btAttention;
    private LinearLayout rlLike, rlFans, rlAttention;
    private TextView tvUserNickName, tvIntroduction, tvUserCity, tvLaudNumber, tvFansNumber,
            tvAttentionNumber, tvOriginalNumber;
    private ImageView ivUserSex;
    private CircleImageView civMyLogo;
    private ImageView ivUserBackground;
    private ImageView ivSetting, ivSeKuai;

    /**
     * Labels for the tab strip, by index: 0 is posts and 1 is collections, matching the order of
     * the fragments built in initFragment.
     */
    private String[] tabTitles = new String[]{"帖子", "收藏"};
    /**
     * 用户ID
     */
    private String oid;
    private LinearLayout rlBar;
    private RelativeLayout rlPost;
    private TextView tvPost, tvCollect;
    private View vPost, vCollect;
    private RelativeLayout rlCollect;
    private SlidingTabLayout tabLayoutPostAndCollection;

    private ArrayList<Fragment> fragments;
    private ViewPager vpPostAndCollect;
    private MainFragmentsAdapter fragmentsAdapter;
    private ScrollableLayout scrollableLayout;
    private RelativeLayout inLoading;
    private RelativeLayout rlView;
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_homepage_activity);
        MyApplication.addActivity(this);
        // The request is asynchronous, and only its success handler swaps the loading view for the
        // content, so the loading screen stays up until a response arrives.
        httpGetUserInfo();
        initFragment();
    }

    @Override
    protected void initView() {
        mContext = this;
        // Null when the extra is absent; the value is passed on unchanged to the requests and
        // fragments.
        oid = getIntent().getStringExtra("oid");
        ivReturn = (ImageView) findViewById(R.id.ivReturn);
        ivUserBackground = (ImageView) findViewById(R.id.ivUserBackground);
        ivSeKuai= (ImageView) findViewById(R.id.ivSeKuai);
        //获取图片资源
        Resources r = this.getResources();
        Drawable drawable = r.getDrawable(R.mipmap.iv_shekuai);
        // The drawable is converted to a Bitmap first because BlurBitmapUtil takes a Bitmap;
        // radius 25 gives a much heavier blur than the 3 used for the background.
        Bitmap initBitmap= BitmapUtil.drawableToBitmap(drawable);
        Bitmap blurBitmap = BlurBitmapUtil.blurBitmap(mContext, initBitmap, 25);
        ivSeKuai.setImageBitmap(blurBitmap);
        vpPostAndCollect = (ViewPager) findViewById(R.id.vpPostAndCollect);
        civMyLogo = (CircleImageView) findViewById(R.id.civMyLogo);
        ivEditInformation = (ImageView) findViewById(R.id.ivEditInformation);
        ivSetting = (ImageView) findViewById(R.id.ivSetting);
        tabLayoutPostAndCollection = (SlidingTabLayout) findViewById(R.id.tabLayoutPostAndCollection);
        tvUserNickName = (TextView) findViewById(R.id.tvUserNickName);
        tvIntroduction = (TextView) findViewById(R.id.tvIntroduction);
        tvUserCity = (TextView) findViewById(R.id.tvUserCity);

        //点赞 粉丝 关注数量
        tvLaudNumber = (TextView) findViewById(R.id.tvLaudNumber);
        tvFansNumber = (TextView) findViewById(R.id.tvFansNumber);
        tvAttentionNumber = (TextView) findViewById(R.id.tvAttentionNumber);
        tvOriginalNumber = (TextView) findViewById(R.id.tvOriginalNumber);
        ivUserSex = (ImageView) findViewById(R.id.ivUserSex);

        btAttention = (Button) findViewById(R.id.btAttention);
        btAttention.setAlpha(0);
        //最上面的bar栏
        rlBar = (LinearLayout) findViewById(R.id.rlBar);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        //帖子和收藏的按钮
        rlPost = (RelativeLayout) findViewById(R.id.rlPost);
        tvPost = (TextView) findViewById(R.id.tvPost);
        vPost = findViewById(R.id.vPost);
        rlCollect = (RelativeLayout) findViewById(R.id.rlCollect);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        vCollect = findViewById(R.id.vCollect);

        // The bar starts with a transparent background; the scroll listener later replaces it with
        // opaque white.
        rlBar.getBackground().setAlpha(0);
        //点赞 粉丝
        rlLike = (LinearLayout) findViewById(R.id.rlLike);
        rlFans = (LinearLayout) findViewById(R.id.rlFans);
        rlAttention = (LinearLayout) findViewById(R.id.rlAttention);

        //加载中
        inLoading = (RelativeLayout) findViewById(R.id.rlLoading);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.spin_kit);
        Circle circle = new Circle();
        // Swaps the bar's default indeterminate animation for the spin-kit Circle style.
        progressBar.setIndeterminateDrawable(circle);
        rlView = (RelativeLayout) findViewById(R.id.rlView);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Each fragment gets "selectTitle" ("Post" or "Collect") and the target oid as arguments;
        // the visible tab text comes from tabTitles, not from these strings.
        fragments = new ArrayList<>();
        String[] tabTitle = {"Post", "Collect"};
        for (int i = 0; i < tabTitle.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("selectTitle", tabTitle[i]);
            bundle.putString("oid",oid);
            MyFragmentForChildren myFragmentForChildren = new MyFragmentForChildren();
            myFragmentForChildren.setArguments(bundle);
            fragments.add(myFragmentForChildren);
        }

        fragmentsAdapter = new MainFragmentsAdapter(getSupportFragmentManager(), fragments);
        vpPostAndCollect.setAdapter(fragmentsAdapter);
        // Selects the posts page; label colours are not set here, so they stay as the layout
        // defines them until a page change or tab click.
        vpPostAndCollect.setCurrentItem(0);
        // tabTitles must hold one entry per adapter page, two here.
        tabLayoutPostAndCollection.setViewPager(vpPostAndCollect, tabTitles);
    }

    @Override
    protected void initListener() {
        //编辑信息
        ivEditInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit-information icon simply closes this activity.
                finish();
            }
        });

        //关注 or 已关注
        btAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the visible text; any other text, such as the layout
                // default before the profile loads, makes the click do nothing.
                String str = btAttention.getText().toString();
                if(str.equals("关注")){
                    httpOperateAttention("add");
                }else if(str.equals("已关注")){
                    httpOperateAttention("cancel");
                }
            }
        });

        //滑动超过一定距离时显示bar
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                //Color.parseColor(color) 转换颜色
                if (currentY > 1220) {
                    rlBar.setVisibility(View.VISIBLE);
                    rlBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else {
                    rlBar.setVisibility(View.GONE);
                }
            }
        });

        //viewpager改变按钮字体颜色
        vpPostAndCollect.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label colours and underlines in sync when the user swipes between
                // pages.
                setBarTvColore(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //帖子按钮被点击
        rlPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colours are set right away; changing the page also fires onPageSelected, which
                // applies the same colours again.
                setBarTvColore(0);
                vpPostAndCollect.setCurrentItem(0);
            }
        });

        //收藏按钮被点击
        rlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBarTvColore(1);
                vpPostAndCollect.setCurrentItem(1);
            }
        });

        //获赞
        rlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The likes list is opened with sign "mine" and the title "赞".
                Intent intent = new Intent(mContext,GiveLikeActivity.class);
                intent.putExtra("sign","mine");
                intent.putExtra("title","赞");
                startActivity(intent);
            }
        });

        //粉丝
        rlFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,FansListActivity.class);
                intent.putExtra("sign","mine");
                intent.putExtra("title","粉丝");
                startActivity(intent);

            }
        });

        //关注
        rlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same activity as the fans entry; only the "title" extra "关注" tells the
                // two apart.
                Intent intent = new Intent(mContext,FansListActivity.class);
                intent.putExtra("sign","mine");
                intent.putExtra("title","关注");
                startActivity(intent);
            }
        });
    }

    /**
     * 当viewpager滑动和点击button改变字体和横线颜色
     */
    private void setBarTvColore(int position) {
        // The active tab gets dark text (#3f3f3f) and a visible underline, the other grey text
        // (#a3a3a3) and no underline; any position other than 0 or 1 leaves both unchanged.
        if (position == 0) {
            tvPost.setTextColor(Color.parseColor("#3f3f3f"));
            vPost.setVisibility(View.VISIBLE);
            tvCollect.setTextColor(Color.parseColor("#a3a3a3"));
            vCollect.setVisibility(View.GONE);
        } else if (position == 1) {
            tvPost.setTextColor(Color.parseColor("#a3a3a3"));
            vPost.setVisibility(View.GONE);
            tvCollect.setTextColor(Color.parseColor("#3f3f3f"));
            vCollect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取用户信息
     */
    private void httpGetUserInfo() {
        // Sends the logged-in user's id as "uid", read from UserInfo, alongside the target "oid";
        // the response also reports whether uid follows oid.
        RequestParams params = new RequestParams(HttpUrlUtils.GET_OTHER_USERINFO);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("oid",oid);
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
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
     * 绑定用户属性
     */
    private void userInfo(String result) {
        JSONObject user = null;
        try {
            // Expects {"attribute":{"user":{...}}}. A missing key throws JSONException, which is
            // caught and printed; views after the failing lookup keep their previous content.
            user = new JSONObject(result).getJSONObject("attribute").getJSONObject("user");

            //加载头像
            NetWorkUtil.downloadHeadPicture(user.getString("headUrl"),civMyLogo,mContext);
            //加载背景
            getBackgroundImg(user.getString("backgroundUrl"));
            //用户昵称
            tvUserNickName.setText(user.getString("nickName"));
            // 所在城市
            tvUserCity.setText(user.getString("city"));
            //用户简介
            tvIntroduction.setText(user.getString("introduction"));

            // "1" shows the boy icon; any other value, including an empty string, shows the girl
            // icon.
            if(user.getString("sex").equals("1")){
                ivUserSex.setImageResource(R.mipmap.ic_boy);
            }else {
                ivUserSex.setImageResource(R.mipmap.ic_girl);
            }

            // "0" means not following: white text on the unfollowed background with the label
            // "关注". Any other value shows the followed style. These exact labels are what the
            // click listener compares against.
            if(user.getString("isAttention").equals("0")){
                btAttention.setBackgroundResource(R.drawable.friends_unattention_button_background);
                btAttention.setTextColor(mContext.getResources().getColor(R.color.white));
                btAttention.setText("关注");
            }else{
                btAttention.setBackgroundResource(R.drawable.friends_attention_button_background);
                btAttention.setTextColor(mContext.getResources().getColor(R.color.gray_95));
                btAttention.setText("已关注");
            }

            // Counter mapping: likeNum goes to the likes count, battentionNum to fans,
            // attentionNum to following, and postNum to the post count.
            if (!user.isNull("likeNum")) {
                tvLaudNumber.setText(user.getString("likeNum"));
            } else {
                tvLaudNumber.setText("0");
            }

            if (!user.isNull("battentionNum")) {
                tvFansNumber.setText(user.getString("battentionNum"));
            } else {
                tvFansNumber.setText("0");
            }

            if (!user.isNull("attentionNum")) {
                tvAttentionNumber.setText(user.getString("attentionNum"));
            } else {
                tvAttentionNumber.setText("0");
            }

            if (!user.isNull("postNum")) {
                tvOriginalNumber.setText(user.getString("postNum"));
            } else {
                tvOriginalNumber.setText("0");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注 or 取消关注的网络请求
     */
    private void httpOperateAttention(final String type) {
        String url = "";
        //判断当前操作的类型是关注还是取消
        if (type.equals("add")) {
            url = HttpUrlUtils.ADD_ATTENTION;
        } else {
            url = HttpUrlUtils.CANCLE_ATTENTION;
        }

        RequestParams params = new RequestParams(url);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        //被关注(取消关注)的用户id
        params.addBodyParameter("Buid", oid);
        // Sent as a POST, while the profile lookup uses GET.
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Any success response flips the button to the opposite state without reading the
                // body, so the next click sends the opposite request.
                if (type.equals("add")) {
                    btAttention.setBackgroundResource(R.drawable.friends_attention_button_background);
                    btAttention.setTextColor(mContext.getResources().getColor(R.color.gray_95));
                    btAttention.setText("已关注");
                    ToastUtils.showShortToast(mContext, "已关注");
                } else {
                    btAttention.setBackgroundResource(R.drawable.friends_unattention_button_background);
                    btAttention.setTextColor(mContext.getResources().getColor(R.color.white));
                    btAttention.setText("关注");
                    ToastUtils.showShortToast(mContext, "已取消");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure only a toast is shown; the button keeps its current text, so a retry
                // sends the same request.
                if (type.equals("add")) {
                    ToastUtils.showShortToast(mContext, "关注失败!");
                } else {
                    ToastUtils.showShortToast(mContext, "取消关注失败!");
                }
            }
        });
    }

    /**
     * 加载背景图片
     * @param url 地址
     */
    private void getBackgroundImg(String url) {
        // Loads with null image options; only onSuccess does any work, so a failed or cancelled
        // load leaves the layout's default background.
        x.image().loadDrawable(url, null, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                // Assumes the loaded drawable is a BitmapDrawable so its Bitmap can be blurred,
                // here with radius 3.
                BitmapDrawable bd = (BitmapDrawable) result;
                Bitmap bm = bd.getBitmap();
                Bitmap blurBitmap = BlurBitmapUtil.blurBitmap(mContext, bm, 3);
                ivUserBackground.setImageBitmap(blurBitmap);
            }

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
