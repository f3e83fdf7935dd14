/*
 * Shows a blood-glucose statistics screen whose list holds 30 identical rows, each inflated from
 * the same list-item layout with no data bound to it; tapping the back area closes the screen.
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
 * 血糖数据统计
 *
 */
public class StatisticsXueTangActivity extends BaseActivity implements View.OnClickListener {

	// 标题
	private String title = "血糖统计";
	// 返回
	private RelativeLayout rlBack;
	// 标题
	private TextView tvTitle;
	private ListView lvXueTangStatistic;
	
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_xuetang_statistics);
		
		initView();
	}

	/**
	 * The suppressed lint checks match getView, which inflates a new row on every call without
	 * reusing convertView and with a null parent.
	 */
	@SuppressLint({ "ViewHolder", "InflateParams" })
	private void initView() {

		// 返回
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);
		// 标题
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);
		
		lvXueTangStatistic = (ListView) findViewById(R.id.lv_xuetang_statistics);
		
		adapter = new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = LayoutInflater.from(StatisticsXueTangActivity.this).inflate(R.layout.m_list_item_paibian_statistics, null);
				return view;
			}
			
			@Override
			public long getItemId(int position) {
				// Rows have no backing data, so every position reports id 0 and a null item.
				return 0;
			}
			
			@Override
			public Object getItem(int position) {
				return null;
			}
			
			@Override
			public int getCount() {
				// Fixed row count: the list always shows 30 rows.
				return 30;
			}
		};
		
		lvXueTangStatistic.setAdapter(adapter);
		// A null divider removes the separator lines between rows.
		lvXueTangStatistic.setDivider(null);
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_back:

			finish();

			break;
		}

	}
	
	
}
