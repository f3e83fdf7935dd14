/*
 * Shows a form with two text fields and a next button under a titled back bar. onCreate inflates
 * the layout and binds the views before listeners are attached, and the back bar, which finishes
 * the activity, is the only view that gets a click listener.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;

public class L_AboutMeAddCards extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_backtitlebar_back;
	private TextView tv_backtitlebar_message;
	
	private EditText etAddCardsName;
	private EditText etAddCardsCode;
	private TextView tvAddCardsNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitView();
		InitListener();
	}

	private void InitView() {
		setContentView(R.layout.l_aboutme_addcards);
		assignViews();

	}

	private void assignViews() {
		etAddCardsName = (EditText) findViewById(R.id.et_AddCardsName);
		etAddCardsCode = (EditText) findViewById(R.id.et_AddCardsCode);
		tvAddCardsNext = (TextView) findViewById(R.id.tv_AddCardsNext);
		rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tv_backtitlebar_message.setText("添加银行卡");
	}

	/**
	 * assignViews must have run first, since this uses the back bar it looked up.
	 */
	private void InitListener() {
		rl_backtitlebar_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_backtitlebar_back:
			finish();
			break;

		default:
			break;
		}
	}

}
