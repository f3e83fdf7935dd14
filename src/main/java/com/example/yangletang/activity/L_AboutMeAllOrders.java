/*
 * Lists the user's orders and serves as the way into the per-status order screen. assignViews sets
 * the title, finds three status rows and fills the order ListView with an L_AboutMeOrderAdapter.
 * Tapping a status row starts L_AboutMeAllOrdersDetail with a BarStatus extra of 1, 2 or 3, which
 * that screen turns into the selected tab; the back area finishes the activity.
 */
package com.example.yangletang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.adapter.L_AboutMeOrderAdapter;
import com.example.yangletang.base.BaseActivity;

/**
 * 我的-->全部订单
 * 
 */
public class L_AboutMeAllOrders extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_backtitlebar_back;
	private TextView tv_backtitlebar_message;

	private LinearLayout llAboutMeAllOrdersPay;
	private LinearLayout llAboutmeAllOrdersReceipt;
	private LinearLayout llAboutmeAllOrdersReceipted;
	
	private ListView lvAboutmeAllOrdersContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// InitListener attaches to the four views found in assignViews, so it has to run after
		// InitView.
		InitView();
		InitListener();
	}

	/**
	 * 事件初始化
	 */
	private void InitListener() {
		rl_backtitlebar_back.setOnClickListener(this);
		llAboutMeAllOrdersPay.setOnClickListener(this);
		llAboutmeAllOrdersReceipt.setOnClickListener(this);
		llAboutmeAllOrdersReceipted.setOnClickListener(this);
	}

	/**
	 * 初始化
	 */
	private void InitView() {
		setContentView(R.layout.l_aboutme_allorders);
		assignViews();
	}

	/**
	 * 实例化设置
	 */
	private void assignViews() {
		rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tv_backtitlebar_message.setText("全部订单");
		
		llAboutMeAllOrdersPay = (LinearLayout) findViewById(R.id.ll_AboutMeAllOrdersPay);
		llAboutmeAllOrdersReceipt = (LinearLayout) findViewById(R.id.ll_AboutmeAllOrdersReceipt);
		llAboutmeAllOrdersReceipted = (LinearLayout) findViewById(R.id.ll_AboutmeAllOrdersReceipted);
		
		lvAboutmeAllOrdersContent = (ListView) findViewById(R.id.lv_AboutmeAllOrdersContent);
		
		lvAboutmeAllOrdersContent.setAdapter(new L_AboutMeOrderAdapter(this,1));
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click and shared by the three status cases, which differ only in
		// the BarStatus value; in the back case it is simply dropped.
		Intent WaitPayIntent = new Intent(this,L_AboutMeAllOrdersDetail.class);
		switch (v.getId()) {
		case R.id.rl_backtitlebar_back:
			finish();
			break;
		case R.id.ll_AboutMeAllOrdersPay:
			/**
			 * BarStatus：要选中的Tab（1等待支付，2等待收货，3已收货）
			 */
			WaitPayIntent.putExtra("BarStatus", 1);
			startActivity(WaitPayIntent);
			
			break;
		case R.id.ll_AboutmeAllOrdersReceipt:
			// 2 makes the detail screen check the wait-for-receipt button and show pager page 1.
			WaitPayIntent.putExtra("BarStatus", 2);
			startActivity(WaitPayIntent);
			break; 
			
		case R.id.ll_AboutmeAllOrdersReceipted:
			// 3 maps to the received button and pager page 2 in the detail screen.
			WaitPayIntent.putExtra("BarStatus", 3);
			startActivity(WaitPayIntent);
			break;
		default:
			break;
		}
	}
}
