/*
 * Search screen with three tabs, each an L_SearchFragment told which kind of content to search by
 * a "state" argument of 1, 2 or 3. The keyword from the EditText has all spaces removed and is
 * sent to the visible tab through ActivityManager.Notify, either from the keyboard's search action
 * or from the search button. The adapter keeps references to the three fragments and updates them
 * in instantiateItem, so Notify reaches the instances the pager actually shows. Fragments created
 * later also get the last keyword through their "mKeyWord" argument.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.custom_commonent.others.PagerSlidingTabStrip;
import com.example.yangletang.fragment.forum.L_SearchFragment;

/**
 * 类名：L_SearchActivity 功能:搜索界面
 */
public class L_SearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RelativeLayout rlSearchBt;
    private EditText etForumSearch;
    private RelativeLayout rlForumCancel;
    private PagerSlidingTabStrip psForumMenubar;
    private NoScrollViewPager vpSearchHistory;
    private ActivityManager activityManager;
    /**
     * Last searched keyword; getItem also passes it to a newly created tab fragment as "mKeyWord".
     */
    private String KeyWord = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_search);
        assignViews();
    }

    private void assignViews() {
        rlSearchBt = (RelativeLayout) findViewById(R.id.rl_search_bt);
        rlSearchBt.setOnClickListener(this);
        etForumSearch = (EditText) findViewById(R.id.et_forum_search);
        rlForumCancel = (RelativeLayout) findViewById(R.id.rl_forum_cancel);
        rlForumCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L_SearchActivity.this.finish();
            }
        });
        psForumMenubar = (PagerSlidingTabStrip) findViewById(R.id.ps_forum_menubar);
        vpSearchHistory = (NoScrollViewPager) findViewById(R.id.vp_search_history);
        // Asks the pager to keep up to three pages off screen, which covers all three tabs once
        // they are created.
        vpSearchHistory.setOffscreenPageLimit(3);
        activityManager = new ActivityManager(getSupportFragmentManager());
        vpSearchHistory.setAdapter(activityManager);
        psForumMenubar.setViewPager(vpSearchHistory);

        etForumSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH && etForumSearch.getText() != null) { //点击键盘搜索键时按关键字搜索当前页
                    // Trims the text and then removes every space, so " a b c " becomes "abc".
                    KeyWord = etForumSearch.getText().toString().trim().replace(" ", "");
                    // Only the tab that is currently shown runs the search; the other tabs keep
                    // their old results.
                    activityManager.Notify(vpSearchHistory.getCurrentItem(), KeyWord);
                    return true;
                }
                // Returning false leaves other editor actions to default handling.
                return false;
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_search_bt:
                if (etForumSearch.getText() != null) {
                    // Same cleanup as the keyboard path; an empty string is still sent to the
                    // fragment.
                    KeyWord = etForumSearch.getText().toString().trim().replace(" ", "");
                    activityManager.Notify(vpSearchHistory.getCurrentItem(), KeyWord);
                }
                break;
        }
    }

    /**
     * Pager adapter for the three search tabs; title supplies both the tab labels and the page
     * count.
     */
    public class ActivityManager extends FragmentPagerAdapter {

        String[] title = {"论坛", "活动", "达人"};

        L_SearchFragment l_activitiesFragment1;
        L_SearchFragment l_activitiesFragment2;
        L_SearchFragment l_aboutMeActivisManageJoiner;

        public ActivityManager(FragmentManager fm) {
            super(fm);
        }

        /**
         * Does nothing when the fragment for that position has not been created yet, or when the
         * position is not 0 to 2.
         */
        public void Notify(int position, String KeyWord) {
            switch (position) {
                case 0:
                    if (l_activitiesFragment1 != null) {
                        l_activitiesFragment1.Search(KeyWord);
                    }
                    break;
                case 1:
                    if (l_activitiesFragment2 != null) {
                        l_activitiesFragment2.Search(KeyWord);
                    }
                    break;
                case 2:
                    if (l_aboutMeActivisManageJoiner != null) {
                        l_aboutMeActivisManageJoiner.Search(KeyWord);
                    }
                    break;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // A new Bundle on each call; for example, position 1 gets state 2 and the current
            // KeyWord.
            Bundle bundle = new Bundle();
            Fragment f = null;
            if (position == 0) {
                //论坛
                bundle.putInt("state", 1);
                bundle.putString("mKeyWord", KeyWord);
                if (l_activitiesFragment1 == null) {
                    l_activitiesFragment1 = new L_SearchFragment();
                }
                l_activitiesFragment1.setArguments(bundle);
                f = l_activitiesFragment1;

            } else if (position == 1) {
                //活动
                bundle.putInt("state", 2);
                bundle.putString("mKeyWord", KeyWord);
                if (l_activitiesFragment2 == null) {
                    l_activitiesFragment2 = new L_SearchFragment();
                }
                l_activitiesFragment2.setArguments(bundle);
                f = l_activitiesFragment2;

            } else if (position == 2) {
                //达人
                bundle.putInt("state", 3);
                bundle.putString("mKeyWord", KeyWord);
                if (l_aboutMeActivisManageJoiner == null) {
                    l_aboutMeActivisManageJoiner = new L_SearchFragment();
                }
                l_aboutMeActivisManageJoiner.setArguments(bundle);
                f = l_aboutMeActivisManageJoiner;
            }
            return f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class can return a fragment the FragmentManager already holds instead of
            // one from getItem, so the fields are re-pointed at whatever instance is actually
            // shown.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                l_activitiesFragment1 = (L_SearchFragment) item;
            } else if (position == 1) {
                l_activitiesFragment2 = (L_SearchFragment) item;
            } else if (position == 2) {
                l_aboutMeActivisManageJoiner = (L_SearchFragment) item;
            }
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position always falls within title, because getCount returns title.length.
            return title[position];
        }


        @Override
        public int getCount() {
            return title.length;
        }

    }

}
