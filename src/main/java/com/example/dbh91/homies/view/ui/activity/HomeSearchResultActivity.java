/*
 * Shows the results of one search as three swipeable tabs over child fragments. initView reads the
 * keyword from the launching intent's "key" extra and shows it in the header, then initFragment
 * builds one HomePostSearchForChildrenFragment per tab, passing each its tab id and the keyword as
 * arguments. initListener wires the three ways out of the screen. The activity adds itself to
 * MyApplication's activity list in onCreate and removes itself in onDestroy.
 */
package com.example.dbh91.homies.view.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.utils.MyApplication;
import com.example.dbh91.homies.view.adapter.MainFragmentsAdapter;
import com.example.dbh91.homies.view.customize_view.DarkStatusBarActivity;
import com.example.dbh91.homies.view.ui.fragment.HomePostSearchForChildrenFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

/**
 * 综合搜索结果Activity
 */
public class HomeSearchResultActivity extends DarkStatusBarActivity {
    //标签类标
    private String[] tabTitles = new String[]{
            "综合", "用户", "帖子"
    };
    // 搜索界面取消按钮
    private TextView tvCancelSearch;
    // 搜索的内容
    private TextView tvSearch;
    // 整个搜索结果列表
    private AutoLinearLayout allSearchData;
    // 搜索值返回按钮
    private RelativeLayout arlSearchPosts;
    //搜索结果列表
    private SlidingTabLayout tabLayoutSearchData;
    // 搜索结果列表vp
    private ViewPager vpSearchList;
    // 上下文
    private Context mContext;
    /**
     * Pages the three child fragments into vpSearchList; it is created in initFragment, and the
     * tab strip is linked to the same ViewPager.
     */
    private MainFragmentsAdapter fragmentsAdapter;
    // 搜索的关键字
    private String searchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_search_result_activity);
        // Paired with the removeActivity call in onDestroy, so each registration has a matching
        // removal.
        MyApplication.addActivity(this);
    }

    @Override
    protected void initView() {
        // Kept for the click listeners and adapters that need a Context after initView returns.
        mContext = this;
        // 接收搜索的值
        searchKey = getIntent().getStringExtra("key");
        //取消
        tvCancelSearch = (TextView) findViewById(R.id.tvCancelSearch);
        // 搜索值返回按钮
        arlSearchPosts = (RelativeLayout) findViewById(R.id.arlSearchPosts);

        allSearchData = (AutoLinearLayout) findViewById(R.id.allSearchData);
        // 搜索的vp
        vpSearchList = (ViewPager) findViewById(R.id.vpSearchList);
        //搜索的内容
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        // The keyword is shown as the header text; tapping it closes this screen so the user can
        // search again.
        tvSearch.setText(searchKey);
        //顶部滑动栏
        tabLayoutSearchData = (SlidingTabLayout) findViewById(R.id.tabLayoutSearchData);

        // Must come after searchKey, vpSearchList and tabLayoutSearchData are set, because
        // initFragment reads all three.
        initFragment();
    }

    /**
     * Every listener here is set on a view found in initView, so initView must have run first or
     * these calls hit null fields.
     */
    @Override
    protected void initListener() {
        // 搜索界面取消按钮;[触发事件]:返回
        tvCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭搜索activity
                MyApplication.finishHomePostSearchActivity();
                // Cancel also closes the search screen through MyApplication before closing this
                // one; the other two exits close only this screen.
                finish();
            }
        });
        // 顶部返回按钮:返回上一页
        arlSearchPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 点击搜索内容:返回上一页重新搜索
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 初始化子Fragment(查找子Fragment在fragments)
     **/
    private void initFragment() {
        // Fragment的数据集合
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // 清除数据
        fragments.clear();
        // These ids go to each child as "selectTitle" and tell the children apart, while the tab
        // strip shows tabTitles; both arrays are matched by index, e.g. index 1 is "User" for the
        // fragment and "用户" on its tab, so reordering one requires the same change to the other.
        String[] tabTitle = {"Composite", "User", "Post"};
        // 遍历,设置对应title属性值
        for (int i = 0; i < tabTitle.length; i++) {
            //设置选中的title传递给子Fragment,区分子Fragment的显示内容
            Bundle bundle = new Bundle();
            // 选中的标题保存到bundle中
            bundle.putString("selectTitle", tabTitle[i]);
            // 搜索的关键字
            bundle.putString("key", searchKey);
            // A new fragment is made on each pass so that every tab owns its own Bundle of
            // arguments.
            HomePostSearchForChildrenFragment homePostSearchForChildrenFragment = new HomePostSearchForChildrenFragment();
            // 搜索的关键字保存下来，便于跳转传值
            homePostSearchForChildrenFragment.setArguments(bundle);
            fragments.add(homePostSearchForChildrenFragment);
        }
        // The list is in tab order, so page i of the ViewPager is fragment i; after the adapter is
        // set, page 0 is selected and the tab strip is bound to the pager with tabTitles.
        fragmentsAdapter = new MainFragmentsAdapter(getSupportFragmentManager(), fragments);
        // viewpager的填充
        vpSearchList.setAdapter(fragmentsAdapter);
        //初始化显示的数据
        vpSearchList.setCurrentItem(0);
        // SlidingTabLayout 和ViewPage联动设置
        tabLayoutSearchData.setViewPager(vpSearchList, tabTitles);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity call made in onCreate.
        MyApplication.removeActivity(this);
    }
}
