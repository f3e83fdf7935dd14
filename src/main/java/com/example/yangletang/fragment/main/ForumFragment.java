/*
 * Builds a forum home screen from three server-fed sections: an image carousel that advances on
 * its own, a list of at most four topics, and a row of category tabs paired with a pager of child
 * fragments. onViewCreated binds the views first and then starts three asynchronous HttpUtils
 * requests. Their callbacks fill resultList, list/rls and ImageList, and each listener reports the
 * isDestroyed flag. A Timer posts message 0 every four seconds, and the Handler then moves the
 * carousel forward, wrapping back to page 0. Every click goes through the one onClick by view id,
 * and category tabs fall to its default branch, where they are matched by identity against rls.
 */
package com.example.yangletang.fragment.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.activity.CelebrityIntroductionActivity;
import com.example.yangletang.activity.CommentActivity;
import com.example.yangletang.activity.ComprehensiveAreaActivity;
import com.example.yangletang.activity.ForumModulesActivity;
import com.example.yangletang.activity.L_SearchActivity;
import com.example.yangletang.activity.MoreCelebrityActivtiy;
import com.example.yangletang.activity.NewsDetailActivity;
import com.example.yangletang.activity.WebViewActivity;
import com.example.yangletang.adapter.TabPagerAdapter;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.fragment.forum.ForumPart3Fragment;
import com.example.yangletang.fragment.forum.ImageFragment;
import com.example.yangletang.fragment.forum.L_ImageFragment;
import com.example.yangletang.module.bean.L_IndexPagerBean;
import com.example.yangletang.module.bean.TopicResult;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.ViewUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 论坛
 */
@SuppressLint("InflateParams")
public class ForumFragment extends Fragment implements OnClickListener, OnItemClickListener {

    /**
     * Topic list adapter, created in initView and told about changes by request after resultList
     * is refilled; it is null until initView runs, which is why request checks it before
     * notifying.
     */
    private BaseAdapter adapterPart2;

    /**
     * Pager holding one ForumPart3Fragment per category; it is only assigned once categories
     * arrive, and a category tab tap in onClick selects a page on it.
     */
    private NoScrollViewPager vpForumPart3;
    /**
     * Shared backing list for the topic adapter and for onItemClick; request clears and refills it
     * in place, so the adapter keeps the same reference across refreshes.
     */
    private ArrayList<TopicResult.Topic> resultList = new ArrayList<>();
    /**
     * Category maps from getAllCelebrityType, read by the keys "name" and "id"; entry i belongs to
     * tab rls[i] and to pager page i.
     */
    private ArrayList<Map<String, String>> list;
    private ArrayList<Fragment> fragmentsPart3, fragmentsImage;
    /**
     * Alias of LlPoint; initGroup fills it with one indicator dot per carousel page.
     */
    private ViewGroup viewGroup;
    /**
     * Loading or retry overlays for the topic section and the category section; each is clickable
     * only in its failed state, so a tap reaches onClick and retries the request.
     */
    private RelativeLayout rlTips, rlTipsPart3;
    private ScrollView sv;
    private ImageView ivPart3;
    private ImageView iv;
    private LinearLayout ll;
    private LinearLayout LlPoint;
    private TextView tvTips, tvTipsPart3;
    private NoScrollViewPager vpForumImage;
    private View view;
    /**
     * Created in initViewPager and cancelled in onDestroyView; a cancelled Timer cannot schedule
     * again, so each new view gets a fresh one.
     */
    private Timer timer;
    /**
     * One indicator per carousel page, rebuilt by initGroup; the carousel's onPageSelected indexes
     * it with positions up to the adapter count minus one.
     */
    private ImageView[] tips;
    /**
     * A non-null value means a carousel tick is scheduled; changeTask(START) only schedules when
     * this is null, and onDestroyView nulls it so the next view schedules anew.
     */
    private TimerTask timerTask;
    /**
     * Sent as pageSize with the carousel request, limiting how many carousel entries are asked
     * for.
     */
    private int ImagePageSize = 5;
    /**
     * Starts null; when it is non-null, InitImagePager parses it as a long and sends it as subId.
     */
    private String subId = null;
    private ForumFragment.ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter();

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * ticks sent from the Timer thread change the pager on that thread instead.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0, the carousel tick, is handled; any other message is ignored.
            switch (msg.what) {
                case 0:
                    // Ticks start four seconds after initViewPager, possibly before InitImagePager
                    // has set an adapter or after the view is gone, so such ticks do nothing.
                    if (vpForumImage == null || vpForumImage.getAdapter() == null) {
                        return;
                    }
                    // Moves one page forward unless on the last page; with 5 pages, current 2 goes
                    // to 3, while current 4 wraps to 0. An empty adapter also falls to the reset
                    // branch.
                    if (vpForumImage.getAdapter().getCount() > 0 && vpForumImage.getCurrentItem() != vpForumImage.getAdapter().getCount() - 1) {
                        try {
                            vpForumImage.setCurrentItem(vpForumImage.getCurrentItem() + 1);
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            vpForumImage.setCurrentItem(0);
                        } catch (Exception e) {
                            LogUtil.e(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }

    };
    /**
     * Passed to every HttpUtils listener through its isDestroyed() override and checked directly
     * by the like callbacks before they show toasts; true from onDestroyView until the next
     * onViewCreated.
     */
    private boolean isDestroyed = false;
    private TextView TvSearch;

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        LogUtil.e(getClass().getName() + "-------------onresume");
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout root's own layout params are not applied by the
        // container; the view is kept so the category callback can hand it to initViewPagerPart3.
        view = inflater.inflate(R.layout.m_fragment_forum, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset here because the same fragment instance can get a new view after onDestroyView set
        // the flag to true.
        isDestroyed = false;
        //初始化View
        initView(view);
        //初始化轮播图的ViewPager
        initViewPager(view);
        // Runs after initView because it writes iv, tvTips and rlTips; likewise InitImagePager
        // runs after initViewPager because its callback uses vpForumImage and viewGroup.
        request(false);
        //获取全部名人的类别
        getAllCelebrityType();
        //初始化ImagePager
        InitImagePager();
    }

    /**
     * With dolike false the overlay shows the loading text and spinner before the fetch; with
     * dolike true, used after a like or unlike, the list refreshes without showing it.
     */
    public void request(final boolean dolike) {
        if (!dolike) {
            iv.setVisibility(View.VISIBLE);
            tvTips.setText("正在加载");
            rlTips.setClickable(false);
            rlTips.setVisibility(View.VISIBLE);
        }
        RequestParams params = new RequestParams();
        // Every link of this chain is dereferenced, so the application must already hold the
        // logged-in user's message when the fragment loads topics.
        params.put("accId", MyApplication.getInstance().getMessage().getResult().getUser().getId());
        HttpUtils.get("app/news/list", params, new HttpUtils.OnJsonGetListener() {

            @Override
            public void onJsonGet(JSONObject json) {
                try {
                    // An empty response counts as a failure: the spinner hides and the overlay
                    // becomes a tap-to-retry button. On a silent refresh the overlay is not made
                    // visible here.
                    if (StringUtil.isEmptyJson(json)) {
                        tvTips.setText("点击此处刷新");
                        iv.setVisibility(View.GONE);
                        rlTips.setClickable(true);
                    } else {
                        // Hidden before parsing so that it only comes back for an empty list or a
                        // parse error.
                        rlTips.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        JSONObject jsonObject = json.getJSONObject("result");
                        TopicResult topicResult = gson.fromJson(jsonObject.toString(), TopicResult.class);
                        resultList.clear();
                        resultList.addAll(topicResult.getResultList());
                        //没有数据时显示刷新提示
                        if (resultList.size() == 0) {
                            tvTips.setText("点击此处刷新");
                            iv.setVisibility(View.GONE);
                            rlTips.setClickable(true);
                            rlTips.setVisibility(View.VISIBLE);
                        }
                        //数据发生变化
                        if (adapterPart2 != null) {
                            adapterPart2.notifyDataSetChanged();
                        }


                    }
                } catch (JSONException e) {
                    // getJSONObject throws when "result" is missing, and the overlay is then shown
                    // again as a retry button.
                    e.printStackTrace();
                    tvTips.setText("点击此处刷新");
                    iv.setVisibility(View.GONE);
                    rlTips.setClickable(true);
                    rlTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Set first so that any callback still running sees the view as gone; the timer is
        // stopped, the task cleared and pending ticks removed so nothing touches the old pager.
        isDestroyed = true;
        if (timer != null) {
            timer.cancel();
        }
        timerTask = null;
        handler.removeMessages(0);
        super.onDestroyView();
    }

    /**
     * Builds one ForumPart3Fragment per tab, passing the category id from list; list is indexed
     * with rls positions, which line up because both are filled in the same loop.
     */
    private void initViewPagerPart3(View view) {
        fragmentsPart3 = new ArrayList<>();
        for (int i = 0; i < rls.size(); i++) {
            String cat = list.get(i).get("id");
            fragmentsPart3.add(ForumPart3Fragment.newInstance(cat));
        }

        vpForumPart3 = (NoScrollViewPager) view.findViewById(R.id.vp_forum_part3);
        vpForumPart3.setNoScroll(false);
        // Keeps every category page alive; with a single category the limit is 0, which ViewPager
        // raises to its minimum of 1.
        vpForumPart3.setOffscreenPageLimit(fragmentsPart3.size() - 1);
        vpForumPart3.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragmentsPart3));
        // Keeps the tab highlight in step with swipes between category pages.
        vpForumPart3.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Highlights the first tab at once, since the listener is not called for the page shown at
        // the start.
        changeTab(0);
    }

    /**
     * Sets up the carousel pager and its dot container and starts the tick timer; the adapter
     * itself is set later in InitImagePager once data arrives.
     */
    private void initViewPager(View view) {
        vpForumImage = (NoScrollViewPager) view.findViewById(R.id.vp_forum_image);
        LlPoint = (LinearLayout) view.findViewById(R.id.ll_forum_point);
        viewGroup = LlPoint;
        fragmentsImage = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            fragmentsImage.add(new ImageFragment());
        }
        timer = new Timer();
        vpForumImage.setNoScroll(false);
        // The offscreen limit comes from the four placeholder ImageFragment entries, so 3 pages on
        // each side stay alive.
        vpForumImage.setOffscreenPageLimit(fragmentsImage.size() - 1);
        // Ticks are scheduled before any adapter exists; the Handler's null-adapter check absorbs
        // them until then.
        changeTask(START);
    }

    /**
     * Gives the selected tab the no-solid drawable and orange text and all others the filled
     * drawable and black text; each tab's TextView is read from the tag set in
     * createRelativeLayout.
     */
    protected void changeTab(int position) {
        for (int i = 0; i < rls.size(); i++) {
            TextView tv = (TextView) rls.get(i).getTag();
            if (i == position) {
                tv.setBackgroundResource(R.drawable.m_rounded_rect_orange_no_solid);
                tv.setTextColor(ORANGE);
            } else {
                tv.setBackgroundResource(R.drawable.m_rounded_rect_orange);
                tv.setTextColor(BLACK);
            }
        }
    }

    @SuppressLint("ViewHolder")
    private void initView(View view) {
        //初始化ScrollView
        sv = (ScrollView) view.findViewById(R.id.sv);
        TvSearch = (TextView) view.findViewById(R.id.tv_forum_search);
        //初始化部分2
        lvForumPart2 = (ListView) view.findViewById(R.id.lv_forum_part2);
        lvForumPart2.setFocusable(false);
        // Binds the first four topics into recycled rows; each bind reattaches all click listeners
        // so a reused row acts on its current topic.
        adapterPart2 = new BaseAdapter() {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final ViewHolder holder;
                // A recycled row already carries its ViewHolder as a tag, set by the ViewHolder
                // constructor when the row was first inflated.
                if (convertView != null) {
                    holder = (ViewHolder) convertView.getTag();
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.m_list_item_forum_part2, null);
                    holder = new ViewHolder(convertView);
                }

                // Skips binding if the list has shrunk below this position since the ListView
                // asked for it.
                if (resultList != null && position < resultList.size()) {
                    final TopicResult.Topic topic = resultList.get(position);
                    holder.tvMode1Name.setText(topic.getUserIntroduction() + "-" + topic.getUserNickname());
                    holder.tvMode1Title.setText(topic.getTitle());
                    holder.tvMode1Message.setText(topic.getShortMeta());
                    holder.tvMode1LikeNum.setText(String.valueOf(topic.getLikeCount()));
                    holder.tvMode1PingLunNum.setText(String.valueOf(topic.getCommentCount()));
                    holder.tvMode1Area.setText(topic.getClumnName());
                    Log.e("lmd", "ForumFragment.image------------->" + StringUtil.getAbsolutePath(topic.getUserImage()));
                    ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(topic.getUserImage()), holder.cirMode1Pic);
                    // Opens the poster's introduction screen; the bundle is nested under the extra
                    // "bundle", not spread over the intent extras.
                    holder.cirMode1Pic.setOnClickListener(new View.OnClickListener() {
                        //点击发布动态名人的头像跳转
                        @Override
                        public void onClick(View v) {
                            int id = topic.getUserId();
                            String name = topic.getUserNickname();
                            String designation = topic.getIdenName();
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", id);
                            bundle.putString("name", name);
                            bundle.putString("designation", topic.getIdenName());
                            bundle.putString("view1", topic.getUserView1());
                            bundle.putString("userHead", topic.getUserImage());
                            bundle.putString("mobile", topic.getUserMobile());

                            Intent intent = new Intent(getActivity(), CelebrityIntroductionActivity.class);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    });
                    // The post photo goes through the same StringUtil.getAbsolutePath step as the
                    // avatar before loading.
                    ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(topic.getPhotoFileName()), holder.ivMode1Pic);

                    // A topic counts as liked when it carries a likeId; this picks the heart
                    // drawable and, through liked, whether a tap likes or unlikes.
                    boolean hasDoLike = resultList.get(position).getLikeId() != null;
                    holder.ivMode1LikeNum.setImageResource(hasDoLike ? R.drawable.m_heart_normal : R.drawable.m_heart_default);
                    Log.e("lmd", "http://app.example//upload/enterprice/image/" + topic.getUserImage());
                    // Opens ComprehensiveAreaActivity for the topic's column; a negative request
                    // code makes startActivityForResult deliver no result, like startActivity.
                    holder.tvMode1Area.setOnClickListener(new OnClickListener() {//社区名
                        @Override
                        public void onClick(View v) {

                            int recordId = topic.getColumnId();
                            String title = topic.getClumnName();
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", recordId);
                            bundle.putString("title", title);

                            Intent intent = new Intent(getActivity(), ComprehensiveAreaActivity.class);//小区动态圈
                            intent.putExtra("bundle", bundle);
                            startActivityForResult(intent, -1);
                        }
                    });
                    // Captured at bind time; after a successful like or unlike, request(true)
                    // refetches and the rebind gives the row its new state.
                    final boolean liked = hasDoLike;
                    final LinearLayout ll = holder.llDoLike;
                    holder.llDoLike.setOnClickListener(new OnClickListener() {//点赞按钮
                        @Override
                        public void onClick(View v) {
                            // Read from resultList by position at tap time, while other listeners
                            // use the topic captured at bind time.
                            int newsId = resultList.get(position).getNewsId();
                            // Disabled until the server answers so repeated taps cannot send
                            // duplicate like requests.
                            ll.setClickable(false);
                            if (liked == false) {
                                HttpUtils.doLike(newsId, new HttpUtils.OnResultGetListener() {

                                    @Override
                                    public void onResultGet(int stateCode, int state) {
                                        // Re-enabled before the destroyed check, so the button is
                                        // usable again even if no toast is shown.
                                        ll.setClickable(true);
                                        if (!isDestroyed) {
                                            // stateCode is the HTTP status and state the status in
                                            // the body: 200 refreshes silently, 400 reports that
                                            // the like failed, anything else reports a server
                                            // error.
                                            if (stateCode != 200) {
                                                Toast.makeText(getActivity(), "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT)
                                                        .show();
                                            } else {
                                                if (state == 200) {
                                                    request(true);
                                                } else if (state == 400) {
                                                    Toast.makeText(getActivity(), "点赞失败", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public boolean isDestroyed() {
                                        return isDestroyed;
                                    }
                                });
                            } else {
                                // Unliking is keyed by the like record's id, not by the news id
                                // used for liking.
                                String likeId = resultList.get(position).getLikeId();
                                HttpUtils.dolikeCancel(likeId, new HttpUtils.OnResultGetListener() {

                                    @Override
                                    public void onResultGet(int stateCode, int state) {
                                        // Same handling as the like path: 200 refreshes, 400
                                        // reports that cancelling failed, other values report a
                                        // server error.
                                        ll.setClickable(true);
                                        if (!isDestroyed) {
                                            if (stateCode != 200) {
                                                Toast.makeText(getActivity(), "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT)
                                                        .show();
                                            } else {


                                                if (state == 200) {
                                                    request(true);
                                                } else if (state == 400) {
                                                    Toast.makeText(getActivity(), "取消点赞失败", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public boolean isDestroyed() {
                                        return isDestroyed;
                                    }
                                });
                            }
                        }
                    });

                    // Opens the comment screen for this topic, passing its newsId inside the
                    // nested bundle.
                    holder.llMode1Comment.setOnClickListener(new OnClickListener() {//评论按钮
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("newsId", topic.getNewsId());
                            Intent intent = new Intent(getActivity(), CommentActivity.class);//评论详情
                            intent.putExtra("bundle", bundle);
                            startActivityForResult(intent, 1);
                        }
                    });
                }


                return convertView;
            }

            @Override
            public long getItemId(int index) {
                // Placeholder values; onItemClick reads resultList by position instead of calling
                // these.
                return 0;
            }

            @Override
            public Object getItem(int index) {
                return null;
            }

            // Shows at most four rows: 7 topics give 4 rows, 3 topics give 3, and an empty list
            // gives none.
            @Override
            public int getCount() {
                //最多只显示4条
                return resultList == null ? 0 : (resultList.size() > 4 ? 4 : resultList.size());
            }
        };
        lvForumPart2.setAdapter(adapterPart2);
        // Row taps go to this fragment's onItemClick, which opens the news detail.
        lvForumPart2.setOnItemClickListener(this);


        // The two "more" buttons, the search text and the web view entry all go through onClick
        // and are told apart there by view id.
        rlMoreForumModules = (RelativeLayout) view.findViewById(R.id.rl_more_forum_modules);
        rlMoreForumModules.setOnClickListener(this);
        rlMoreCelebrity = (RelativeLayout) view.findViewById(R.id.rl_more_celebrity);
        rlMoreCelebrity.setOnClickListener(this);

        TvSearch.setOnClickListener(this);
        view.findViewById(R.id.rl_web_view).setOnClickListener(this);
        //部分3
        //所有的名人类别
        ll = (LinearLayout) view.findViewById(R.id.ll);
        // Clears the tab row before getAllCelebrityType adds the category tabs.
        ll.removeAllViews();
        rlTips = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        rlTips.setOnClickListener(this);
        // Both overlays start hidden; request and getAllCelebrityType show them right away in the
        // loading state.
        rlTips.setVisibility(View.GONE);
        iv = (ImageView) view.findViewById(R.id.iv);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);

        rlTipsPart3 = (RelativeLayout) view.findViewById(R.id.rl_no_data_part3);
        rlTipsPart3.setOnClickListener(this);
        rlTipsPart3.setVisibility(View.GONE);
        ivPart3 = (ImageView) view.findViewById(R.id.iv_part3);
        tvTipsPart3 = (TextView) view.findViewById(R.id.tv_tips_part3);
    }

    /**
     * Shows the category overlay as loading, then fetches the categories; a null list turns the
     * overlay into a retry button, and any other list builds the tabs and then the category pager.
     */
    private void getAllCelebrityType() {
        //正在获取名人类别，显示txt提示的RelativeLayout
        ivPart3.setVisibility(View.VISIBLE);
        tvTipsPart3.setText("正在加载");
        rlTipsPart3.setClickable(false);
        rlTipsPart3.setVisibility(View.VISIBLE);

        HttpUtils.getAllCelebrityType(new HttpUtils.OnCelebrityTypeListGetListener() {
            @Override
            public void onCelebrityTypeGet(ArrayList<Map<String, String>> list) {
                if (list == null) {
                    tvTipsPart3.setText("点击此处刷新");
                    ivPart3.setVisibility(View.GONE);
                    rlTipsPart3.setClickable(true);
                } else {
                    rlTipsPart3.setVisibility(View.GONE);
                    // Stores the callback's list in the field, which the parameter of the same
                    // name hides inside this method.
                    ForumFragment.this.list = list;
                    for (int i = 0; i < list.size(); i++) {
                        Map<String, String> map = list.get(i);
                        String name = map.get("name");
                        // Each tab is sent to onClick, whose default branch finds it in rls and
                        // selects the matching page.
                        RelativeLayout rl = createRelativeLayout(getActivity(), name);
                        rl.setOnClickListener(ForumFragment.this);
                        rls.add(rl);
                        ll.addView(rl);
                    }
                    // Called only after every tab is in rls, since the page count is taken from
                    // rls.size().
                    initViewPagerPart3(view);
                }
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    /**
     * Text colours for the selected and unselected tab; ORANGE matches the text colour new tabs
     * are given in createRelativeLayout.
     */
    private final int ORANGE = Color.parseColor("#d9a747");
    private final int BLACK = Color.parseColor("#1e1e1e");
    /**
     * Tab views in the same order as list, so tab index i selects pager page i.
     */
    private ArrayList<RelativeLayout> rls = new ArrayList<>();
    private ListView lvForumPart2;
    private RelativeLayout rlMoreForumModules;
    private RelativeLayout rlMoreCelebrity;

    /**
     * 创建RelativeLayout方法
     */
    public static RelativeLayout createRelativeLayout(Context context, String text) {
        RelativeLayout rl = new RelativeLayout(context);

        // Each tab is a quarter of the screen width, so four tabs fill the row; a 1080 px wide
        // screen gives 270 px tabs.
        int width = MyApplication.getInstance().getScreenWidth() / 4;

        // Only the width and height of these params matter for the tab and its text; the TextView
        // fills its RelativeLayout.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        AbsListView.LayoutParams paramsTv = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rl.setLayoutParams(params);
        rl.setGravity(Gravity.CENTER);
        int dp10 = ViewUtil.dip2px(context, 10);
        // 10 dp of horizontal padding and a third of it vertically; at a density of 3 that is 30
        // px and 10 px.
        rl.setPadding(dp10, dp10 / 3, dp10, dp10 / 3);

        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setLayoutParams(paramsTv);
        tv.setTextColor(Color.parseColor("#d9a747"));
        tv.setTextSize(14);
        tv.setGravity(Gravity.CENTER);
        // Every new tab starts in the selected style; changeTab(0) in initViewPagerPart3 then
        // restyles all of them.
        tv.setBackgroundResource(R.drawable.m_rounded_rect_orange_no_solid);

        rl.addView(tv);
        // Tagged so that changeTab can reach the text view without searching the children.
        rl.setTag(tv);

        return rl;
    }

    @Override
    public void onClick(View v) {
        // Fixed controls are matched by view id; category tabs have no id, so they fall through to
        // default.
        switch (v.getId()) {
            case R.id.rl_no_data:
                // Hidden here, then request(false) shows it again in the loading state.
                rlTips.setVisibility(View.GONE);
                request(false);
                break;
            case R.id.rl_no_data_part3:
                getAllCelebrityType();
                break;
            case R.id.tv_forum_search://搜索跳转
                Intent SearchIntent = new Intent(getActivity(), L_SearchActivity.class);
                startActivityForResult(SearchIntent, 1);
                break;
            case R.id.rl_web_view://关注论坛课程跳转
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_more_forum_modules:
                Intent intent1 = new Intent(getActivity(), ForumModulesActivity.class);
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_more_celebrity:
                Intent intent2 = new Intent(getActivity(), MoreCelebrityActivtiy.class);
                startActivityForResult(intent2, 1);
                break;
            default:
                // Matches the tapped view by identity in rls and selects the same index in the
                // category pager, whose listener then recolours the tabs.
                for (int i = 0; i < rls.size(); i++) {
                    if (v == rls.get(i)) {
                        vpForumPart3.setCurrentItem(i);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header rows, so position maps straight onto resultList.
        TopicResult.Topic topic = resultList.get(position);

        Bundle bundle = new Bundle();
        Log.e("lmd", "newsId--------------------------------->" + topic.getNewsId());
        bundle.putInt("newsId", topic.getNewsId());
        String favId = topic.getFavId();
        // favId is passed only when it is non-null, non-empty and not the literal text "null";
        // NewsDetailActivity otherwise gets no favId key.
        if (favId != null && !favId.equals("") && !favId.equals("null")) {
            bundle.putString("favId", favId);
        }
        bundle.putInt("favCount", topic.getFavoriteCount());
        bundle.putInt("commentCount", topic.getCommentCount());
        bundle.putString("Share_Title", topic.getTitle());
        bundle.putString("Share_Message", topic.getShortMeta());
        // The share image URL prefixes getPicLoad() to the raw userImage, whereas the list rows
        // resolve it through StringUtil.getAbsolutePath.
        bundle.putString("Share_ImageUrl", MyApplication.getInstance().getPicLoad() + topic.getUserImage());
        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
        intent.putExtra("bundle", bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Carousel pages that InitImagePager appends to, and the list handed to the carousel adapter
     * and to initGroup.
     */
    ArrayList<Fragment> ImageList = new ArrayList<>();


    /**
     * Requests the carousel entries, builds one L_ImageFragment per entry, and then sets the
     * adapter, the dots and the dot-update listener together so they share one page count.
     */
    private void InitImagePager() {
        String url = "app/news/getIndex";
        RequestParams requestParams = new RequestParams();
        requestParams.put("pageSize", ImagePageSize);
        if (subId != null) {
            requestParams.put("subId", Long.valueOf(subId));
        }
        HttpUtils.get(url, requestParams, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                // An empty response leaves the carousel without an adapter, and the Handler's
                // guard then ignores every tick.
                if (!StringUtil.isEmptyJson(json)) {
                    Gson gson = new Gson();
                    L_IndexPagerBean l_indexPagerBean = gson.fromJson(json.toString(), L_IndexPagerBean.class);
                    // The status is compared as the string "200", so the bean's status field is
                    // textual.
                    if (l_indexPagerBean.getStatus().equals("200")) {
                        if (l_indexPagerBean.getResult() == null
                                || l_indexPagerBean.getResult().getResultList() == null
                                || l_indexPagerBean.getResult().getResultList().size() <= 0) {
                        } else {
                            // Each page gets the photo file name, title and id as strings; the id
                            // is turned into text by appending an empty string.
                            for (int i = 0; i < l_indexPagerBean.getResult().getResultList().size(); i++) {
                                L_ImageFragment l_imageFragment = new L_ImageFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("img",
                                        l_indexPagerBean.getResult().getResultList().get(i).getPhotoFileName());
                                bundle.putString("title", l_indexPagerBean.getResult().getResultList().get(i).getTitle());
                                bundle.putString("id", l_indexPagerBean.getResult().getResultList().get(i).getId() + "");
                                l_imageFragment.setArguments(bundle);
                                ImageList.add(l_imageFragment);
                            }
                            final TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), ImageList);
                            vpForumImage.setAdapter(tabPagerAdapter);
                            // Dots are built from the same list as the adapter, so tips has one
                            // entry per page.
                            initGroup(ImageList);
                            vpForumImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                /** 滑动ViewPager */
                                @Override
                                public void onPageSelected(int position) {
                                    // Lights the dot at the selected page and dims the rest; the
                                    // count equals tips.length because both come from ImageList.
                                    for (int i = 0; i < tabPagerAdapter.getCount(); i++) {
                                        if (i == position) {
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
                        // A non-200 status is logged and reported as a network error; nothing is
                        // added to the carousel.
                        LogUtil.e("获取轮播图失败");
                        TsUtils.showNetworkErr();
                        return;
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
     * Pager adapter over ImageViews: AddData appends entries and, after appending, creates a
     * placeholder view for each entry in the whole list, and instantiateItem loads each entry's
     * photo into the view at the same index.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        List<L_IndexPagerBean.ResultEntity.ResultListEntity> viewpagerList = new ArrayList<>();
        List<ImageView> ImageViewList = new ArrayList<>();


        public void AddData(List<L_IndexPagerBean.ResultEntity.ResultListEntity> viewpagerList) {
            this.viewpagerList.addAll(viewpagerList);
            for (int i = 0; i < this.viewpagerList.size(); i++) {
                ImageView IV = new ImageView(getActivity());
                IV.setImageResource(R.drawable.default_image_long);
                IV.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageViewList.add(IV);
            }
            notifyDataSetChanged();
        }

        public ViewPagerAdapter() {
            super();

        }

        @Override
        public int getCount() {

            return viewpagerList != null ? viewpagerList.size() : 0;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            // instantiateItem returns the ImageView itself, so a page object matches its view only
            // by identity.
            return view == object;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            return;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The photo URL is getViewPagerLoad() followed by the entry's photo file name.
            ImageLoader.getInstance().displayImage(MyApplication.getInstance().getViewPagerLoad()
                            + viewpagerList.get(position).getPhotoFileName(),
                    ImageViewList.get(position));
            container.addView(ImageViewList.get(position));

            return ImageViewList.get(position);

        }

    }

    /**
     * Rebuilds the dot row with one ImageView per element of list, the first shown as selected to
     * match page 0.
     */
    public void initGroup(ArrayList list) {
        viewGroup.removeAllViews();

        tips = new ImageView[list.size()];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(getActivity());
            // Replaced by lp when the view is added, since addView with params sets them on the
            // child; the dot ends up wrap-content with 5 px margins on each side.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(5, 5);
            imageView.setLayoutParams(layoutParams);
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setImageResource(R.drawable.l);
            } else {
                tips[i].setImageResource(R.drawable.l_unselected);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            viewGroup.addView(imageView, lp);
        }
    }

    /**
     * Arguments to changeTask: PAUSE cancels the scheduled tick task, and START schedules one if
     * none is held.
     */
    private final int PAUSE = 0;
    private final int START = 1;

    // 暂停或开始任务
    private void changeTask(int status) {
        if (status == PAUSE && timerTask != null) {
            timerTask.cancel();
            Log.e("timerTask:", "PAUSE");
        } else if (status == START && timerTask == null) {
            Log.e("timerTask:", "START");
            // Runs on the Timer's background thread, so it only posts message 0 and leaves the
            // pager change to the Handler.
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            };

            // First tick after 4000 ms, then every 4000 ms measured from the end of the previous
            // run.
            timer.schedule(timerTask, 4000, 4000);
        }
    }

    /**
     * Caches the views of one topic row; the constructor stores itself as the row's tag before
     * finding the children, so getView can read it back when the row is recycled.
     */
    private static class ViewHolder {
        CircleImageView cirMode1Pic;
        TextView tvMode1Name;
        TextView tvMode1Title;
        TextView tvMode1Message;
        ImageView ivMode1LikeNum;
        TextView tvMode1LikeNum;
        ImageView ivMode1PingLunNum;
        TextView tvMode1PingLunNum;
        TextView tvMode1Area;
        ImageView ivMode1Pic;
        LinearLayout llDoLike;
        LinearLayout llMode1Comment;

        ViewHolder(View convertView) {
            convertView.setTag(this);
            init(convertView);
        }

        private void init(View convertView) {
            cirMode1Pic = (CircleImageView) convertView.findViewById(R.id.cir_mode1_pic);
            tvMode1Name = (TextView) convertView.findViewById(R.id.tv_mode1_name);
            tvMode1Title = (TextView) convertView.findViewById(R.id.tv_mode1_title);
            tvMode1Message = (TextView) convertView.findViewById(R.id.tv_mode1_message);
            ivMode1LikeNum = (ImageView) convertView.findViewById(R.id.iv_mode1_likenum);
            tvMode1LikeNum = (TextView) convertView.findViewById(R.id.tv_mode1_likenum);
            ivMode1PingLunNum = (ImageView) convertView.findViewById(R.id.iv_mode1_pinglunnum);
            tvMode1PingLunNum = (TextView) convertView.findViewById(R.id.tv_mode1_pinglunnum);
            tvMode1Area = (TextView) convertView.findViewById(R.id.tv_mode1_area);
            ivMode1Pic = (ImageView) convertView.findViewById(R.id.iv_mode1_pic);
            llDoLike = (LinearLayout) convertView.findViewById(R.id.ll_do_like);
            llMode1Comment = (LinearLayout) convertView.findViewById(R.id.ll_mode1_comment);
        }
    }
}
