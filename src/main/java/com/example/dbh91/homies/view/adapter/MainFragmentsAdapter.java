/*
 * Serves a fixed list of Fragments to a ViewPager, mapping each page position straight to the list
 * index.
 */
package com.example.dbh91.homies.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager中的一组Fragment
 */
public class MainFragmentsAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, so the page count follows the list's current size.
     */
    private final ArrayList<Fragment> fragments;

    public MainFragmentsAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already
        // attached to the FragmentManager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
