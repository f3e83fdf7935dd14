/*
 * Exercise statistics screen that shows fixed content: a round progress bar set to 40 and a list
 * of 30 identical rows inflated from a list-item layout, with no data bound to them. The back row
 * closes the screen.
 */
package com.example.yangletang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.others.RoundProgressBar;

public class StatisticsYunDongActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private String title = "运动统计";

    private ListView lvPaiBianStatistic;
    private BaseAdapter adapter;

    private RoundProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_yundong_statistics);
        initView();
    }

    /**
     * The ViewHolder lint warning is suppressed because getView inflates a new row on every call
     * and ignores convertView.
     */
    @SuppressLint("ViewHolder")
    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);

        progressBar = (RoundProgressBar) findViewById(R.id.progress_bar);
        // The ring gets width 10 and a single progress value of 40; null is passed in place of a
        // color array.
        progressBar.setRoundWidth(10);
        int[] progresses = new int[1];
        progresses[0] = (int) 40;
        progressBar.reset(progresses, null);

        lvPaiBianStatistic = (ListView) findViewById(R.id.lv_yundong_statistics);
        adapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return LayoutInflater.from(StatisticsYunDongActivity.this).inflate(R.layout.m_list_item_paibian_statistics, null);
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            // The list always has 30 rows; getItem returns null and getItemId returns 0 for every
            // position, so no row carries its own data.
            @Override
            public int getCount() {
                return 30;
            }
        };

        lvPaiBianStatistic.setAdapter(adapter);
        lvPaiBianStatistic.setDivider(null);

    }

    @Override
    public void onClick(View v) {
        // Only rl_back is registered with this listener; tapping it finishes the activity.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
