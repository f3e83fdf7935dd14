/*
 * Manages bound bank cards by switching between an empty-state panel and a card ListView backed by
 * L_AboutMeCardsManagerAdapter. On create the empty panel is shown and the list hidden. The title
 * bar's second slot reads as an add-card action and starts L_AboutMeAddCards for a result with
 * request code 1; when that result comes back, onActivityResult hides the empty panel and shows
 * the list. The back area finishes the activity.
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
import com.example.yangletang.adapter.L_AboutMeCardsManagerAdapter;
import com.example.yangletang.base.BaseActivity;

/**
 * 我的-银行卡管理
 * 
 * 
 */
public class L_AboutMeCardBind extends BaseActivity implements View.OnClickListener
{
	private LinearLayout llAboutMeCardsManagerNone;
	private ListView lvAboutMeCardsManagerHas;

	// title
	private RelativeLayout rl_backtitlebar_back;
	private TextView tv_backtitlebar_message;
	private TextView tv_backtitlebar_TwoMessage;
	private RelativeLayout rl_backtitlebar_TwoMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		InitView();
		InitListener();
		
		// Runs after the views exist, so the empty panel is what the user sees first whatever
		// visibility the layout itself declares.
		TempSettings();
	}

	private void TempSettings()
	{
		llAboutMeCardsManagerNone.setVisibility(View.VISIBLE);
		lvAboutMeCardsManagerHas.setVisibility(View.GONE);
	}

	/**
	 * 初始化
	 */
	private void InitView()
	{
		setContentView(R.layout.l_aboutme_cardsmanager);
		assignViews();
		// The adapter is attached while the list is still hidden, so it is ready when
		// onActivityResult reveals the list.
		lvAboutMeCardsManagerHas.setAdapter(new L_AboutMeCardsManagerAdapter(this));
	}

	/**
	 * 实例化
	 */
	private void assignViews()
	{
		llAboutMeCardsManagerNone = (LinearLayout) findViewById(R.id.ll_AboutMeCardsManagerNone);
		lvAboutMeCardsManagerHas = (ListView) findViewById(R.id.ll_AboutMeCardsManagerHas);

		// 标题栏
		rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tv_backtitlebar_message.setText("银行卡");
		
		rl_backtitlebar_TwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
		rl_backtitlebar_TwoMessage.setVisibility(View.VISIBLE);
		
		tv_backtitlebar_TwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
		tv_backtitlebar_TwoMessage.setText("添加银行卡");
	}

	/**
	 * 事件监听初始化
	 */
	private void InitListener()
	{
		rl_backtitlebar_back.setOnClickListener(this);
		rl_backtitlebar_TwoMessage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.rl_backtitlebar_back:
			finish();
			break;
		case R.id.rl_backtitlebar_TwoMessage:
			
			Intent AddCardIntent = new Intent(this,L_AboutMeAddCards.class);
			// Request code 1 ties this launch to the case 1 branch in onActivityResult.
			startActivityForResult(AddCardIntent, 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only requestCode is checked; resultCode and data are not read, so any return from the
		// add-card screen under code 1 swaps the empty panel for the list.
		switch (requestCode)
		{
		case 1:
			llAboutMeCardsManagerNone.setVisibility(View.GONE);
			lvAboutMeCardsManagerHas.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
