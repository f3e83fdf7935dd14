/*
 * Hosts the app's four main screens in a view pager and swaps between them from a bottom tab bar.
 * onCreate records the screen size in MyApplication, wires the tab bar, then builds the pager. The
 * order of the fragments list must match the FORUM, ACTIVITIES, HEALTH_CENTER and ABOUT_ME
 * constants, because onClick, changeTab and onActivityResult all index the list with them. Results
 * from started activities refresh the health center and the forum list. The back key exits only
 * when it is pressed twice within two seconds.
 */
package com.example.yangletang.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.adapter.TabPagerAdapter;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.fragment.main.AboutMeFragment;
import com.example.yangletang.fragment.main.ActivitiesFragment;
import com.example.yangletang.fragment.main.ForumFragment;
import com.example.yangletang.fragment.main.HealthCenterMainFragment;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 主界面
 */
public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	/**
	 * Filled once in initViewPager; index i holds the fragment shown on pager page i.
	 */
	private ArrayList<Fragment> fragments;
	private NoScrollViewPager vp;
	/**
	 * Page indices; they must stay in step with the add order in initViewPager.
	 */
	private final int FORUM = 0;
	private final int ACTIVITIES = 1;
	private final int HEALTH_CENTER = 2;
	@SuppressWarnings("unused")
	private final int SHOP = -1;
	private final int ABOUT_ME = 3;
	private RelativeLayout rlForum;
	private RelativeLayout rlActivities;
	private RelativeLayout rlHealthCenter;
	private RelativeLayout rlAboutMe;
	private ImageView ivForum;
	private ImageView ivActivities;
	private ImageView ivHealthCenter;
	private ImageView ivAboutMe;
	private TextView tvForum;
	private TextView tvActivities;
	private TextView tvHealthCenter;
	private TextView tvAboutMe;
	/**
	 * Static, so one double-click window is shared by every MainActivity instance; a timer thread
	 * resets it.
	 */
	private static Boolean isExit = false;
	/**
	 * Becomes true after the health center's data pager has been built, so that setup runs only on
	 * the first tap of that tab.
	 */
	private boolean flag = false;
	/**
	 * Set in onDestroy so onActivityResult skips the forum request once the activity is going
	 * away.
	 */
	private boolean isDestroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_main);
		// The screen size is stored before the views are built, so that code run later can read it
		// from MyApplication.
		MyApplication.getInstance().setScreenWidth(
				this.getWindowManager().getDefaultDisplay().getWidth());
		MyApplication.getInstance().setScreenHeight(
				this.getWindowManager().getDefaultDisplay().getHeight());
		initView();
		initViewPager();
	}

	
	//监听back键，双击退出软件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is not called, and every key returns false, back included; leaving
		// through back happens only through finish() in exitBy2Click.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();
		}
		return false;
	}

	private void initViewPager() {
		fragments = new ArrayList<Fragment>();
		
		fragments.add(new ForumFragment());
		fragments.add(new ActivitiesFragment());
		fragments.add(new HealthCenterMainFragment());
		fragments.add(new AboutMeFragment());
		
		vp = ((NoScrollViewPager) findViewById(R.id.vp_main));
		// Pages change here only through setCurrentItem calls in onClick.
		vp.setNoScroll(true);
		// With four pages this gives a limit of 3, so every page stays alive and each fragment
		// keeps its state while another tab is shown.
		vp.setOffscreenPageLimit(fragments.size() - 1);
		vp.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
				fragments));
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changeTab(position);
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int position) {
			}
		});
	}

	/**
	 * Runs from onPageSelected whenever the pager moves to another page. Only the forum page does
	 * extra work here: it calls request(false).
	 */
	protected void changeTab(int position) {
		switch (position) {
		case FORUM:
			((ForumFragment) fragments.get(position)).request(false);
			break;

		case ACTIVITIES:
			break;

		case HEALTH_CENTER:
			break;

		case ABOUT_ME:
			break;

		default:
			break;
		}
	}

	private void initView() {
		// ***************************最底下切换栏
		rlForum = (RelativeLayout) findViewById(R.id.rl_forum);
		rlForum.setOnClickListener(this);
		rlActivities = (RelativeLayout) findViewById(R.id.rl_activities);
		rlActivities.setOnClickListener(this);
		rlHealthCenter = (RelativeLayout) findViewById(R.id.rl_health_center);
		rlHealthCenter.setOnClickListener(this);
		rlAboutMe = (RelativeLayout) findViewById(R.id.rl_about_me);
		rlAboutMe.setOnClickListener(this);
		// 图片
		ivForum = (ImageView) findViewById(R.id.iv_forum);
		ivActivities = (ImageView) findViewById(R.id.iv_activities);
		ivHealthCenter = (ImageView) findViewById(R.id.iv_health_center);
		ivAboutMe = (ImageView) findViewById(R.id.iv_about_me);
		// 文字
		tvForum = (TextView) findViewById(R.id.tv_forum);
		tvActivities = (TextView) findViewById(R.id.tv_activities);
		tvHealthCenter = (TextView) findViewById(R.id.tv_health_center);
		tvAboutMe = (TextView) findViewById(R.id.tv_about_me);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab branch shows its own icon in the selected ("normal") form and its text in
		// rgb(203,176,116). The other three icons get the "default" form and the other texts
		// rgb(147,128,85).
		case R.id.rl_forum:
			vp.setCurrentItem(FORUM);
			ivForum.setImageResource(R.drawable.button_luntan_normal);
			ivActivities
					.setImageResource(R.drawable.button_huodong_default);
			ivHealthCenter
					.setImageResource(R.drawable.health_center_default);
			ivAboutMe.setImageResource(R.drawable.button_me_default);
			tvForum.setTextColor(Color.rgb(203, 176, 116));
			tvActivities.setTextColor(Color.rgb(147, 128, 85));
			tvHealthCenter.setTextColor(Color.rgb(147, 128, 85));
			tvAboutMe.setTextColor(Color.rgb(147, 128, 85));
			break;
		case R.id.rl_activities:
			vp.setCurrentItem(ACTIVITIES);
			ivForum.setImageResource(R.drawable.button_luntan_default);
			ivActivities
					.setImageResource(R.drawable.button_huodong_normal);
			ivHealthCenter
					.setImageResource(R.drawable.health_center_default);
			ivAboutMe.setImageResource(R.drawable.button_me_default);
			tvForum.setTextColor(Color.rgb(147, 128, 85));
			tvActivities.setTextColor(Color.rgb(203, 176, 116));
			tvHealthCenter.setTextColor(Color.rgb(147, 128, 85));
			tvAboutMe.setTextColor(Color.rgb(147, 128, 85));
			break;
		case R.id.rl_health_center:
			// The data pager is built before setCurrentItem, so it exists the first time the page
			// is shown.
			if (!flag) {
				((HealthCenterMainFragment) fragments.get(HEALTH_CENTER))
						.initHealthDataViewPager();
				flag = true;
			}
			vp.setCurrentItem(HEALTH_CENTER);
			ivForum.setImageResource(R.drawable.button_luntan_default);
			ivActivities
					.setImageResource(R.drawable.button_huodong_default);
			ivHealthCenter
					.setImageResource(R.drawable.health_center_normal);
			ivAboutMe.setImageResource(R.drawable.button_me_default);
			tvForum.setTextColor(Color.rgb(147, 128, 85));
			tvActivities.setTextColor(Color.rgb(147, 128, 85));
			tvHealthCenter.setTextColor(Color.rgb(203, 176, 116));
			tvAboutMe.setTextColor(Color.rgb(147, 128, 85));
			break;
		case R.id.rl_about_me:
			vp.setCurrentItem(ABOUT_ME);
			ivForum.setImageResource(R.drawable.button_luntan_default);
			ivActivities
					.setImageResource(R.drawable.button_huodong_default);
			ivHealthCenter
					.setImageResource(R.drawable.health_center_default);
			ivAboutMe.setImageResource(R.drawable.button_me_normal);
			tvForum.setTextColor(Color.rgb(147, 128, 85));
			tvActivities.setTextColor(Color.rgb(147, 128, 85));
			tvHealthCenter.setTextColor(Color.rgb(147, 128, 85));
			tvAboutMe.setTextColor(Color.rgb(203, 176, 116));
			break;

		default:
			break;
		}
	}

	/**
	 * 根据返回码刷新健康中心数据，并重新刷新论坛列表
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 resets the health center's matter list and 101 resets its record. The
		// two checks are independent. Whatever the code, the forum list is requested again with
		// true.
		super.onActivityResult(requestCode, resultCode, data);
		// 发布矩阵消息成功
		if (100 == resultCode) {
			((HealthCenterMainFragment) fragments.get(HEALTH_CENTER))
					.resetMatterList();
		}
		// 发布记录成功
		if (101 == resultCode) {
			((HealthCenterMainFragment) fragments.get(HEALTH_CENTER))
					.resetRecord();
		}
		if (!isDestroyed) {
			((ForumFragment) fragments.get(FORUM)).request(true);
		}
	}

	// tExit定时器 监听double click 退出程序
	/**
	 * 双击退出软件
	 */
	private void exitBy2Click() {
		// First press: arm the flag, show a toast and schedule it to clear after 2000 ms. A second
		// press while it is still set finishes the activity. For example, presses 1.5 s apart
		// exit, and presses 2.5 s apart just show the toast again.
		if (!MainActivity.isExit) {
			MainActivity.isExit = true;
			Toast.makeText(this, "2S内再次点击将退出", Toast.LENGTH_SHORT).show();
			Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					MainActivity.isExit = false; // 取消退出
				}
			}, 2000); // 2秒后执行task,取消退出
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Set before super.onDestroy so the flag is already true for any result delivered during
		// teardown.
		isDestroyed = true;
		super.onDestroy();
	}
}
