/*
 * Hosts the app's four main tabs in a pager with swiping turned off and switches them from a
 * bottom bar, swapping each tab icon between its checked and unchecked image. The middle bar
 * button is not a tab: for a logged-in user it opens a screen-sized popup over a blurred snapshot
 * of the screen, and its choices lead to text, audio or picture and video publishing screens, some
 * behind runtime permission requests. On each resume, a logged-in user's profile is posted to a
 * token endpoint and the returned token connects the chat service. It also registers a local
 * receiver for push messages, tracks whether it is in the foreground, and needs two back presses
 * within two seconds to exit.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.receiver.LocalBroadcastManager;
import com.example.dbh91.homies.rongim.LinkService;
import com.example.dbh91.homies.utils.BlurBitmapUtil;
import com.example.dbh91.homies.utils.JPushUtil;
import com.example.dbh91.homies.utils.MPermissionUtils;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.message_utils.ScreenUtils;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.view.adapter.MainFragmentsAdapter;
import com.example.dbh91.homies.view.customize_view.CommonPopupWindow;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.example.dbh91.homies.view.customize_view.NoScrollViewPager;
import com.example.dbh91.homies.view.ui.fragment.FriendFragment;
import com.example.dbh91.homies.view.ui.fragment.HomeFragment;
import com.example.dbh91.homies.view.ui.fragment.MyFragment;
import com.example.dbh91.homies.view.ui.fragment.SquareFragment;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

//主界面活动
public class MainActivity extends DarkStatusBarActivity {
    private AutoLinearLayout allHome, allSquare, allRelease, allFriend, allMy;
    /**
     * Only ivHome, ivSquare, ivFriend and ivMy are redrawn by setImage; the release button's image
     * is never changed here.
     */
    private ImageView ivHome, ivSquare, ivRelease, ivFriend, ivMy;
    private NoScrollViewPager vpMyViewPage;
    private HomeFragment homeFragment;//主页Fragment
    private SquareFragment squareFragment;//广场Fragment
    private FriendFragment friendFragment;//好友Fragment
    private MyFragment myFragment;//我的Fragment
    private ArrayList<Fragment> fragmentList;
    private MainFragmentsAdapter fragmentsAdapter;
    private Context mContext;
    //底部工具条选中背景
    private int[] toolsImageCheck = new int[]{R.mipmap.ic_home_check, R.mipmap.ic_square_check, R.mipmap.ic_friend_check, R.mipmap.ic_my_check};
    //底部工具条未选中背景
    private int[] toolsImageUnCheck = new int[]{R.mipmap.ic_home_uncheck, R.mipmap.ic_square_uncheck, R.mipmap.ic_friend_uncheck, R.mipmap.ic_my_uncheck};
    /**
     * ----------------------- 设置PopupWindow弹出窗口 -------------------------
     */
    private AutoRelativeLayout activityMain;
    private AutoRelativeLayout pop_release;//整个背景
    private AutoLinearLayout popup_pic, popup_voice, popup_text;//popupWindow的3个控件
    private CommonPopupWindow window;
    /**
     * Static, so the two-press exit flag is shared by every instance; the Timer started in
     * exitBy2Click clears it on the timer's own thread.
     */
    private static Boolean isExit = false; // 记录是否退出程序
    private Timer tExit;
    private ImageView iv_popup_window_back;
    private MessageReceiver mMessageReceiver;
    /**
     * The receiver's filter matches only this action, so a push message reaches MessageReceiver
     * only if it is broadcast with exactly this string.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.dbh91.homies.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Public and static so other code can read it; it is set true in onResume and false in
     * onPause.
     */
    public static boolean isForeground = false;//当前是否处于前台

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered with the application here and removed in onDestroy, which keeps the
        // application's activity list in step with this screen's lifetime.
        MyApplication.addActivity(this);
        MyApplication.setMainActivity(this);
        // initFragment uses vpMyViewPage, which only initView assigns, so initView must already
        // have run by this point or setAdapter would hit a null reference.
        initFragment();
        initPopupWindow();
        JPushInterface.init(getApplicationContext());//极光推送
        // Registered here and unregistered in onDestroy, so the receiver only hears broadcasts
        // while this activity exists.
        registerMessageReceiver();
        //百度移动统计
        StatService.start(MainActivity.this);

    }

    @Override
    protected void initView() {
        mContext = MainActivity.this;
        vpMyViewPage = (NoScrollViewPager) findViewById(R.id.vpMyViewPage);
        // Paging by swipe is off, so tabs change only through the setCurrentItem calls made from
        // the bottom bar.
        vpMyViewPage.setNoScroll(true);
        activityMain = (AutoRelativeLayout) findViewById(R.id.activity_main);
        allHome = (AutoLinearLayout) findViewById(R.id.allHome);
        allSquare = (AutoLinearLayout) findViewById(R.id.allSquare);
        allRelease = (AutoLinearLayout) findViewById(R.id.allRelease);
        allFriend = (AutoLinearLayout) findViewById(R.id.allFriend);
        allMy = (AutoLinearLayout) findViewById(R.id.allMy);
        ivHome = (ImageView) findViewById(R.id.ivHome);
        ivSquare = (ImageView) findViewById(R.id.ivSquare);
        ivRelease = (ImageView) findViewById(R.id.ivRelease);
        ivFriend = (ImageView) findViewById(R.id.ivFriend);
        ivMy = (ImageView) findViewById(R.id.ivMy);
    }

    @Override
    protected void initListener() {
    }

    private void initFragment() {
        // The order of this list fixes the page indexes that the bottom bar and setImage use: 0
        // home, 1 square, 2 friend, 3 my.
        fragmentList = new ArrayList<>();
        homeFragment = new HomeFragment();
        squareFragment = new SquareFragment();
        friendFragment = new FriendFragment();
        myFragment = new MyFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(squareFragment);
        fragmentList.add(friendFragment);
        fragmentList.add(myFragment);
        fragmentsAdapter = new MainFragmentsAdapter(getSupportFragmentManager(), fragmentList);
        vpMyViewPage.setAdapter(fragmentsAdapter);
        vpMyViewPage.setCurrentItem(0);
    }

    /**
     * Each tab branch moves the pager and then redraws the icons with the same index, which keeps
     * the two in step; the release branch changes neither.
     */
    public void setMainClickViewForBottomTools(View view) {
        switch (view.getId()) {
            case R.id.allHome://点击进入主页
                vpMyViewPage.setCurrentItem(0);
                setImage(0);
                break;
            case R.id.allSquare:
                vpMyViewPage.setCurrentItem(1);
                setImage(1);
                break;
            case R.id.allRelease:
                // The login check compares the stored login flag with "ok"; any other value shows
                // a toast and opens the login screen instead of the popup.
                if(new UserInfo(mContext).getLoginInfo().equals("ok")){
                    showPopup();
                }else{
                    ToastUtils.showShortToast(mContext,"登录后可发布!");
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.allFriend:
                vpMyViewPage.setCurrentItem(2);
                setImage(2);
                break;
            case R.id.allMy:
                vpMyViewPage.setCurrentItem(3);
                setImage(3);
                break;
            default:
                break;
        }
    }

    //设置底部状态图片
    public void setImage(int id) {
        // All four icons are reset to unchecked first, so afterwards exactly one is checked for
        // ids 0 to 3 and none for any other id; for example, setImage(2) resets all four and then
        // checks only the friend icon.
        ivHome.setImageResource(toolsImageUnCheck[0]);
        ivSquare.setImageResource(toolsImageUnCheck[1]);
        ivFriend.setImageResource(toolsImageUnCheck[2]);
        ivMy.setImageResource(toolsImageUnCheck[3]);
        switch (id) {
            case 0:
                ivHome.setImageResource(toolsImageCheck[0]);
                break;
            case 1:
                ivSquare.setImageResource(toolsImageCheck[1]);
                break;
            case 2:
                ivFriend.setImageResource(toolsImageCheck[2]);
                break;
            case 3:
                ivMy.setImageResource(toolsImageCheck[3]);
                break;
            default:
                break;
        }
    }

    private void initPopupWindow() {
        // The popup is built with the full screen width and height from ScreenUtils, so the
        // release_popup layout covers the whole screen; the anonymous subclass binds that layout's
        // views into this activity's fields.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //获取屏幕的宽高
        window = new CommonPopupWindow(this, R.layout.release_popup, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this)) {
            @Override
            protected void initView() {
                // showPopup writes into iv_popup_window_back, so it depends on this method having
                // assigned that field first.
                View view = getContentView();
                pop_release = (AutoRelativeLayout) view.findViewById(R.id.pop_release);
                popup_pic = (AutoLinearLayout) view.findViewById(R.id.popup_pic);
                popup_voice = (AutoLinearLayout) view.findViewById(R.id.popup_voice);
                popup_text = (AutoLinearLayout) view.findViewById(R.id.popup_text);
                iv_popup_window_back = (ImageView) view.findViewById(R.id.iv_popup_window_back);
            }

            @Override
            protected void initEvent() {
                // The background and the three choices share one listener that dismisses the popup
                // before acting, so tapping the background just closes it.
                pop_release.setOnClickListener(popupOnClickListener);
                popup_pic.setOnClickListener(popupOnClickListener);
                popup_voice.setOnClickListener(popupOnClickListener);
                popup_text.setOnClickListener(popupOnClickListener);
            }

            @Override  //popupWindow关闭时恢复背景
            protected void initWindow() {
                // The dismiss listener is attached after the base setup, on the PopupWindow
                // instance the base class exposes.
                super.initWindow();
                PopupWindow instance = getPopupWindow();
                instance.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Undoes what showPopup applies: alpha goes from 0.3 back to 1.0 and the
                        // dim flag is cleared, however the popup was closed.
                        WindowManager.LayoutParams lp = MainActivity.this.getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        MainActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        MainActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
    }

    //3个按钮的点击事件
    public View.OnClickListener popupOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissing first fires the dismiss listener, so the activity window is restored
            // before the next screen or dialog opens.
            window.getPopupWindow().dismiss();
            switch (v.getId()) {
                case R.id.popup_pic:
                    createDialog();
                    break;
                case R.id.popup_voice:
                     // Audio publishing needs storage read and microphone access; the screen opens
                     // only from onPermissionGranted, and a denial shows the tips dialog instead.
                     String [] strings = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
                     // Request code 1 is also used by the camera and video requests in
                     // createDialog; results return through onRequestPermissionsResult, which
                     // hands them to MPermissionUtils.
                     MPermissionUtils.requestPermissionsResult(MainActivity.this, 1, strings, new MPermissionUtils.OnPermissionListener() {
                         @Override
                         public void onPermissionGranted() {
                              startActivity(new Intent(mContext, ReleaseAudioActivity.class));
                         }
                         @Override
                         public void onPermissionDenied() {
                             MPermissionUtils.showTipsDialog(MainActivity.this);
                         }
                     });
                    break;
                case R.id.popup_text:
                    // Text publishing requests no runtime permission, so it opens at once.
                    startActivity(new Intent(MainActivity.this, ReleaseTextActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    //展示popupWindow
    public void showPopup() {
        //如果popupWindow显示，模糊背景
        Bitmap bitmap = BlurBitmapUtil.getDrawing(MainActivity.this);
        // The current screen is captured and blurred with radius 25, and the result becomes the
        // popup's background image.
        Bitmap blurBitmap = BlurBitmapUtil.blurBitmap(mContext, bitmap, 25f);
        iv_popup_window_back.setImageBitmap(blurBitmap);
        window.getPopupWindow().setAnimationStyle(R.style.animAlpha);
        // Anchored at the bottom of the root layout with zero offset; because the popup is
        // screen-sized, it covers the whole screen.
        window.showAtLocation(activityMain, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha 0.3 together with the dim flag darkens the activity behind the popup; the
        // popup's dismiss listener restores both.
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 创建图文视频提示框
     */
    private void createDialog() {
        // Inflated with a null parent, so the layout parameters of the layout root are not
        // applied; the dialog's size comes from the window attributes set below.
        final View view = LayoutInflater.from(mContext)
                .inflate(R.layout.release_picture_video_dialog_layout, null);//初始化自定义的布局
        //自定义dialog
        final Dialog dialog = new Dialog(mContext);
        // A transparent window background and no title leave only the custom layout visible; the
        // content view is set later, after show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //背景透明
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear);
        // Alpha 0 makes this container's own background fully transparent while its children stay
        // visible.
        linear.getBackground().setAlpha(0);
        //图文
        RelativeLayout rlPicture = (RelativeLayout) view.findViewById(R.id.rlPicture);
        //视频
        RelativeLayout rlVideo = (RelativeLayout) view.findViewById(R.id.rlVideo);
        RelativeLayout rlTranscribe = (RelativeLayout) view.findViewById(R.id.rlTranscribe);
        //拍照
        RelativeLayout rlTakePhotos = (RelativeLayout) view.findViewById(R.id.rlTakePhotos);
        //设置点击外部不可取消dialog
        dialog.setCanceledOnTouchOutside(false);
        //设置自定义的布局显示出来
        dialog.show();
        // Window attributes are changed after show() so that they apply to the visible dialog: the
        // width is 90% of the display width (for example 972 px on a 1080 px display), with x
        // offset 0 and y offset 570 px.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9);//设置宽度
        lp.x = 0;//设置x坐标
        lp.y = 570;//设置y坐标
        dialog.getWindow().setAttributes(lp);
        // Content is set after the attributes; the click listeners below are attached to views of
        // this layout, which is already shown.
        dialog.getWindow().setContentView(view);
        //点击发布图文,跳转到发布图文活动
        rlPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice dismisses the dialog first; unlike the camera and video choices,
                // picture publishing requests no permission here.
                dialog.dismiss();
                Intent intent = new Intent(mContext, ReleaseImageActivity.class);
                intent.putExtra("date", "photo");
                startActivity(intent);
            }
        });
        //点击拍照,跳转到拍照发图活动
        rlTakePhotos.setOnClickListener(new View.OnClickListener() {
            // Storage read and camera access are both requested before the picture screen opens;
            // the array is built once for each listener instance.
            final String [] strings = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MPermissionUtils.requestPermissionsResult(MainActivity.this, 1, strings, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivity(new Intent(mContext, TakePictureReleasePostActivity.class));
                    }
                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(MainActivity.this);
                    }
                });
            }
        });
        //点击发布视频,跳转到发布视频页
        rlVideo.setOnClickListener(new View.OnClickListener() {
            // Uses the same permission pair and the same request code 1 as the photo choice; only
            // the target screen differs.
            final String [] strings = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MPermissionUtils.requestPermissionsResult(MainActivity.this, 1, strings, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivity(new Intent(mContext, ReleaseVideoActivity.class));
                    }
                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(MainActivity.this);
                    }
                });
            }
        });
        //点击后只关闭dialog
        rlTranscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // The token request runs on every resume while the user is logged in, so coming back from
        // the login screen connects chat without restarting.
        if(new UserInfo(mContext).getLoginInfo().equals("ok")){//加入如果登录会刷新token 重新登录融云
            httpGetRongToken();
        }
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }


    private void httpGetRongToken() {
        // Posts the stored user id, nickname and avatar URL, plus app key and secret parameters,
        // to the token endpoint.
        RequestParams params = new RequestParams(HttpUrlUtils.GET_RONG_TOKEN);
        params.addBodyParameter("uid", new UserInfo(mContext).getId());
        params.addBodyParameter("uName", new UserInfo(mContext).getNickName());
        params.addBodyParameter("picture", new UserInfo(mContext).getHeadUrl());
        params.addBodyParameter("appKey", "YOUR_RONG_APP_KEY");
        params.addBodyParameter("appSecret", "YOUR_RONG_APP_SECRET");
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    // The response must be JSON with a "token" string; a missing key or invalid
                    // JSON throws JSONException, which is only logged, and then no connection is
                    // attempted.
                    JSONObject object = new JSONObject(result);
                    String token = object.getString("token");
                    // The token connects the chat service for the stored user id, with the
                    // nickname and avatar URL read again from UserInfo.
                    LinkService linkService = new LinkService(mContext, new UserInfo(mContext).getId());
                    linkService.linkServices(
                            token,
                            new UserInfo(mContext).getNickName(),
                            new UserInfo(mContext).getHeadUrl());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are left to the base callback; nothing retries until the next resume.
                super.onError(ex, isOnCallback);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
        MyApplication.removeActivity(this);
        if (window != null) {
            window = null;
        }
        // Once these are nulled, setImage, exitBy2Click and the popup handlers would hit null
        // references, so none of them may run after the activity is destroyed.
        toolsImageCheck = null;
        toolsImageUnCheck = null;
        mContext = null;
        fragmentList.clear();
        fragmentList = null;
        homeFragment = null;
        squareFragment = null;
        friendFragment = null;
        myFragment = null;
    }

    //注册极光接收器的广播
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // The receiver is registered on this LocalBroadcastManager instance, so senders must
        // broadcast through the same manager to reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    // 接收极光推送的广播
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Builds text from the message and, when it is not empty, the extras, e.g.
                // "message : hi\n" then "extras : {...}\n"; any exception is swallowed, so a
                // malformed intent cannot crash the receiver.
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra(KEY_MESSAGE);
                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
                    if (!JPushUtil.isEmpty(extras)) {
                        showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    //按2次退出程序逻辑处理
    //键盘返回键触发的事件,2次退出Homies
    private void exitBy2Click() {
        // The first press sets the flag, shows a toast and starts a Timer that clears the flag
        // after 2000 ms; a second press inside that window finishes the activity and ends the
        // process, while a press 2.5 s later finds the flag cleared and starts over.
        if (!isExit) {
            isExit = true;
            ToastUtils.showShortToast(mContext, "再按一次退出Homies");
            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    //监听手机返回键的点击事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed to the two-press logic; the method returns false for every key without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出程序,按2次后退出整个程序
            exitBy2Click();
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for request code 1 from the popup and the dialog go to MPermissionUtils before
        // the base class sees them.
        MPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
