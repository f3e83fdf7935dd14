/*
 * Shows bowel-movement statistics as two ring progress bars and two day counts, all taken from
 * fragment arguments. newInstance packs the four ints into the arguments, onCreate reads them back
 * into fields, and initView, run from onViewCreated, draws them.
 */
package com.example.yangletang.fragment.health_center;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.custom_commonent.others.RoundProgressBar;

/**
 * 排便统计
 */
public class StatisticPaiBianPart2Fragment extends Fragment {
    private int progress1;
    private int progress2;
    private int totalDayDefecate;
    private int totalDaySmooth;
    private RoundProgressBar progressBarAllTime;
    private RoundProgressBar progressBarTongchang;

    /**
     * The values are stored as fragment arguments, so they are available again when the framework
     * recreates the fragment.
     */
    public static StatisticPaiBianPart2Fragment newInstance(int progress1, int progress2, int totalDayDefecate, int totalDaySmooth) {
        StatisticPaiBianPart2Fragment fragment = new StatisticPaiBianPart2Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("progress1", progress1);
        bundle.putInt("progress2", progress2);
        bundle.putInt("totalDayDefecate", totalDayDefecate);
        bundle.putInt("totalDaySmooth", totalDaySmooth);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, all four values stay 0.
        if (bundle != null) {
            progress1 = bundle.getInt("progress1");
            Log.e("devlog","onCreate.progress1------------------------------"+progress1);
            progress2 = bundle.getInt("progress2");
            totalDayDefecate = bundle.getInt("totalDayDefecate");
            totalDaySmooth = bundle.getInt("totalDaySmooth");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.m_fragment_statistic_paibian, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        progressBarAllTime = (RoundProgressBar) view.findViewById(R.id.progress_bar_all);
        progressBarAllTime.setRoundWidth(10);
        // The first ring uses the bar's default color (null), while the second ring is given one
        // fixed color.
        progressBarAllTime.reset(new int[]{progress1}, null);
        progressBarTongchang = (RoundProgressBar) view.findViewById(R.id.progress_bar_tongchang);
        progressBarTongchang.setRoundWidth(10);
        int[] color = { Color.parseColor("#7EC196")};
        progressBarTongchang.reset(new int[]{progress2}, color);
        // Labels place the counts inside fixed text; for example, totalDayDefecate 12 gives
        // "排便12天".
        String defecate = "排便" + totalDayDefecate + "天";
        String smooth = "排便通畅" + totalDaySmooth + "天";
        ((TextView) view.findViewById(R.id.tv_defecate)).setText(defecate);
        ((TextView) view.findViewById(R.id.tv_smooth)).setText(smooth);
    }
}
