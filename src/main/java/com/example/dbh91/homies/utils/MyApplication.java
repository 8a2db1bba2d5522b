/*
 * Runs x.Ext.init and registers WX_APP_ID with the WeChat SDK when the process starts, then serves
 * as a static registry: a list of activities, references to four particular activities, and a tag
 * flag with its label. All of it lives in static fields shared across the process.
 */
package com.example.dbh91.homies.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.example.dbh91.homies.view.ui.activity.HomePostSearchActivity;
import com.example.dbh91.homies.view.ui.activity.LoginAndRegisterActivity;
import com.example.dbh91.homies.view.ui.activity.MainActivity;
import com.example.dbh91.homies.view.ui.activity.ReleaseImageActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: starts xUtils and WeChat, and keeps the open activities, so that a login or a
 * logout can finish them all. Its state is static: callers also reach it through new MyApplication().
 */
public class MyApplication extends Application {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * Holds strong references, so each addActivity needs a matching removeActivity; a duplicate
     * add leaves two entries and remove drops only the first.
     */
    public static List<Activity> activities = new ArrayList<>();
    public static IWXAPI iwxapi;
    /** 广场二级页面选了标签后置为true，帖子列表据此以新标签重新加载 */
    public static boolean isErJi;
    private static String lable;

    /**
     * These four references keep their activity until replaced or, for the search page, cleared by
     * finishHomePostSearchActivity.
     */
    private static MainActivity mainActivity;
    private static LoginAndRegisterActivity loginAndRegisterActivity;
    private static ReleaseImageActivity releaseImageActivity;
    private static HomePostSearchActivity homePostSearchActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        iwxapi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // registerApp follows createWXAPI on the same iwxapi, which other code reads from the
        // static field.
        iwxapi.registerApp(WX_APP_ID);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

    public static void setLoginAndRegisterActivity(LoginAndRegisterActivity activity) {
        loginAndRegisterActivity = activity;
    }

    public static void setReleaseImageActivity(ReleaseImageActivity activity) {
        releaseImageActivity = activity;
    }

    public static void setHomePostSearchActivity(HomePostSearchActivity activity) {
        homePostSearchActivity = activity;
    }

    /** 搜索结果页取消时，连同搜索页一起关闭 */
    public static void finishHomePostSearchActivity() {
        if (homePostSearchActivity != null) {
            homePostSearchActivity.finish();
            // Nulling after finish makes a second call a no-op.
            homePostSearchActivity = null;
        }
    }

    public static void setIsErJi(boolean erJi) {
        isErJi = erJi;
    }

    public static void setLable(String label) {
        lable = label;
    }

    public static String getLable() {
        return lable;
    }

    public Tencent getTencent(Context context) {
        // Calls Tencent.createInstance with QQ_APP_ID each time; this method keeps no instance of
        // its own.
        return Tencent.createInstance(QQ_APP_ID, context);
    }
}
