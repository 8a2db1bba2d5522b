package com.example.dbh91.homies.view.ui.activity;

import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;

/**
 * 帖子详情等白色顶栏页面的Activity: 白色状态栏、深色图标, 布局设置后依次调用initView和initListener。
 */
public abstract class MyStatusBarActivity extends DarkStatusBarActivity {
}
