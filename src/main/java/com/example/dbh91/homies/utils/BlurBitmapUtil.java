/*
 * Blurs a window snapshot: getDrawing renders the decor view into a bitmap, and blurBitmap shrinks
 * it by SCALE, then runs boxBlur over rows and then columns, which together average each pixel
 * over a square of neighbours.
 */
package com.example.dbh91.homies.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 高斯模糊背景: 截取窗口, 缩小后在像素上做盒式模糊
 */
public class BlurBitmapUtil {

    /** 模糊前先缩小的倍数 */
    private static final int SCALE = 4;

    /**
     * 当前窗口的截图
     */
    public static Bitmap getDrawing(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // max(1, ...) covers a view not laid out yet, whose size of 0 createBitmap would reject.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * @param radius 模糊半径(像素), 0到25
     */
    public static Bitmap blurBitmap(Context context, Bitmap image, float radius) {
        int width = Math.max(1, image.getWidth() / SCALE);
        int height = Math.max(1, image.getHeight() / SCALE);
        Bitmap bitmap = Bitmap.createScaledBitmap(image, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        // The radius is capped at 25, then divided by SCALE to suit the smaller bitmap: 20 gives
        // 5, 25 gives 6, and anything under 7.5 gives the floor of 1.
        int r = Math.max(1, Math.min(25, Math.round(radius)) / SCALE);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        boxBlur(pixels, width, height, r, true);
        boxBlur(pixels, width, height, r, false);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** 每个像素取其行(或列)上前后r个像素的平均值 */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Each row or column is copied into line first, so averages read the original values even
        // after earlier pixels of that line are overwritten.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                // Near an edge the window is cut short and n counts only real pixels: with r = 5
                // the first pixel averages 6 values, a middle one 11.
                for (int j = Math.max(0, i - r); j <= Math.min(length - 1, i + r); j++) {
                    int c = line[j];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    n++;
                }
                pixels[horizontal ? l * width + i : i * width + l] = (a / n) << 24 | (red / n) << 16 | (green / n) << 8 | blue / n;
            }
        }
    }
}
