/*
 * Shows the user's topics as three fixed pages (published, commented, collected) in a pager with a
 * tab strip above it. onCreate runs InitView, InitListener and InitData in that order, because the
 * later steps use views that InitView looks up. ManagerAdapter hands the pager the three fragments
 * kept in the activity's fields and takes each tab label from its own title array. The back row
 * closes the screen.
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
import com.example.yangletang.fragment.aboutme.MyTopicsCollectFragment;
import com.example.yangletang.fragment.aboutme.MyTopicsCommentFragment;
import com.example.yangletang.fragment.aboutme.MyTopicsNewsFragment;

import java.util.ArrayList;

public class AboutMeMyTopics extends BaseFragmentActivity implements View.OnClickListener {

	private RelativeLayout rl_backtitlebar_back;
	private TextView tv_backtitlebar_message;
	private PagerSlidingTabStrip tabs;//tabs的标签
	private NoScrollViewPager vp_MyTopicsContent;//ViewPager的内容显示

	private ArrayList<Fragment> TopicsList;
	/**
	 * These three fragments are created when the activity object is built, so getItem's null
	 * checks only create a new fragment if a field has been set to null.
	 */
	MyTopicsNewsFragment myTopicsNewsFragment = new MyTopicsNewsFragment();
	MyTopicsCommentFragment myTopicsCommentFragment = new MyTopicsCommentFragment();
	MyTopicsCollectFragment myTopicsCollectFragment = new MyTopicsCollectFragment();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// InitListener needs rl_backtitlebar_back and InitData needs the pager and tabs, so
		// InitView must run first.
		InitView();
		InitListener();
		InitData();
	}

	private void InitView(){
		//设置布局
		setContentView(R.layout.l_aboutme_mytopics);
		//找到id
		rl_backtitlebar_back = (RelativeLayout) this.findViewById(R.id.rl_backtitlebar_back);
		tv_backtitlebar_message = (TextView) this.findViewById(R.id.tv_backtitlebar_message);
		//设置标题
		tv_backtitlebar_message.setText("我的话题");
		//tabs
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		//viewpager文本框的内容
		vp_MyTopicsContent = (NoScrollViewPager) findViewById(R.id.vp_MyTopicsContent);
		
	}
	
	private void InitListener(){
		//添加监听
		rl_backtitlebar_back.setOnClickListener(this);
	}
	
	private void InitData(){
		//初始化数据
		//把所有的页面添加到集合里
		TopicsList = new ArrayList<Fragment>();
		TopicsList.add(myTopicsNewsFragment);
		TopicsList.add(myTopicsCommentFragment);
		TopicsList.add(myTopicsCollectFragment);
		
		//设置适配器
		vp_MyTopicsContent.setAdapter(new ManagerAdapter(getSupportFragmentManager(),TopicsList));
		//设置ViewPager缓存的页面
		vp_MyTopicsContent.setOffscreenPageLimit(TopicsList.size()-1);
		
		//绑定
		tabs.setViewPager(vp_MyTopicsContent);
	}
	
	
	//设置适配器
	public class ManagerAdapter extends FragmentPagerAdapter{

		private ArrayList<Fragment> fragments;
		/**
		 * The length of this array sets getCount, so adding a page means adding a title here and a
		 * matching branch in getItem.
		 */
		String[] title = new String[]{"发布","评论","收藏"};
		public ManagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Maps position 0, 1 and 2 to the news, comment and collect fields. Any other position
			// returns null.
			Fragment fragment = null;
			if(position == 0){
				if(AboutMeMyTopics.this.myTopicsNewsFragment == null)
					AboutMeMyTopics.this.myTopicsNewsFragment = new MyTopicsNewsFragment();
				fragment = AboutMeMyTopics.this.myTopicsNewsFragment;
			}else if(position == 1){
				if(AboutMeMyTopics.this.myTopicsCommentFragment == null)
					AboutMeMyTopics.this.myTopicsCommentFragment = new MyTopicsCommentFragment();
				fragment = AboutMeMyTopics.this.myTopicsCommentFragment;
			}else if(position ==2){
				if(AboutMeMyTopics.this.myTopicsCollectFragment == null)
					AboutMeMyTopics.this.myTopicsCollectFragment = new MyTopicsCollectFragment();
				fragment = AboutMeMyTopics.this.myTopicsCollectFragment;
			}
			return fragment;
		}
		
		//为tabs对应的页面设置标题
		@Override
		public CharSequence getPageTitle(int position) {
			// Valid only for positions 0 to 2. A larger position throws
			// ArrayIndexOutOfBoundsException.
			return title[position];
		}

		@Override
		public int getCount() {
			return title.length;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back row is the only view registered with this listener, so this is the only case
		// needed.
		case R.id.rl_backtitlebar_back:	//点击返回，销毁
			finish();
			break;
		}
	}
}
