/*
 * Shows orders split into three tabs, pairing a RadioGroup tab bar with a NoScrollViewPager of
 * three L_AbgoutMeOrdersDetailList fragments. InitView inflates the layout, assigns views, builds
 * the pager adapter, then reads the BarStatus extra to pick the starting tab and page. Two
 * listeners keep bar and pager in step: checking a button moves the pager, and a page change
 * checks the matching button. The adapter must be set before the starting page is chosen, which is
 * why initData runs ahead of InitListener.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.adapter.L_AboutMeOrderTabPagerAdapter;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.fragment.aboutme.L_AbgoutMeOrdersDetailList;

import java.util.ArrayList;

public class L_AboutMeAllOrdersDetail extends BaseFragmentActivity implements
		View.OnClickListener {

	private RelativeLayout rl_backtitlebar_back;
	private TextView tv_backtitlebar_message;

	private RadioGroup rgAboutMeAllOrdersStatusBar;
	private RadioButton rbAboutMeAllOrdersWaitPay;
	private RadioButton rbAboutMeAllOrdersWaitRe;
	private RadioButton rbAboutMeAllOrdersHadRe;

	private NoScrollViewPager vpAboutMeAllOrdersContent;

	/**
	 * Holds the fragments in tab order; index 0, 1 and 2 line up with the wait-pay, wait-receive
	 * and received buttons.
	 */
	private ArrayList<Fragment> ListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitView();
	}

	/**
	 * 初始化
	 */
	private void InitView() {
		setContentView(R.layout.l_aboutme_allordersdetail);
		assignViews();
		// initData has to precede InitListener: ViewPager ignores setCurrentItem while it has no
		// adapter, so the starting page would be lost.
		initData();
		InitListener();
	}

	/**
	 * 事件初始化
	 */
	private void InitListener() {
		rl_backtitlebar_back.setOnClickListener(this);

		// Defaults to 1 when no extra is sent. Example: L_AboutMeAllOrders sends 2, so the
		// wait-receive button is checked and page 1 shown; any value outside 1 to 3 falls back to
		// the wait-pay button and page 0.
		int BarStatus = getIntent().getIntExtra("BarStatus", 1);
		switch (BarStatus) {
		case 1:
			rgAboutMeAllOrdersStatusBar.check(R.id.rb_AboutMeAllOrdersWaitPay);
			vpAboutMeAllOrdersContent.setCurrentItem(0);
			break;
		case 2:
			rgAboutMeAllOrdersStatusBar.check(R.id.rb_AboutMeAllOrdersWaitRe);
			vpAboutMeAllOrdersContent.setCurrentItem(1);
			break;

		case 3:
			rgAboutMeAllOrdersStatusBar.check(R.id.rb_AboutMeAllOrdersHadRe);
			vpAboutMeAllOrdersContent.setCurrentItem(2);
			break;

		default:
			rgAboutMeAllOrdersStatusBar.check(R.id.rb_AboutMeAllOrdersWaitPay);
			vpAboutMeAllOrdersContent.setCurrentItem(0);
			break;
		}

		// 订单TabBar的点击事件
		rgAboutMeAllOrdersStatusBar
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_AboutMeAllOrdersWaitPay:
							vpAboutMeAllOrdersContent.setCurrentItem(0);
							break;
						case R.id.rb_AboutMeAllOrdersWaitRe:
							vpAboutMeAllOrdersContent.setCurrentItem(1);
							break;
						case R.id.rb_AboutMeAllOrdersHadRe:
							vpAboutMeAllOrdersContent.setCurrentItem(2);
							break;
						default:
							break;
						}
					}
				});

		// ViewPager的监听
		vpAboutMeAllOrdersContent
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						switch (position) {
						case 0:
							rgAboutMeAllOrdersStatusBar.check(R.id.rb_AboutMeAllOrdersWaitPay);
							break;
						case 1:
							rgAboutMeAllOrdersStatusBar.check(R.id.rb_AboutMeAllOrdersWaitRe);
							break;
						case 2:
							rgAboutMeAllOrdersStatusBar.check(R.id.rb_AboutMeAllOrdersHadRe);
							break;
						default:
							break;
						}
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});

	}

	/**
	 * 实例化设置
	 */
	private void assignViews() {
		rgAboutMeAllOrdersStatusBar = (RadioGroup) findViewById(R.id.rg_AboutMeAllOrdersStatusBar);

		rbAboutMeAllOrdersWaitPay = (RadioButton) findViewById(R.id.rb_AboutMeAllOrdersWaitPay);
		rbAboutMeAllOrdersWaitRe = (RadioButton) findViewById(R.id.rb_AboutMeAllOrdersWaitRe);
		rbAboutMeAllOrdersHadRe = (RadioButton) findViewById(R.id.rb_AboutMeAllOrdersHadRe);

		vpAboutMeAllOrdersContent = (NoScrollViewPager) findViewById(R.id.vp_AboutMeAllOrdersContent);

		tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tv_backtitlebar_message.setText("订单详情");

		rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
	}

	/**
	 * 测试数据的放入
	 */
	private void initData() {

		// ViewPager设置相关
		ListFragment = new ArrayList<Fragment>();
		ListFragment.add(new L_AbgoutMeOrdersDetailList());
		ListFragment.add(new L_AbgoutMeOrdersDetailList());
		ListFragment.add(new L_AbgoutMeOrdersDetailList());

		// The fragments reach the pager adapter through the support fragment manager in the same
		// order as the tab buttons, together with the int array as given.
		vpAboutMeAllOrdersContent.setAdapter(new L_AboutMeOrderTabPagerAdapter(
				getSupportFragmentManager(), ListFragment, new int[] { 2, 3, 4 }));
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
