/*
 * Heart rate statistics screen built like the temperature list screen. Its list has 30 rows, each
 * a fresh inflate of m_list_item_paibian_statistics with nothing filled in, under a title bar
 * whose back area finishes the activity.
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

public class StatisticsXinLvActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private RelativeLayout rlBack;
	private TextView tvTitle;

	private ListView lvXinLvStatistic;
	private BaseAdapter adapter;

	private String title = "心率统计";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_xinlv_statistics);
		initView();
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	private void initView() {
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);

		lvXinLvStatistic = (ListView) findViewById(R.id.lv_xinlv_statistics);
		// getCount fixes the list at 30 rows. getItem returns null and getItemId returns 0, so
		// positions carry no data.
		adapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is ignored, so every call inflates a new row.
				return LayoutInflater.from(StatisticsXinLvActivity.this)
						.inflate(R.layout.m_list_item_paibian_statistics, null);
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return 30;
			}
		};
		lvXinLvStatistic.setAdapter(adapter);
		lvXinLvStatistic.setDivider(null);
	}

	@Override
	public void onClick(View v) {
		// rl_back is the only view registered with this listener; other ids fall to the default
		// and do nothing.
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
	}

}
