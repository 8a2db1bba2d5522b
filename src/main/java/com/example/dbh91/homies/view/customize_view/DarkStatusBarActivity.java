/*
 * Hooks into setContentView(int) to style the status bar and then call the subclass's initView and
 * initListener.
 */
package com.example.dbh91.homies.view.customize_view;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 白色状态栏、深色图标的Activity。setContentView设置布局后依次调用initView和initListener,
 * 子类在onCreate中setContentView之后即可使用控件。
 */
public abstract class DarkStatusBarActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        // Only this overload runs the hooks; setting content with a View does not call initView or
        // initListener.
        super.setContentView(layoutResID);
        styleStatusBar();
        initView();
        initListener();
    }

    protected void styleStatusBar() {
        // The light status bar flag exists only from API 23, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected abstract void initView();

    protected abstract void initListener();
}
