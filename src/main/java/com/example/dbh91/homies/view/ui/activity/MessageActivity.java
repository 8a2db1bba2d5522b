/*
 * Shows a two-page messages screen, chat and notices, in a pager with swiping turned off, where
 * pages are switched through a sliding tab strip and a tap on the back area closes the screen.
 * Each page fragment gets a "selectTitle" argument, "Chat" or "Notice", which is separate from the
 * Chinese titles shown on the tabs. The activity is added to the application's list on create and
 * removed on destroy.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.view.adapter.MainFragmentsAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.example.dbh91.homies.view.customize_view.NoScrollViewPager;
import com.example.dbh91.homies.view.ui.fragment.MessageChildrenFragmentForChat;
import com.example.dbh91.homies.view.ui.fragment.MessageChildrenFragmentForNotice;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

//消息页
public class MessageActivity extends DarkStatusBarActivity {
    private AutoRelativeLayout arlBack;
    private NoScrollViewPager vpMyMessage;
    private Context mContext;
    private ArrayList<Fragment> fragments;
    private MainFragmentsAdapter fragmentsAdapter;
    private SlidingTabLayout tabLayoutMessage;
    /**
     * Displayed tab titles, one for each fragment in list order; their count must match the two
     * pages set on the pager.
     */
    private String[] tabTitles = {"聊天", "通知"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        MyApplication.addActivity(this);
        initFragment();
    }

    @Override
    protected void initView() {
        mContext = this;
        arlBack = (AutoRelativeLayout) findViewById(R.id.arlBack);
        vpMyMessage = (NoScrollViewPager) findViewById(R.id.vpMyMessage);
        // Swiping is off, so pages change only through the tab strip.
        vpMyMessage.setNoScroll(true);
        tabLayoutMessage = (SlidingTabLayout) findViewById(R.id.tabLayoutMessage);
    }

    /**
     * Uses vpMyMessage and tabLayoutMessage, so initView must already have assigned them.
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        String[] tabTitle = new String[]{"Chat", "Notice"};
        Bundle bundleChat = new Bundle();
        bundleChat.putString("selectTitle", tabTitle[0]);
        MessageChildrenFragmentForChat chat = new MessageChildrenFragmentForChat();
        chat.setArguments(bundleChat);
        Bundle bundleNotice = new Bundle();
        bundleNotice.putString("selectTitle", tabTitle[1]);
        MessageChildrenFragmentForNotice notice = new MessageChildrenFragmentForNotice();
        notice.setArguments(bundleNotice);
        fragments.add(chat);
        fragments.add(notice);
        fragmentsAdapter = new MainFragmentsAdapter(getSupportFragmentManager(), fragments);
        vpMyMessage.setAdapter(fragmentsAdapter);
        vpMyMessage.setCurrentItem(0);
        // Called after setAdapter because the tab strip takes its pages from the pager; the labels
        // come from tabTitles, not from the argument strings.
        tabLayoutMessage.setViewPager(vpMyMessage,tabTitles);
    }

    @Override
    protected void initListener() {
        arlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }
}
