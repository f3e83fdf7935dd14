/*
 * Temperature statistics screen whose list always shows 30 copies of the same row layout, bound to
 * no data; the back area in the title bar closes it.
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

public class StatisticsTiWenActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private RelativeLayout rlBack;
	private TextView tvTitle;

	private ListView lvTiWenStatistic;
	/**
	 * The anonymous adapter fixes the count at 30 rows. getItem returns null and getItemId returns
	 * 0 for every position, so positions carry no data.
	 */
	private BaseAdapter adapter;

	private String title = "体温统计";
	private RoundProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_tiwen_statistics);
		initView();
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	private void initView() {
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);

		lvTiWenStatistic = (ListView) findViewById(R.id.lv_tiwen_statistics);
		adapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Inflates a fresh row on each call and ignores convertView, so no row is reused
				// and nothing in the row is filled in.
				return LayoutInflater.from(StatisticsTiWenActivity.this)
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
		lvTiWenStatistic.setAdapter(adapter);
		lvTiWenStatistic.setDivider(null);
	}

	@Override
	public void onClick(View v) {
		// rl_back is the only view registered with this listener; any other id falls to the
		// default and does nothing.
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		default:
			break;
		}
	}
}
