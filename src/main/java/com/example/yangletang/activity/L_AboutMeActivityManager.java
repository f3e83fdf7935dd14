/*
 * Shows a tabbed screen whose three pages sit in a NoScrollViewPager tied to a
 * PagerSlidingTabStrip. The inner adapter supplies two L_ActivitiesManagerFragment pages that
 * differ only by the "state" argument (1 or 2), plus an L_ParticipateFragment page. The title
 * bar's back area finishes the activity, and its right-hand "save" area is hidden.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.custom_commonent.others.PagerSlidingTabStrip;
import com.example.yangletang.fragment.aboutme.L_ActivitiesManagerFragment;
import com.example.yangletang.fragment.aboutme.L_ParticipateFragment;

public class L_AboutMeActivityManager extends BaseFragmentActivity implements
		View.OnClickListener {

	private RelativeLayout rl_backtitlebar_back;
	private TextView tv_backtitlebar_message;

	private RelativeLayout rl_backtitlebar_TwoMessage;
	private TextView tv_backtitlebar_TwoMessage;

	private NoScrollViewPager vp_activity_Content;
	private PagerSlidingTabStrip tabs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitView();
		InitListener();
	}

	private void InitView() {
		setContentView(R.layout.l_aboutme_activitismanager);

		vp_activity_Content = (NoScrollViewPager) findViewById(R.id.vp_activity_Content);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);

		rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tv_backtitlebar_message.setText("活动管理");
		
		rl_backtitlebar_TwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
		rl_backtitlebar_TwoMessage.setVisibility(View.GONE);
		tv_backtitlebar_TwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
		tv_backtitlebar_TwoMessage.setText("保存");
		
		
		
		// A limit of 3 is more than the two neighbours any page has, so once all three pages are
		// created none are let go while paging.
		vp_activity_Content.setOffscreenPageLimit(3);
		vp_activity_Content
				.setAdapter(new ActivityManager(getSupportFragmentManager()));
		// The strip is bound only after the adapter is set on the pager.
		tabs.setViewPager(vp_activity_Content);

	}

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

	/**
	 * Keeps each page's fragment in a field, so getItem returns the same instance for a position
	 * when it is called again. Tab titles and the page count both come from the title array.
	 */
	public class ActivityManager extends FragmentPagerAdapter {

		public ActivityManager(FragmentManager fm) {
			super(fm);
		}

		L_ActivitiesManagerFragment l_activitiesFragment1;
		L_ActivitiesManagerFragment l_activitiesFragment2;
		L_ParticipateFragment l_aboutMeActivisManageJoiner;

		String[] title = { "已参加", "感兴趣","参与人管理" };

		@Override
		public Fragment getItem(int position) {
					// Each call builds a new Bundle. Position 0 is given state 1, position 1 state
					// 2, position 2 no arguments, and any other position gets null.
					Bundle bundle=new Bundle();
					Fragment fragment;
					if(position==0){
						bundle.putInt("state", 1);
						if (l_activitiesFragment1 == null)
							l_activitiesFragment1 = new L_ActivitiesManagerFragment();				
						l_activitiesFragment1.setArguments(bundle);
						fragment=l_activitiesFragment1;
					}else if(position==1){		
						bundle.putInt("state", 2);
						if (l_activitiesFragment2 == null)
							l_activitiesFragment2 = new L_ActivitiesManagerFragment();
						l_activitiesFragment2.setArguments(bundle);
						fragment=l_activitiesFragment2;
					}else if(position==2){
						if(l_aboutMeActivisManageJoiner==null)
							l_aboutMeActivisManageJoiner=new L_ParticipateFragment();
						fragment=l_aboutMeActivisManageJoiner;
					}else {
						fragment=null;
					}
					return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// position must be in the range 0 to 2, since getCount tells the pager there are
			// exactly title.length pages.
			return title[position];
		}

		@Override
		public int getCount() {
			return title.length;
		}
	}

}
