/*
 * Shows one forum sub-area, chosen by the id and title passed in the intent's "bundle" extra. It
 * has an image carousel on top and two list pages below. initBundle must run before initView,
 * which shows the title, and before the carousel request and list fragments, which both use id.
 * The carousel is filled by an HTTP request, and a Timer posts message 0 to the handler every 4
 * seconds to advance it on the main thread. The lower NoScrollViewPager holds two
 * ComprehensiveAreaFragment pages, and the hot/new tabs and changeTab keep its highlight in step.
 * onDestroy raises the isDestroyed flag, stops the timer and drops queued handler messages.
 */
package com.example.yangletang.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.adapter.TabPagerAdapter;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.fragment.forum.ComprehensiveAreaFragment;
import com.example.yangletang.fragment.forum.L_ImageFragment;
import com.example.yangletang.module.bean.L_IndexPagerBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 综合区
 */
public class ComprehensiveAreaActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tvTitle;
    private RelativeLayout rlBack;
    private TextView tvNew;
    private TextView tvHot;
    private RelativeLayout rlHotUnderline;
    private RelativeLayout rlNewUnderline;
    private RelativeLayout rlHot;
    private RelativeLayout rlNew;
    private NoScrollViewPager vpList;
    private ArrayList<Fragment> fragmentsList;
    private TabPagerAdapter tabPagerAdapter;
    private String title = "";
    private int id;
    private ArrayList<Fragment> fragmentsImage;
    private NoScrollViewPager vpImage;
    private LinearLayout LlPoint;
    private ImageView[] tips;
    //轮播图请求的数量
    private int ImagePageSize = 5;
    /**
     * Set only in onDestroy and handed to HttpUtils through the listener's isDestroyed().
     */
    private  boolean isDestroyed = false;
    /**
     * Handler built on the main thread, so the timer's messages reach the carousel on the UI
     * thread and not on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // tabPagerAdapter is the carousel adapter and is only set after a successful
                    // image response, so ticks before then do nothing.
                    if (tabPagerAdapter != null && vpImage != null) {
                        // Steps forward one page unless the carousel is on its last page or empty.
                        // With 3 pages, item 0 goes to 1, then 2, then wraps.
                        if (tabPagerAdapter.getCount() > 0 && vpImage.getCurrentItem() != tabPagerAdapter.getCount() - 1) {
                            try {
                                vpImage.setCurrentItem(vpImage.getCurrentItem() + 1);
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                // Wraps to the first page with no animation (false), so the jump
                                // back does not scroll across every page.
                                vpImage.setCurrentItem(0, false);
                            } catch (Exception e) {
                                LogUtil.e(e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private ViewGroup viewGroup;
    /**
     * One L_ImageFragment per carousel item, appended by each successful image response; it backs
     * both tabPagerAdapter and the dot array.
     */
    ArrayList<Fragment> ImageList = new ArrayList<>();
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Command codes for changeTask.
     */
    private final int PAUSE = 0;
    private final int START = 1;

    /**
     * Text colour of the selected tab; BLACK is for the unselected one.
     */
    private final int RED = Color.parseColor("#d44343");
    private int BLACK = Color.parseColor("#1e1e1e");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_comprehensive_area);
        initBundle();
        initView();
        InitImageView();
        InitListViewPager();
        // The timer must exist before changeTask(START), which schedules on it.
        timer = new Timer();
        changeTask(START);
        // Marks the hot tab, matching vpList, which starts on item 0.
        changeTab(0);
    }

    private void InitListViewPager() {
        fragmentsList = new ArrayList<>();
        // Type 1 is page 0, the hot tab, and type 2 is page 1, the new tab, matching onClick.
        // onActivityResult reads both by these indices.
        fragmentsList.add(ComprehensiveAreaFragment.newInstance(id, 1));
        fragmentsList.add(ComprehensiveAreaFragment.newInstance(id, 2));
        vpList = (NoScrollViewPager) findViewById(R.id.vp_comprehensive_area);
        // With two fragments the limit is 1, so both pages stay created while the other is shown.
        vpList.setOffscreenPageLimit(fragmentsList.size() - 1);
        vpList.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragmentsList));
        vpList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step when the page changes, whether from a tab click
                // or a swipe.
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    private void initBundle() {
        // With no bundle, id stays 0 and title stays "", so the request and fragments use subId 0.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            id = bundle.getInt("id");
            title = bundle.getString("title");
        }
    }

    private void InitImageView() {
        String url = "app/news/getIndex";
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageSize", ImagePageSize);
        requestParams.put("subId", id);
        // Asks app/news/getIndex for up to ImagePageSize items of subId id; the answer arrives
        // later in onJsonGet.
        HttpUtils.get(url, requestParams, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                // An empty response is ignored without any message; only a parsed status other
                // than "200" shows the network error.
                if (!StringUtil.isEmptyJson(json)) {
                    LogUtil.e(json + "");
                    Gson gson = new Gson();
                    L_IndexPagerBean l_indexPagerBean = gson.fromJson(json.toString(), L_IndexPagerBean.class);
                    if (l_indexPagerBean.getStatus().equals("200")) {
                        // Status "200" with a missing or empty result list builds nothing, so the
                        // carousel and dots stay empty and timer ticks stay no-ops.
                        if (l_indexPagerBean.getResult() != null && l_indexPagerBean.getResult().getResultList() != null && l_indexPagerBean.getResult().getResultList().size() > 0) {

                            for (int i = 0; i < l_indexPagerBean.getResult().getResultList().size(); i++) {
                                L_ImageFragment l_imageFragment = new L_ImageFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("img", l_indexPagerBean.getResult().getResultList().get(i).getPhotoFileName());
                                bundle.putString("title", l_indexPagerBean.getResult().getResultList().get(i).getTitle());
                                // The item id is turned into a string because L_ImageFragment
                                // receives every argument with putString.
                                bundle.putString("id", l_indexPagerBean.getResult().getResultList().get(i).getId() + "");
                                l_imageFragment.setArguments(bundle);
                                ImageList.add(l_imageFragment);
                            }
                            // Assigning tabPagerAdapter here is what lets the handler's timer
                            // ticks start moving the carousel.
                            tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), ImageList);
                            vpImage.setAdapter(tabPagerAdapter);
                            // Builds one dot per fragment, so tips has the same length as the
                            // adapter count used in onPageSelected.
                            initGroup(ImageList);
                            vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                }


                                @Override
                                public void onPageSelected(int position) {
                                    /**切换小圆点
                                     * */
                                    for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
                                        if (i == position) {
                                            // The selected page's dot uses drawable l and every
                                            // other dot uses l_unselected.
                                            tips[i].setImageResource(R.drawable.l);
                                        } else {
                                            tips[i].setImageResource(R.drawable.l_unselected);
                                        }
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                }
                            });
                        }
                    } else {
                        LogUtil.e("获取轮播图失败");
                        TsUtils.showNetworkErr();
                    }
                }
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    /**
     * 初始化点
     *
     * @param list
     */
    @SuppressWarnings("deprecation")
    public void initGroup(ArrayList list) {
        // Clears old dots first so a rebuild does not stack them next to earlier ones.
        viewGroup.removeAllViews();
        tips = new ImageView[list.size()];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            // These 5x5 params are replaced by the wrap-content params passed to addView below.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setImageResource(R.drawable.l);
            } else {
                tips[i].setImageResource(R.drawable.l_unselected);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Margins are in raw pixels, giving 10 px between neighbouring dots.
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            viewGroup.addView(imageView, layoutParams);
        }
    }


    private void changeTask(int type) {
        // PAUSE only cancels an existing task. START schedules only when no task exists, so
        // repeated START calls never stack tasks.
        if (type == PAUSE && timerTask != null) {
            timerTask.cancel();
            Log.e("timerTask:", "PAUSE");
        } else if (type == START && timerTask == null) {
            Log.e("timerTask:", "START");
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 0;
                    handler.sendMessage(message);
                }
            };
            // First tick after 4000 ms, then every 4000 ms. The task only posts a message, because
            // views must not be touched from the Timer thread.
            timer.schedule(timerTask, 4000, 4000);
        }
    }


    /**
     * Positions other than 0 and 1 leave the tabs unchanged. Position 0 turns the hot tab red with
     * its underline shown, and position 1 does the same for the new tab.
     */
    protected void changeTab(int position) {
        if (position == 0) {
            tvHot.setTextColor(RED);
            tvNew.setTextColor(BLACK);
            rlHotUnderline.setVisibility(View.VISIBLE);
            rlNewUnderline.setVisibility(View.GONE);
        } else if (position == 1) {
            tvHot.setTextColor(BLACK);
            tvNew.setTextColor(RED);
            rlHotUnderline.setVisibility(View.GONE);
            rlNewUnderline.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"ViewHolder", "InflateParams"})
    private void initView() {

        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        // title comes from initBundle, which onCreate calls first.
        tvTitle.setText(title);

        tvNew = (TextView) findViewById(R.id.tv_new);
        tvHot = (TextView) findViewById(R.id.tv_hot);
        rlHotUnderline = (RelativeLayout) findViewById(R.id.rl_hot_underline);
        rlNewUnderline = (RelativeLayout) findViewById(R.id.rl_new_underline);
        rlHot = (RelativeLayout) findViewById(R.id.rl_hot);
        rlHot.setOnClickListener(this);
        rlNew = (RelativeLayout) findViewById(R.id.rl_new);
        rlNew.setOnClickListener(this);
        vpImage = (NoScrollViewPager) findViewById(R.id.vp_comprehensive_area_image);
        LlPoint = (LinearLayout) findViewById(R.id.ll_forum_point);
        // initGroup adds the carousel dots to this container.
        viewGroup = LlPoint;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_hot:
                // 最热
                vpList.setCurrentItem(0);
                break;
            case R.id.rl_new:
                // 最新
                vpList.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For any request or result code, both list pages are told to repeat(). The casts rely on
        // the fragments built in InitListViewPager.
        super.onActivityResult(requestCode, resultCode, data);
        ((ComprehensiveAreaFragment) fragmentsList.get(0)).repeat();
        ((ComprehensiveAreaFragment) fragmentsList.get(1)).repeat();
    }

    @Override
    protected void onDestroy() {
        // The flag is set before anything else is torn down.
        isDestroyed = true;
        timer.cancel();
        // Removes ticks already queued, so no setCurrentItem runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
