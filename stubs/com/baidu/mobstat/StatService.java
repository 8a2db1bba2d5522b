/*
 * Plain stand-in for Baidu Mobile Stats (a statistics service that can't be had here): nothing is
 * sent.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void start(Context context) {
    }
}
