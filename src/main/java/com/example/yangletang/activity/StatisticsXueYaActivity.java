/*
 * Shows a blood-pressure statistics screen with a list of 30 identical rows, all inflated from one
 * list-item layout and carrying no data; the back area finishes the activity.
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

/**
 * 血压数据统计
 *
 */
public class StatisticsXueYaActivity extends BaseActivity implements View.OnClickListener {

	// 标题
	private String title = "血压统计";
	// 返回
	private RelativeLayout rlBack;
	// 标题
	private TextView tvTitle;
	// ListView
	private ListView lvXueYaStatistic;
	// Adapter
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_xueya_statistics);
		initView();
	}

	/**
	 * The suppressed lint checks match getView, which inflates a fresh row on each call, ignores
	 * convertView and passes a null parent.
	 */
	@SuppressLint({ "ViewHolder", "InflateParams" })
	private void initView() {

		// 返回
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);
		// 标题
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);
		
		lvXueYaStatistic = (ListView) findViewById(R.id.lv_xueya_statistics);

		adapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(StatisticsXueYaActivity.this).inflate(R.layout.m_list_item_paibian_statistics, null);
				return view;
			}

			@Override
			public long getItemId(int position) {
				// With no data behind the rows, each position gets id 0 and a null item.
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				// The row count is fixed at 30 regardless of any data.
				return 30;
			}
		};
		
		lvXueYaStatistic.setAdapter(adapter);
		// Setting the divider to null draws no separator between rows.
		lvXueYaStatistic.setDivider(null);

	}

	@Override
	public void onClick(View v) {

		// Only the back area's id is handled; any other click has no effect.
		switch (v.getId()) {
		case R.id.rl_back:

			finish();

			break;
		}

	}
}
