/*
 * A settings screen offering logout, feedback and about pages, cache clearing, an update check
 * that only shows a toast, and a push-notification switch. The switch state is stored in UserInfo
 * as "yes" or "no", mirrored in isSwitch, and applied to JPush both when the screen opens and on
 * each toggle. Logout finishes every activity registered with MyApplication and then opens the
 * login screen; this activity is included because onCreate registers it. Clearing the cache
 * restores the UserInfo values that getDate saved in initView, writing them back with setDate
 * after CleanMessageUtil.clearAllCache, and then refreshes the displayed size.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.example.dawn.dawnsutils.ToastUtils;
import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.CleanMessageUtil;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.utils.MyCallBack;
import com.example.dbh91.homies.utils.UserInfo;
import com.example.dbh91.homies.utils.url.HttpUrlUtils;
import com.example.dbh91.homies.utils.url.NetWorkUtil;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 设置
 */
public class SettingActivity extends DarkStatusBarActivity {

    private ImageView ivReturn;
    private Button btLogOff;
    private Context mContext;
    private TextView tvFeedBack;// 意见反馈
    private TextView tvAbout;//关于

    private RelativeLayout rlClearCache;//清理缓存
    private TextView tvCacheSize;//缓存大小
    private TextView tvCheckForUpdates;//检查更新
    private Switch scSwitch;//推送通知开关
    /**
     * A snapshot of the stored user fields, filled by getDate in initView and again right before a
     * cache clear, and written back by setDate after it.
     */
    private HashMap<String, String> mapUserInfo = new HashMap<>();
    /**
     * Holds what NetWorkUtil.creatClearCacheDialog returns; clickCashe expects the Dialog at index
     * 0, the confirm TextView at 1 and the cancel TextView at 2.
     */
    private ArrayList<Object> objects = new ArrayList<>();
    /**
     * Only "yes" counts as on; any other value, including this initial empty string, takes the off
     * branches.
     */
    private String isSwitch = "";//no表示关闭通知，yes表示打开通知

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Registers this screen in MyApplication.activities so httpLogOff can finish it along with
        // the others; onDestroy removes it again.
        MyApplication.addActivity(this);
    }

    @Override
    protected void initView() {
        mContext = this;
        ivReturn = findViewById(R.id.ivReturn);
        btLogOff = findViewById(R.id.btLogOff);
        tvFeedBack = findViewById(R.id.tvFeedBack);
        tvAbout = findViewById(R.id.tvAbout);
        rlClearCache = findViewById(R.id.rlClearCache);
        tvCacheSize = findViewById(R.id.tvCacheSize);
        tvCheckForUpdates = findViewById(R.id.tvCheckForUpdates);
        scSwitch = findViewById(R.id.scSwitch);

        // Applies the stored preference to both the switch and JPush, so the JPush state follows
        // the saved value whenever this screen opens.
        isSwitch = new UserInfo(mContext).getIsSwitch();
        if (isSwitch.equals("yes")) {
            scSwitch.setChecked(true);//打开通知
            /**
             * 开启Jpush推送
             */
            JPushInterface.resumePush(mContext);
        } else {
            scSwitch.setChecked(false);//关闭通知
            /**
             * 停止Jpush推送
             */
            JPushInterface.stopPush(mContext);
        }
        //获取缓存大小
        setCacheSize();
        // A first snapshot; the confirm button of a cache clear takes a fresh one, so that setDate
        // writes back what is stored at that moment.
        getDate();
    }

    @Override
    protected void initListener() {
        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btLogOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                httpLogOff();
            }
        });

        tvFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FeedbackActivity.class));
            }
        });

        tvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mContext, AsRegardsActivity.class));
            }
        });

        rlClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除缓存
                objects = NetWorkUtil.creatClearCacheDialog(mContext);
                clickCashe();
            }
        });

        tvCheckForUpdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //暂无更新功能
                ToastUtils.showShortToast(mContext, "当前已是最新版本!");
            }
        });

        scSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branches on isSwitch rather than on the widget's own checked state, then
                // sets checked explicitly so the widget, the stored value and JPush stay in step.
                // Example: with the stored value "yes", a click writes "no", unchecks the switch
                // and stops push.
                if (isSwitch.equals("yes")) {
                    //关闭通知
                    isSwitch = "no";
                    new UserInfo(mContext).setIsSwitch("no");
                    scSwitch.setChecked(false);
                    /**
                     * 关闭Jpush推送
                     */
                    JPushInterface.stopPush(mContext);
                    ToastUtils.showShortToast(mContext, "已关闭通知!");
                } else {
                    //打开通知
                    isSwitch = "yes";
                    new UserInfo(mContext).setIsSwitch("yes");
                    scSwitch.setChecked(true);
                    /**
                     * 恢复Jpush推送
                     */
                    JPushInterface.resumePush(mContext);
                    ToastUtils.showShortToast(mContext, "已打开通知!");
                }
            }
        });
    }

    /**
     * 退出登录
     */
    private void httpLogOff() {
        // The request carries no parameters; the local logout happens only after the server
        // answers successfully.
        RequestParams params = new RequestParams(HttpUrlUtils.LOG_OFF);
        x.http().post(params, new MyCallBack() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The user is marked logged out first; the loop then finishes every registered
                // activity, this one included, before the login screen is started.
                new UserInfo(mContext).setLoginInfo("no");//登陆信息为未登录
                List<Activity> activities = MyApplication.activities;
                for (int i = 0; i < activities.size(); i++) {
                    Activity activity = activities.get(i);
                    activity.finish();
                }
                startActivity(new Intent(mContext, LoginAndRegisterActivity.class));
                ToastUtils.showShortToast(mContext, "已安全退出");
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On failure loginInfo keeps its value and the user stays on this screen.
                ToastUtils.showShortToast(mContext, "失败，请重新操作");
            }
        });
    }

    /**
     * 存用户信息
     */
    private void getDate() {
        // A new UserInfo is created for each getter, and the values are copied as they are at this
        // moment, so later changes are not part of the snapshot.
        mapUserInfo.put("id", new UserInfo(mContext).getId());//用户id
        mapUserInfo.put("phone", new UserInfo(mContext).getPhone());//用户手机号
        mapUserInfo.put("NickName", new UserInfo(mContext).getNickName());//用户昵称
        mapUserInfo.put("headUrl", new UserInfo(mContext).getHeadUrl());//用户头像
        mapUserInfo.put("backgroundUrl", new UserInfo(mContext).getBackgroundUrl());//用户背景墙
        mapUserInfo.put("introduction", new UserInfo(mContext).getIntroduction());//用户介绍
        mapUserInfo.put("loginInfo", new UserInfo(mContext).getLoginInfo());//用户登录状态 yes或no
        mapUserInfo.put("lon", new UserInfo(mContext).getLon());//经度
        mapUserInfo.put("lat", new UserInfo(mContext).getLat());//纬度
        mapUserInfo.put("city", new UserInfo(mContext).getCity());//城市

        mapUserInfo.put("gaodeStreet", new UserInfo(mContext).getGaodeStreet());//高德返回的街道信息
        mapUserInfo.put("gaodeCity", new UserInfo(mContext).getGaodeCity());//高德返回的城市信息
        mapUserInfo.put("gaodeDistrict", new UserInfo(mContext).getGaodeDistrict());//高德返回的区县信息
        mapUserInfo.put("sex", new UserInfo(mContext).getSex());//性别
        mapUserInfo.put("isSwitch", new UserInfo(mContext).getIsSwitch());//是否拉起
    }

    /**
     * 取用户信息
     */
    private void setDate() {
        // Writes every snapshot field back, isSwitch included, using the value each field had just
        // before the clear.
        new UserInfo(mContext).setId(mapUserInfo.get("id"));//用户id
        new UserInfo(mContext).setPhone(mapUserInfo.get("phone"));//用户手机号
        new UserInfo(mContext).setNickName(mapUserInfo.get("NickName"));//用户昵称
        new UserInfo(mContext).setHeadUrl(mapUserInfo.get("headUrl"));//用户头像
        new UserInfo(mContext).setBackgroundUrl(mapUserInfo.get("backgroundUrl"));//用户背景墙
        new UserInfo(mContext).setIntroduction(mapUserInfo.get("introduction"));//用户介绍
        new UserInfo(mContext).setLoginInfo(mapUserInfo.get("loginInfo"));//用户登录状态 yes或no
        new UserInfo(mContext).setLon(mapUserInfo.get("lon"));//经度
        new UserInfo(mContext).setLat(mapUserInfo.get("lat"));//纬度
        new UserInfo(mContext).setCity(mapUserInfo.get("city"));//城市
        new UserInfo(mContext).setGaodeStreet(mapUserInfo.get("gaodeStreet"));//高德返回的街道信息
        new UserInfo(mContext).setGaodeCity(mapUserInfo.get("gaodeCity"));//高德返回的城市信息
        new UserInfo(mContext).setGaodeDistrict(mapUserInfo.get("gaodeDistrict"));//高德返回的区县信息
        new UserInfo(mContext).setSex(mapUserInfo.get("sex"));//性别
        new UserInfo(mContext).setIsSwitch(mapUserInfo.get("isSwitch"));//是否拉起
    }

    /**
     * 获取缓存大小
     */
    private void setCacheSize() {
        try {
            // Any exception from reading the size is printed, and tvCacheSize keeps its previous
            // text.
            String size = CleanMessageUtil.getTotalCacheSize(mContext);
            tvCacheSize.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击清理缓存
     */
    private void clickCashe() {
        // These casts depend on the element order produced by creatClearCacheDialog.
        final Dialog dialog = (Dialog) objects.get(0);//获取弹出的提示框
        final TextView tvYes = (TextView) objects.get(1);//获取同意按钮
        final TextView tvNo = (TextView) objects.get(2);//获取取消按钮

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                继续清理
                getDate();
                CleanMessageUtil.clearAllCache(mContext);
                setDate();
                //获取缓存大小
                setCacheSize();
                dialog.dismiss();
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; nothing is cleared.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the activity keeps the logout loop from calling finish on an activity that has
        // already been destroyed.
        MyApplication.removeActivity(this);
    }
}
