/*
 * Shows a logistics-detail screen: it inflates the layout, binds the product image, status,
 * carrier and order-number views, sets the title text and fills the tracking ListView with an
 * L_TimeLineAdapter built from this activity. The back area in the title bar is the one click
 * target, and it finishes the activity. Views are assigned in InitView before InitListener
 * attaches the listener.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.adapter.L_TimeLineAdapter;
import com.example.yangletang.base.BaseActivity;

/**
 * 我的——>物流详情
 * 
 * 
 */

public class L_AboutMeAllOrderDetailLogisticsManager extends BaseActivity implements View.OnClickListener
{
	// 商品图片
	private ImageView iv_LogisticsManagerPic;
	// 物流状态(运输中，已签收)
	private TextView tv_LogisticsManagerStatus;
	// 物流来源(yutong快递)
	private TextView tv_LogisticsManagerSource;
	// 订单号
	private TextView tv_LogisticsManagerCode;
	// 物流运输情况
	private ListView tv_LogisticsManagerContext;

	// title
	private RelativeLayout rl_backtitlebar_back;
	private TextView tv_backtitlebar_message;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// InitView must come first: InitListener dereferences rl_backtitlebar_back, which is null
		// until assignViews has run.
		InitView();
		InitListener();
	}

	/**
	 * 初始化
	 */
	private void InitView()
	{
		setContentView(R.layout.l_aboutme_logisticsmanager);
		assignViews();
	}

	/**
	 * 实例化
	 */
	private void assignViews()
	{
		// 商品图片
		iv_LogisticsManagerPic = (ImageView) findViewById(R.id.iv_LogisticsManagerPic);
		// 物流状态(运输中，已签收)
		tv_LogisticsManagerStatus = (TextView) findViewById(R.id.tv_LogisticsManagerStatus);
		// 物流来源(yutong快递)
		tv_LogisticsManagerSource = (TextView) findViewById(R.id.tv_LogisticsManagerSource);
		// 订单号
		tv_LogisticsManagerCode = (TextView) findViewById(R.id.tv_LogisticsManagerCode);
		// 物流运输情况
		tv_LogisticsManagerContext = (ListView) findViewById(R.id.tv_LogisticsManagerContext);

		// 标题栏
		rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tv_backtitlebar_message.setText("查看物流");
		
		// The adapter receives only the activity as context; no tracking entries are passed in
		// here, so whatever rows the list shows come from the adapter itself.
		tv_LogisticsManagerContext.setAdapter(new L_TimeLineAdapter(this));
	}

	/**
	 * 事件监听初始化
	 */
	private void InitListener()
	{
		rl_backtitlebar_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Only the back area is matched; other ids fall to default and are ignored.
		switch (v.getId())
		{
		case R.id.rl_backtitlebar_back:
			finish();
			break;

		default:
			break;
		}
	}

}
