/*
 * Shows the signed-in user's profile page and its two child lists, posts and saved items, in a
 * swipeable pager. onCreateView binds the views, builds the pages and wires the click handlers. On
 * every resume, onResume either fetches the profile from the server or fills in placeholders.
 * Clicks open other activities, and some of them first check the stored login state. A shared
 * overlay (inLoading) is switched by httpStatus between loading, empty and no-network states. A
 * pinned tab bar, shown only after deep scrolling, is kept in step with the pager through
 * setBarTvColore.
 */
package com.example.dbh91.homies.view.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.BitmapUtil;
import com.example.dbh91.homies.utils.BlurBitmapUtil;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.adapter.MainFragmentsAdapter;
import com.example.dbh91.homies.view.customize_view.ScrollableLayout;
import com.example.dbh91.homies.view.ui.activity.ChangeUserWallActivity;
import com.example.dbh91.homies.view.ui.activity.EditMyInformationActivity;
import com.example.dbh91.homies.view.ui.activity.FansListActivity;
import com.example.dbh91.homies.view.ui.activity.GiveLikeActivity;
import com.example.dbh91.homies.view.ui.activity.LoginAndRegisterActivity;
import com.example.dbh91.homies.view.ui.activity.SettingActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.ybq.android.spinkit.style.Circle;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyFragment extends Fragment {
    private View view;
    private Context mContext;
    private ViewPager vpPostAndCollect;
    private MainFragmentsAdapter fragmentsAdapter;
    private SlidingTabLayout tabLayoutPostAndCollection;
    /**
     * Labels drawn on the sliding tabs. They are separate from the "Post"/"Collect" keys in
     * initFragment, which each child page reads from its arguments.
     */
    private String[] tabTitles = {"帖子", "收藏"};
    private ArrayList<Fragment> fragments;
    private CircleImageView civMyLogo;
    private ImageView ivEditInformation;
    private ImageView ivUserBackground;
    private TextView tvUserNickName;
    private TextView tvIntroduction;
    private TextView tvUserCity;
    private TextView tvLaudNumber;
    private TextView tvFansNumber;
    private TextView tvAttentionNumber;
    private ImageView ivUserSex;
    private TextView tvOriginalNumber;
    private Dialog dialog;
    private RelativeLayout rlProgress;
    private RelativeLayout rlNoWiFi;
    private RelativeLayout inLoading;
    private Button btLoadingAgain;
    private ImageView ivSetting;
    private ImageView ivUserBackgroundCover;
    private ScrollableLayout scrollableLayout;
    private LinearLayout rlBar;
    private RelativeLayout rlPost;
    private TextView tvPost;
    private View vPost;
    private RelativeLayout rlCollect;
    private TextView tvCollect;
    private View vCollect;
    private LinearLayout rlLike;
    private LinearLayout rlFans;
    private LinearLayout rlAttention;
    private RelativeLayout rlDateEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, null);
        // The hosting activity. It is used for every Intent, UserInfo lookup and network check
        // here, so those calls need the fragment to be attached.
        mContext = getActivity();
        // initView must run first: initFragment and initListener both read the view fields it
        // assigns.
        initView();
        initFragment();
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the login or edit screens refreshes the
        // header. When offline, no request is made and the no-network panel is shown instead.
        if (NetWorkUtil.isNetworkAvalible(mContext)) {
            setDateInfo();
        } else httpStatus("NotNetWork");
    }

    private void initView() {
        ivUserBackground = (ImageView) view.findViewById(R.id.ivUserBackground);
        ivUserBackgroundCover = (ImageView) view.findViewById(R.id.ivUserBackgroundCover);
        // The blurred cover is built once per view creation from a bundled drawable, with a blur
        // value of 25f. It is independent of the user's downloaded background, which showUserInfo
        // later loads into ivUserBackground.
        Bitmap blurBitmap = BlurBitmapUtil.blurBitmap(mContext, BitmapUtil.drawableToBitmap(getResources().getDrawable(R.mipmap.iv_shekuai)), 25f);
        ivUserBackgroundCover.setImageBitmap(blurBitmap);
        vpPostAndCollect = (ViewPager) view.findViewById(R.id.vpPostAndCollect);
        civMyLogo = (CircleImageView) view.findViewById(R.id.civMyLogo);
        ivEditInformation = (ImageView) view.findViewById(R.id.ivEditInformation);
        ivSetting = (ImageView) view.findViewById(R.id.ivSetting);
        tabLayoutPostAndCollection = (SlidingTabLayout) view.findViewById(R.id.tabLayoutPostAndCollection);
        tvUserNickName = (TextView) view.findViewById(R.id.tvUserNickName);
        tvIntroduction = (TextView) view.findViewById(R.id.tvIntroduction);
        tvUserCity = (TextView) view.findViewById(R.id.tvUserCity);
        tvLaudNumber = (TextView) view.findViewById(R.id.tvLaudNumber);
        tvFansNumber = (TextView) view.findViewById(R.id.tvFansNumber);
        tvAttentionNumber = (TextView) view.findViewById(R.id.tvAttentionNumber);
        tvOriginalNumber = (TextView) view.findViewById(R.id.tvOriginalNumber);
        ivUserSex = (ImageView) view.findViewById(R.id.ivUserSex);
        scrollableLayout = (ScrollableLayout) view.findViewById(R.id.scrollableLayout);
        rlBar = (LinearLayout) view.findViewById(R.id.rlBar);
        rlPost = (RelativeLayout) view.findViewById(R.id.rlPost);
        tvPost = (TextView) view.findViewById(R.id.tvPost);
        vPost = view.findViewById(R.id.vPost);
        rlCollect = (RelativeLayout) view.findViewById(R.id.rlCollect);
        tvCollect = (TextView) view.findViewById(R.id.tvCollect);
        vCollect = view.findViewById(R.id.vCollect);
        rlLike = (LinearLayout) view.findViewById(R.id.rlLike);
        rlFans = (LinearLayout) view.findViewById(R.id.rlFans);
        rlAttention = (LinearLayout) view.findViewById(R.id.rlAttention);

        // The layout id is spelled inLoding. This container is the overlay that httpStatus shows
        // and hides.
        inLoading = (RelativeLayout) view.findViewById(R.id.inLoding);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.spin_kit);
        // Replaces the progress bar's default spinner with a SpinKit Circle animation.
        Circle circle = new Circle();
        progressBar.setIndeterminateDrawable(circle);
        rlDateEmpty = (RelativeLayout) view.findViewById(R.id.rlDateEmpty);
        btLoadingAgain = (Button) view.findViewById(R.id.btLoadingAgain);
        rlProgress = (RelativeLayout) view.findViewById(R.id.rlProgress);
        rlNoWiFi = (RelativeLayout) view.findViewById(R.id.rlNoWiFi);
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // Each page gets its key under "selectTitle" and the current user id under "oid". Both are
        // read when the view is created, so a later login does not change the arguments until the
        // view is rebuilt.
        String[] tabTitle = {"Post", "Collect"};
        for (int i = 0; i < tabTitle.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("selectTitle", tabTitle[i]);
            bundle.putString("oid", new UserInfo(mContext).getId());
            MyFragmentForChildren myFragmentForChildren = new MyFragmentForChildren();
            myFragmentForChildren.setArguments(bundle);
            fragments.add(myFragmentForChildren);
        }
        // The child fragment manager is used because the pages live inside this fragment rather
        // than the activity.
        fragmentsAdapter = new MainFragmentsAdapter(getChildFragmentManager(), fragments);
        vpPostAndCollect.setAdapter(fragmentsAdapter);
        vpPostAndCollect.setCurrentItem(0);
        // The tab layout is bound after the adapter is set. Its two titles line up by index with
        // the two pages.
        tabLayoutPostAndCollection.setViewPager(vpPostAndCollect, tabTitles);
    }

    private void initListener() {
        civMyLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in state means getLoginInfo() returns exactly "ok". Any other value sends
                // the user to the login screen instead. The avatar, settings and edit icons all
                // use this same check.
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    startActivity(new Intent(mContext, EditMyInformationActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                }
            }
        });
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    startActivity(new Intent(mContext, SettingActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                }
            }
        });

        ivEditInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
                    startActivity(new Intent(mContext, EditMyInformationActivity.class));
                } else {
                    startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                }
            }
        });
        ivUserBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the icons above, tapping the background has no login check. It builds the
                // dialog and then hands its parts over for wiring.
                ArrayList<Object> arr = NetWorkUtil.creatDialogWall(mContext);
                setUserPictureWall(arr);
            }
        });
        rlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "sign" is "mine" for all three counters. The fans and following lists share
                // FansListActivity and differ only in the "title" extra.
                Intent intent = new Intent(mContext,GiveLikeActivity.class);
                intent.putExtra("sign","mine");
                intent.putExtra("title","赞");
                startActivity(intent);
            }
        });
        rlFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,FansListActivity.class);
                intent.putExtra("sign","mine");
                intent.putExtra("title","粉丝");
                startActivity(intent);
            }
        });
        rlAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,FansListActivity.class);
                intent.putExtra("sign","mine");
                intent.putExtra("title","关注");
                startActivity(intent);
            }
        });

        // Show the pinned tab bar once the header has been scrolled past
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // A fixed pixel threshold is used and maxY is ignored. For example, currentY 1221
                // shows the bar and 1220 hides it. The background is set again on each scroll
                // event above the threshold.
                if (currentY > 1220) {
                    rlBar.setVisibility(View.VISIBLE);
                    rlBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                } else rlBar.setVisibility(View.GONE);
            }
        });
        vpPostAndCollect.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the pinned bar's highlight in step when the user swipes between pages.
                setBarTvColore(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rlPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is set straight away. setCurrentItem then fires onPageSelected
                // whenever the page actually changes, which applies the same colours again.
                setBarTvColore(0);
                vpPostAndCollect.setCurrentItem(0);
            }
        });
        rlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBarTvColore(1);
                vpPostAndCollect.setCurrentItem(1);
            }
        });
    }

    private void setBarTvColore(int position) {
        // Positions other than 0 and 1 leave the bar unchanged. The active tab gets dark text and
        // a visible underline, and the other gets grey text and no underline.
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

    // arr holds the dialog, its confirm view and its cancel view
    private void setUserPictureWall(ArrayList<Object> arr) {
        // The casts depend on creatDialogWall returning exactly these three types in this order.
        // Any other layout throws ClassCastException on click.
        Dialog dialog = (Dialog) arr.get(0);
        TextView tvYes = (TextView) arr.get(1);
        TextView tvNo = (TextView) arr.get(2);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the wall-change screen opens, so it is not left
                // showing when the user comes back.
                dialog.dismiss();
                startActivity(new Intent(mContext, ChangeUserWallActivity.class));
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * A user who is not logged in gets placeholder text, default images and zero counts, no
     * request is made, and an overlay shown before is hidden.
     */
    private void setDateInfo() {
        // For a logged-in user the overlay is left as it is until the request returns.
        if (new UserInfo(mContext).getLoginInfo().equals("ok")) {
            httpGetUserInfou();
        } else {
            tvUserNickName.setText("点击编辑设置个性昵称");
            tvIntroduction.setText("简介:您就是城市之光");
            civMyLogo.setImageResource(R.mipmap.ic_logo);
            ivUserBackground.setImageResource(R.mipmap.ic_logo);
            tvUserCity.setText("城市");
            tvLaudNumber.setText("0");
            tvFansNumber.setText("0");
            tvAttentionNumber.setText("0");
            tvOriginalNumber.setText("0");
            httpStatus("succeed");
        }
    }

    private void httpGetUserInfou() {
        // The profile URL is the base path with the stored user id appended.
        String url = HttpUrlUtils.GET_USER_INFO + new UserInfo(mContext).getId();
        RequestParams params = new RequestParams(url);
        x.http().get(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The overlay is hidden on any successful response, even a null one, and before
                // parsing starts. On error it stays as it was.
                httpStatus("succeed");
                if (result != null){
                    showUserInfo(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
            }
        });
    }

    private void showUserInfo(String result) {
        try {
            // Expects the response to look like {"attribute":{"user":{...}}}. A missing object or
            // a missing required key throws JSONException, which is caught below. Views already
            // set before that point keep their new values.
            JSONObject user = new JSONObject(result).getJSONObject("attribute").getJSONObject("user");
            NetWorkUtil.downloadHeadPicture(user.getString("headUrl"),civMyLogo,mContext);
            NetWorkUtil.downloadPicture(user.getString("backgroundUrl"),ivUserBackground,mContext);
            // Only the string "0" selects the girl icon. Any other value selects the boy icon.
            if (user.getString("sex").equals("0")) {
                ivUserSex.setImageResource(R.mipmap.ic_girl);
            } else {
                ivUserSex.setImageResource(R.mipmap.ic_boy);
            }
            // isNull is true both for an absent key and for JSON null, so either case falls back
            // to the default city text.
            if (!user.isNull("city") ){
                tvUserCity.setText(user.getString("city"));
            }else tvUserCity.setText("北京");
            // Unlike the fields around them, introduction and nickName have no isNull guard. If
            // either key is absent, the method stops here and the counters below are not updated.
            tvIntroduction.setText(user.getString("introduction"));
            tvUserNickName.setText(user.getString("nickName"));
            if (!user.isNull("likeNum")) {
                tvLaudNumber.setText(user.getString("likeNum"));
            } else tvLaudNumber.setText("0");
            // The server's battentionNum field fills the fans count. attentionNum below fills the
            // following count.
            if (!user.isNull("battentionNum")) {
                tvFansNumber.setText(user.getString("battentionNum"));
            } else tvFansNumber.setText("0");
            if (!user.isNull("attentionNum")) {
                tvAttentionNumber.setText(user.getString("attentionNum"));
            } else tvAttentionNumber.setText("0");
            if (!user.isNull("postNum")) {
                tvOriginalNumber.setText(user.getString("postNum"));
            } else tvOriginalNumber.setText("0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Drives the shared overlay. "succeed" hides only the outer container and leaves its inner
     * panels as they were. The other two states show the container and pick a panel. Any other
     * string changes nothing.
     */
    private void httpStatus(String str) {
        switch (str) {
            case "succeed":
                inLoading.setVisibility(View.GONE);
                break;
            case "noDate":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                // Shows the empty-data panel in place of the spinner. The no-network panel's
                // visibility is not touched here.
                rlDateEmpty.setVisibility(View.VISIBLE);
                break;
            case "NotNetWork":
                inLoading.setVisibility(View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                rlDateEmpty.setVisibility(View.GONE);
                // Hides both the spinner and the empty panel so that only the no-network panel
                // shows inside the overlay.
                rlNoWiFi.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
