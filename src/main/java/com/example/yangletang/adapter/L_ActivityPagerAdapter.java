/*
 * Supplies three status tabs to a pager, each backed by a fragment from the list given at
 * construction. Before a page's fragment is returned, its arguments get a "state" of 1, 2 or 3 for
 * positions 0, 1 and 2, in the same order as the titles.
 */
package com.example.yangletang.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.yangletang.fragment.activitysmanager.L_ActivitiesFragment;

import java.util.ArrayList;

public class L_ActivityPagerAdapter extends FragmentPagerAdapter {



    private ArrayList<Fragment> fragments;             //fragment列表
    String title[] = {"报名中", "进行中", "已结束"};


    public L_ActivityPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {

        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {


        // Each list entry must be an L_ActivitiesFragment, or this cast throws ClassCastException,
        // and the list needs at least three entries.
        L_ActivitiesFragment fragment = (L_ActivitiesFragment) fragments.get(position);

        Bundle bundle = new Bundle();                                                                       //传入对应的状态
        if (position == 0) {
            bundle.putInt("state",1);
            fragment.setArguments(bundle);
        } else if (position == 1) {
            bundle.putInt("state",2);
            fragment.setArguments(bundle);

        } else if (position == 2) {
            bundle.putInt("state",3);
            fragment.setArguments(bundle);
        }

        return fragment;

    }


    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so fragments past the third are never shown.
        return title.length;
    }


}
