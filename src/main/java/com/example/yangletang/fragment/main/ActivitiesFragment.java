/*
 * Builds the activities tab page. Three L_ActivitiesFragment pages sit in a NoScrollViewPager,
 * which is fed by L_ActivityPagerAdapter through the child fragment manager, and a
 * PagerSlidingTabStrip is bound to that pager for switching tabs. The title-bar tip is hidden at
 * creation, though clicking it opens the event-reminders screen.
 */
package com.example.yangletang.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.yangletang.R;
import com.example.yangletang.activity.L_EventRemindersActivity;
import com.example.yangletang.adapter.L_ActivityPagerAdapter;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.custom_commonent.others.PagerSlidingTabStrip;
import com.example.yangletang.fragment.activitysmanager.L_ActivitiesFragment;

import java.util.ArrayList;

/**
 * @Description:活动的Fragment
 */
@SuppressLint("InflateParams")
public class ActivitiesFragment extends Fragment  implements View.OnClickListener {
	private NoScrollViewPager vp_activity_Content;
	private RelativeLayout tv_titlebar_tip;// 标题栏的标题
	/**
	 * This field outlives the fragment's view, so it keeps its pages across view recreation. That
	 * is why InitView clears it first.
	 */
	ArrayList<Fragment>   ListFragment= new ArrayList<Fragment>();
	private PagerSlidingTabStrip tabs;//viewpager标题上面用的控件

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        return inflater.inflate(R.layout.l_fragment_activities, null);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		InitView(view);
	}

	private void InitView(View view) {
		vp_activity_Content = (NoScrollViewPager) view
				.findViewById(R.id.vp_activity_Content);// 查找控件代码
		tv_titlebar_tip = (RelativeLayout) view.findViewById(R.id.tv_titlebar_tip);
		// Hidden at start, but the listener is still attached.
		tv_titlebar_tip.setVisibility(View.GONE);
		tv_titlebar_tip.setOnClickListener(this);
		tabs = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);

		// Each of the three pages has at most two neighbours, so a limit of 3 keeps all three
		// pages created while switching.
		vp_activity_Content.setOffscreenPageLimit(3);// 设置预加载的数量
 		// 添加Fragment
		L_ActivitiesFragment L_ActivitiesFragmentOne=new L_ActivitiesFragment();
		L_ActivitiesFragment L_ActivitiesFragmentTwo=new L_ActivitiesFragment();
		L_ActivitiesFragment L_ActivitiesFragmentThree=new L_ActivitiesFragment();

		// Clearing first means a second onViewCreated on the same instance rebuilds a list of
		// three pages, not six.
		ListFragment.clear();
		ListFragment.add(L_ActivitiesFragmentOne);
		ListFragment.add(L_ActivitiesFragmentTwo);
		ListFragment.add(L_ActivitiesFragmentThree);
//		特别注意：如果是Activity则是getSupportFragmentManager()；如果是Fragment就是getChildFragmentManager,例如这里
		vp_activity_Content.setAdapter(new L_ActivityPagerAdapter(getChildFragmentManager(),ListFragment));// 设置适配器
		// The strip is bound after setAdapter, so it attaches to a pager that already holds the
		// three pages.
		tabs.setViewPager(vp_activity_Content);//设置viewpager
	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_titlebar_tip:// 活动提醒界面
			Intent L_EventRemindersActivityIntent = new Intent(
					getActivity(), L_EventRemindersActivity.class);
			// Started through the host activity rather than the fragment's own startActivity.
			getActivity().startActivity(L_EventRemindersActivityIntent);
			break;
		default:
			break;
		}

	}
}
