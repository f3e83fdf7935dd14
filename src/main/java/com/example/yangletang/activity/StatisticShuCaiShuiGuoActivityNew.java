/*
 * Does the same as the three-meal statistics screen but for vegetables and fruit: it inflates its
 * own layout, gives the progress bar one fixed value of 30, and moves the ll_part2 block into the
 * inherited rlPart2 container. The base-class hooks are overridden with 0, null or empty bodies.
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

public class StatisticShuCaiShuiGuoActivityNew extends BaseStatisticActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate so that rlPart2 is non-null when the panel is added.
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
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.m_fragment_statistic_shucaishuiguo_new, null);

        LinearLayout llVegetableAndFruit = (LinearLayout) view.findViewById(R.id.ll_part2);
        // A single fixed value of 30 is passed to reset with a null second argument.
        int[] progresses = new int[1];
        progresses[0] = 30;

        RoundProgressBar pbVegetableAndFruit = (RoundProgressBar) view.findViewById(R.id.progress_bar);
        pbVegetableAndFruit.reset(progresses, null);

        // 清空原有视图层次
        view.removeAllViews();
        // llVegetableAndFruit has no parent after removeAllViews above; adding it while still
        // attached would throw IllegalStateException.
        rlPart2.addView(llVegetableAndFruit);
    }

}
