/*
 * Hands a fixed list of fragments to a ViewPager: page i is the fragment at index i, and the page
 * count is the list's size.
 */
package com.example.yangletang.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages a list of fragments in order, one page each.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list itself is kept, so its order decides the page order.
     */
    private ArrayList<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when it has no fragment for that page yet;
        // positions run from 0 to size minus one.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
