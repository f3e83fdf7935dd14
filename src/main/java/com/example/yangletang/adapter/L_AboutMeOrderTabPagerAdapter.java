/*
 * Pages through a caller-supplied list of fragments and gives each one a Status argument from a
 * parallel int array. The Status array must hold at least as many entries as there are fragments.
 */
package com.example.yangletang.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class L_AboutMeOrderTabPagerAdapter extends FragmentPagerAdapter{
    private ArrayList<Fragment> fragments;
    private Fragment TempFragment;
    Bundle bundle;
    private int[] Status;
    public L_AboutMeOrderTabPagerAdapter(FragmentManager fm,
                                         ArrayList<Fragment> orderTabFragments,int[] OrderFragmentStatus) {
        super(fm);
        fragments = orderTabFragments;
        Status = OrderFragmentStatus;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call builds a new Bundle and calls setArguments. Android throws if the fragment is
        // already active, so each fragment should be handed out only once.
        TempFragment = fragments.get(position);
        bundle = new Bundle();
        bundle.putInt("Status",Status[position]);
        TempFragment.setArguments(bundle);
        return TempFragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
