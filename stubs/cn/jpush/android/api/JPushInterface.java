/*
 * Plain stand-in for JPush's client (push needs its service, which can't be had here): keeps
 * whether push is started and stopped.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean started;
    private static boolean stopped;

    public static void init(Context context) {
        started = true;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return !started || stopped;
    }
}
