/*
 * Shows celebrity categories as a row of tab buttons, with one pager page per category. onCreate
 * builds the header, then asks HttpUtils for the category list. The callback adds one button per
 * entry to rls and the layout, then calls initViewPager, which creates one MoreCelebrityFragment
 * per button from the entry's "id". Tab index, rls index, list index and page index all refer to
 * the same category. Highlighting is kept in sync by changeTab, which runs on every page change
 * and once after setup.
 */
package com.example.yangletang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.adapter.TabPagerAdapter;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.fragment.forum.MoreCelebrityFragment;
import com.example.yangletang.fragment.main.ForumFragment;
import com.example.yangletang.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 更多达人
 */
public class MoreCelebrityActivtiy extends BaseFragmentActivity implements
		View.OnClickListener {

	private NoScrollViewPager vp;
	private ArrayList<Fragment> fragments;
	private RelativeLayout rlBack;
	private final String TITLE = "达人";
	/**
	 * Set in onDestroy and returned to HttpUtils through the listener's isDestroyed().
	 */
	private boolean isDestroyed;
	private TextView tvTitle;
	private LinearLayout ll;
	/**
	 * Tab buttons in list order; the position of a button in rls is its page index.
	 */
	private ArrayList<RelativeLayout> rls = new ArrayList<RelativeLayout>();
	private final int ORANGE = Color.parseColor("#d9a747");
	private final int BLACK = Color.parseColor("#1e1e1e");
	/**
	 * The category maps from the server; entry i supplies the "name" shown on tab i and the "id"
	 * given to page i.
	 */
	private ArrayList<Map<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_more_celebrity);
		initView();
		getAllCelebrityType();
	}

	private void initView() {
		// ***************************top区域
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(TITLE);
		// ***************************达人类型列表
		ll = (LinearLayout) findViewById(R.id.ll);
	}

	/**
	 * 获取所有达人类型 联网
	 */
	private void getAllCelebrityType() {
		HttpUtils.getAllCelebrityType(new HttpUtils.OnCelebrityTypeListGetListener() {

			@Override
			public void onCelebrityTypeGet(
					ArrayList<Map<String, String>> list) {
				MoreCelebrityActivtiy.this.list = list;
				// A null list is treated as empty. No buttons are added, and initViewPager then
				// builds an empty pager without reading list.
				final int LENGTH = (list == null ? 0 : list.size());
				for (int i = 0; i < LENGTH; i++) {
					String text = list.get(i).get("name");
					RelativeLayout rl = ForumFragment
							.createRelativeLayout(
									MoreCelebrityActivtiy.this, text);
					rl.setOnClickListener(MoreCelebrityActivtiy.this);
					rls.add(rl);
					ll.addView(rl);
				}
				// Runs after the loop so the page count equals the button count.
				initViewPager();
			}

			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}
		});
	}

	private void initViewPager() {
		fragments = new ArrayList<Fragment>();
		final int SIZE = rls.size();
		// Loops over rls.size() rather than list.size(); the loop above makes them equal.
		for (int i = 0; i < SIZE; i++) {
			String id = list.get(i).get("id");
			MoreCelebrityFragment mcf = MoreCelebrityFragment
					.newInstance(id);
			fragments.add(mcf);
		}
		vp = ((NoScrollViewPager) findViewById(R.id.vp_more_celebrity));
		vp.setNoScroll(false);
		// With three categories this gives a limit of 2, so every page stays in memory.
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
		// Runs once by hand because the pager does not report its first page as selected.
		changeTab(0);
	}

	/**
	 * Each button's tag holds the TextView to restyle. The selected tab gets the no-solid orange
	 * background and ORANGE text; every other tab gets the orange background and BLACK text. With
	 * no buttons it does nothing.
	 */
	protected void changeTab(int position) {
		TextView tv;
		final int SIZE = rls.size();
		for (int i = 0; i < SIZE; i++) {
			tv = (TextView) rls.get(i).getTag();
			if (i == position) {
				tv.setBackgroundResource(R.drawable.m_rounded_rect_orange_no_solid);
				tv.setTextColor(ORANGE);
			}
			else {
				tv.setBackgroundResource(R.drawable.m_rounded_rect_orange);
				tv.setTextColor(BLACK);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;

		// Any other click is one of the category buttons. Its index is found by comparing
		// references; setCurrentItem then fires onPageSelected, and that restyles the tabs.
		default:
			final int SIZE = rls.size();
			for (int i = 0; i < SIZE; i++) {
				if (v == rls.get(i)) {
					vp.setCurrentItem(i);
					break;
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		isDestroyed = true;
		super.onDestroy();
	}
}
