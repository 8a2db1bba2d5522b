package com.example.dbh91.homies.utils;

import android.app.Activity;
import android.app.Application;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: starts xUtils and keeps the open activities, so that a login or a logout can
 * finish them all. Its state is static: callers also reach it through new MyApplication().
 */
public class MyApplication extends Application {

    public static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
