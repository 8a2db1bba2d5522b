/*
 * Replaces only the status bar step of its parent, painting the bar black from API 21 on without
 * setting the light icon flag, so the icons stay light.
 */
package com.example.dbh91.homies.view.customize_view;

import android.graphics.Color;
import android.os.Build;

/**
 * 深色状态栏、浅色图标的Activity; 布局设置后同样依次调用initView和initListener。
 */
public abstract class LightStatusBarActivity extends DarkStatusBarActivity {

    @Override
    protected void styleStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }
}
