/*
 * Builds the home screen: three HomeFragmentForChildren pages in a ViewPager tied to a
 * SlidingTabLayout, plus buttons that open HomePostSearchActivity and MessageActivity.
 * onCreateView inflates the layout, finds the views, wires the buttons and then builds the pages,
 * in that order because the later steps use the fields initView fills. Each page learns which list
 * to load only from its selectTitle argument.
 */
package com.example.dbh91.homies.view.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.dbh91.homies.R;
import com.example.dbh91.homies.view.adapter.MainFragmentsAdapter;
import com.example.dbh91.homies.view.ui.activity.HomePostSearchActivity;
import com.example.dbh91.homies.view.ui.activity.MessageActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;

/**
 * 首页: 推荐、关注、附近三个帖子列表, 以及搜索和消息入口
 */
public class HomeFragment extends Fragment {

    private SlidingTabLayout tabLayoutHome;
    private ViewPager vpHomePosts;
    private AutoRelativeLayout arlSearch;
    private AutoRelativeLayout arlMessage;

    /**
     * Shown labels in page order; the tab strip takes them as given, so their count must stay
     * equal to the number of pages initFragment builds.
     */
    private String[] tabTitles = {"推荐", "关注", "附近"};
    private View view;
    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, null);
        mContext = getActivity();
        initView();
        initListener();
        initFragment();
        return view;
    }

    private void initView() {
        tabLayoutHome = (SlidingTabLayout) view.findViewById(R.id.tabLayoutHome);
        tabLayoutHome.setTabSpaceEqual(true);
        vpHomePosts = (ViewPager) view.findViewById(R.id.vpHomePosts);
        arlSearch = (AutoRelativeLayout) view.findViewById(R.id.arlSearch);
        arlMessage = (AutoRelativeLayout) view.findViewById(R.id.arlMessage);
    }

    private void initFragment() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // 每页的"selectTitle"决定该页请求的列表, 与tabTitles一一对应
        String[] tabTitle = new String[]{"Recommend", "Attention", "Nearby"};
        for (int i = 0; i < tabTitle.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putString("selectTitle", tabTitle[i]);
            HomeFragmentForChildren homeFragmentForChildren = new HomeFragmentForChildren();
            homeFragmentForChildren.setArguments(bundle);
            fragments.add(homeFragmentForChildren);
        }
        // getChildFragmentManager is used because the pages live inside this fragment rather than
        // directly in the activity.
        vpHomePosts.setAdapter(new MainFragmentsAdapter(getChildFragmentManager(), fragments));
        // A limit of 2 with three pages keeps every page alive: from page 0 both others are within
        // two steps, so switching tabs never rebuilds a list.
        vpHomePosts.setOffscreenPageLimit(2);
        vpHomePosts.setCurrentItem(0);
        // Bound last, after the adapter exists, so the tab strip can read the pages it labels.
        tabLayoutHome.setViewPager(vpHomePosts, tabTitles);
    }

    private void initListener() {
        arlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HomePostSearchActivity.class));
            }
        });
        arlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, MessageActivity.class));
            }
        });
    }
}
