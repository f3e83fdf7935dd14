/*
 * Shows a friends screen with three pages titled 关注, 粉丝 and 黑名单, switched through a tab strip,
 * plus a 分组管理 button that opens the group manager. Callers pass the starting page index as the
 * string extra Type through StartFriendsActivity. onCreate runs InitView, InitListener and
 * InitData in that order: views must exist before listeners attach, and Type must be read before
 * InitData selects the page. The inner adapter gives each pre-built fragment a state argument of
 * 1, 2 or 3 according to its position.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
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
import com.example.yangletang.fragment.aboutme.L_MyFriendsListNew;
import com.example.yangletang.fragment.aboutme.L_MyFriendsLists;

import java.util.ArrayList;

public class L_AboutMeMyFriends extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout rl_backtitlebar_back;
    private TextView tv_backtitlebar_message;
    private PagerSlidingTabStrip tabs;
    private NoScrollViewPager vp_MyFriendsContent;
    private ArrayList<Fragment> FriendsList;
    private RelativeLayout rl_backtitlebar_TwoMessage;
    private TextView tv_backtitlebar_TwoMessage;
    /**
     * Holds the starting page index as text. This default is replaced by the intent's value once
     * InitListener runs.
     */
    String Type="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitView();
        InitListener();
        InitData();
    }


    /**
     * InitData parses Type with Integer.parseInt, so it must be a decimal integer string; for
     * example, "1" selects 粉丝.
     */
    public static void StartFriendsActivity(Context context, String Type) {
        Intent TopicManageIntent = new Intent(context, L_AboutMeMyFriends.class);
        TopicManageIntent.putExtra("Type", Type);
        context.startActivity(TopicManageIntent);
    }

    private void InitView() {
        setContentView(R.layout.l_aboutme_myfriends);
        rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
        tv_backtitlebar_message.setText("我的好友");
        vp_MyFriendsContent = (NoScrollViewPager) findViewById(R.id.vp_MyFriendsContent);
        rl_backtitlebar_TwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        rl_backtitlebar_TwoMessage.setVisibility(View.VISIBLE);
        tv_backtitlebar_TwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
        tv_backtitlebar_TwoMessage.setText("分组管理");
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    private void InitListener() {
        rl_backtitlebar_back.setOnClickListener(this);
        rl_backtitlebar_TwoMessage.setOnClickListener(this);
        // This overwrites the default. When the Type extra is absent the value becomes null, and
        // the parse in InitData then throws NumberFormatException.
        Type=getIntent().getStringExtra("Type");
    }

    private void InitData() {
        // The fragment order must match the adapter's title array. Pages 1 and 2 are separate
        // instances of the same class, told apart only by the state argument they receive.
        FriendsList = new ArrayList<>();
        FriendsList.add(new L_MyFriendsLists());
        FriendsList.add(new L_MyFriendsListNew());
        FriendsList.add(new L_MyFriendsListNew());
        // With only three pages, a limit of 3 keeps every page's fragment alive while the user
        // switches tabs.
        vp_MyFriendsContent.setOffscreenPageLimit(3);
        vp_MyFriendsContent.setAdapter(new L_FriendsPagerAdapter(getSupportFragmentManager(), FriendsList));
        // This call must come after setAdapter, because the strip reads its titles and page count
        // from the pager's adapter.
        tabs.setViewPager(vp_MyFriendsContent);
        // "0" opens 关注 and "1" 粉丝, as the Me page's counts ask.
        vp_MyFriendsContent.setCurrentItem(Integer.parseInt(Type));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_backtitlebar_back:
                finish();
                break;
            //分组管理
            case R.id.rl_backtitlebar_TwoMessage:
                Intent GroupManagerIntent = new Intent(this, L_AboutMeGroupManager.class);
                startActivity(GroupManagerIntent);
                break;
        }
    }

    /**
     * Serves the fragments already built in InitData rather than creating new ones. getCount comes
     * from the title array, so that array and the fragment list must stay the same length.
     */
    public class L_FriendsPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<Fragment> fragments;
        String[] title = {"关注", "粉丝", "黑名单"};

        public L_FriendsPagerAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> fragments) {
            super(supportFragmentManager);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            L_MyFriendsLists mLists=null;
            L_MyFriendsListNew mListNews=null;
            // Casts the entry to whichever class it actually is. For example, position 2 fails the
            // instanceof check, is taken as L_MyFriendsListNew, and then receives state 3 below.
            if(fragments.get(position) instanceof L_MyFriendsLists){
                mLists=(L_MyFriendsLists)fragments.get(position);
            }else{
                mListNews=(L_MyFriendsListNew)fragments.get(position);
            }
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet, so the state argument is attached before the fragment is added.
            Bundle bundle=new Bundle();
            if (position==0){
                bundle.putInt("state",1);
                if(mLists==null) {
                    mLists=(L_MyFriendsLists)fragments.get(position);
                }
                mLists.setArguments(bundle);
                return mLists;
            }else if (position==1){
                bundle.putInt("state",2);
                if(mListNews==null) {
                    mListNews=(L_MyFriendsListNew)fragments.get(position);
                }
                mListNews.setArguments(bundle);
                return mListNews;
            }else if (position==2){
                bundle.putInt("state",3);
                if(mListNews==null) {
                    mListNews=(L_MyFriendsListNew)fragments.get(position);
                }
                mListNews.setArguments(bundle);
                return mListNews;
            }
            // This is not reached while getCount returns 3, because positions only run from 0 to
            // 2.
            return null;


        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }
        @Override
        public int getCount() {
            return title.length;
        }
    }


}
