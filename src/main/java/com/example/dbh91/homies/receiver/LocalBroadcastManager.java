/*
 * Wraps the support library's LocalBroadcastManager so receivers register and unregister for
 * in-process broadcasts through this one type.
 */
package com.example.dbh91.homies.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * 应用内广播(推送消息)的注册, 交给support库的LocalBroadcastManager
 */
public class LocalBroadcastManager {

    private final android.support.v4.content.LocalBroadcastManager manager;

    private LocalBroadcastManager(Context context) {
        manager = android.support.v4.content.LocalBroadcastManager.getInstance(context);
    }

    /**
     * Builds a new wrapper on every call; registrations still land in the support library's shared
     * manager, so a receiver can be unregistered through any wrapper.
     */
    public static LocalBroadcastManager getInstance(Context context) {
        return new LocalBroadcastManager(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
