/*
 * Stand-in for AutoLayout's AutoUtils (not served in a fitting form): scales a view's fixed pixel
 * sizes, margins and paddings by the screen width over the design width of the manifest's
 * meta-data design_width; without that meta-data the view is left as it is.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {

    public static void autoSize(View view) {
        float scale = scale(view.getContext());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (scale == 1f || params == null) {
            return;
        }
        if (params.width > 0) {
            params.width = Math.round(params.width * scale);
        }
        if (params.height > 0) {
            params.height = Math.round(params.height * scale);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
            m.setMargins(Math.round(m.leftMargin * scale), Math.round(m.topMargin * scale),
                    Math.round(m.rightMargin * scale), Math.round(m.bottomMargin * scale));
        }
        view.setPadding(Math.round(view.getPaddingLeft() * scale), Math.round(view.getPaddingTop() * scale),
                Math.round(view.getPaddingRight() * scale), Math.round(view.getPaddingBottom() * scale));
        view.setLayoutParams(params);
    }

    private static float scale(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            int designWidth = info.metaData == null ? 0 : info.metaData.getInt("design_width");
            return designWidth <= 0 ? 1f : context.getResources().getDisplayMetrics().widthPixels / (float) designWidth;
        } catch (PackageManager.NameNotFoundException e) {
            return 1f;
        }
    }
}
