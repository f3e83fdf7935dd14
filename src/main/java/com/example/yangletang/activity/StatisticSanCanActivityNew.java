/*
 * Builds the second panel of a statistics screen on top of BaseStatisticActivity. After the base
 * onCreate, it inflates a layout and sets two fixed progress values, 30 and 60, on its
 * RoundProgressBar. It then detaches the ll_part2 block from the inflated root and places it into
 * the inherited rlPart2 container. The overridden hooks return 0 or null and request() does
 * nothing.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseStatisticActivity;
import com.example.yangletang.custom_commonent.others.RoundProgressBar;

import java.util.ArrayList;

public class StatisticSanCanActivityNew extends BaseStatisticActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, because it needs rlPart2 to be non-null before adding to it.
        initSubView();
    }

    @Override
    protected int getImage() {
        return 0;
    }

    @Override
    protected ArrayList<ArrayList<Boolean>> getDisplayData() {
        return null;
    }

    @Override
    protected void request(String date) {
    }

    @Override
    protected Fragment initFragment() {
        return null;
    }

    private void initSubView() {
        // Inflated without a parent; only the ll_part2 child is kept.
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.m_fragment_statistic_sancan_new, null);

        LinearLayout llSanCan = (LinearLayout) view.findViewById(R.id.ll_part2);
        RoundProgressBar pbSanCan = (RoundProgressBar) view.findViewById(R.id.progress_bar);
        // Two fixed values, 30 and 60, are passed to reset with a null second argument.
        int[] progresses = new int[2];
        progresses[0] = 30;
        progresses[1] = 60;
        pbSanCan.reset(progresses, null);

        // 清空原有视图层次
        view.removeAllViews();
        // Works only because removeAllViews above detached llSanCan: Android throws
        // IllegalStateException when a view that still has a parent is added to another.
        rlPart2.addView(llSanCan);
    }

}
