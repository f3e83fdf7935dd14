/*
 * Builds the add-shipping-address screen: onCreate inflates the layout, looks up the name, region,
 * detail, postcode and phone fields and the shared title bar, then wires clicks. The title bar's
 * second slot is made visible and labelled as a save action. The back area is the one view given a
 * listener here, and its click closes the activity. InitView must run before InitListener because
 * the listener goes onto a field that assignViews fills in.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;

/**
 * 我的——>添加收货地址
 * 
 */
public class L_AboutMeAddShippingAddress extends BaseActivity implements View.OnClickListener {

	/********** title,标题栏 ***********/
	private RelativeLayout rlBacktitlebarBack;
	private TextView tvBacktitlebarMessage;
	private RelativeLayout rlBacktitlebarTwoMessage;
	private TextView tvBacktitlebarTwoMessage;
	
	private EditText etAddRessName;
	private LinearLayout llAddRessCity;
	private TextView tvAddRessCity;
	private LinearLayout llAddRessDetailCity;
	private TextView tvAddRessDetailCity;
	private EditText etAddRessCode;
	private EditText etAddRessPhone;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: InitListener reads rlBacktitlebarBack, which stays null until InitView
		// has set the content view and assigned the fields.
		InitView();
		InitListener();
	}

	private void InitListener() {
		rlBacktitlebarBack.setOnClickListener(this);
	}

	/**
	 * 初始化
	 */
	private void InitView() {
		setContentView(R.layout.l_aboutme_addshippingaddress);
		assignViews();
	}

	
	/**
	 *  收货人姓名
		收货人地址
		收货人邮编
		收货人电话
	 * 实例化
	 */
	private void assignViews() {
		
		etAddRessName = (EditText) findViewById(R.id.et_AddRessName);
		llAddRessCity = (LinearLayout) findViewById(R.id.ll_AddRessCity);
		tvAddRessCity = (TextView) findViewById(R.id.tv_AddRessCity);
		llAddRessDetailCity = (LinearLayout) findViewById(R.id.ll_AddRessDetailCity);
		tvAddRessDetailCity = (TextView) findViewById(R.id.tv_AddRessDetailCity);
		etAddRessCode = (EditText) findViewById(R.id.et_AddRessCode);
		etAddRessPhone = (EditText) findViewById(R.id.et_AddRessPhone);
		
		
		
		/*****************************************title,标题栏*********************************/
		rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tvBacktitlebarMessage.setText("地址");
		
		rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
		// Making the second title-bar slot visible is what lets the save label set just below
		// appear on screen.
		rlBacktitlebarTwoMessage.setVisibility(View.VISIBLE);
		
		tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
		tvBacktitlebarTwoMessage.setText("保存");
		
		
	}

	/* 点击监听 */
	@Override
	public void onClick(View v) {
		// Only the back id is matched; any other view reaching this listener falls through to
		// default and nothing happens.
		switch (v.getId()) {
		case R.id.rl_backtitlebar_back:
			finish();
			break;

		default:
			break;
		}
	}
}
