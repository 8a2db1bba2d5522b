/*
 * Sets a TextView's typeface from an assets font file and formats a millisecond count as
 * zero-padded minutes and seconds.
 */
package com.example.dbh91.homies.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.Locale;

public class MyUtils {

    /**
     * 设置字体
     *
     * @param fontName assets中的字体文件名
     */
    public static void setFontStyle(Context context, TextView textView, String fontName) {
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
    }

    /**
     * 毫秒转为 分:秒
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        // Minutes are not capped: 125,000 ms gives "02:05" and 3,725,000 ms "62:05".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
