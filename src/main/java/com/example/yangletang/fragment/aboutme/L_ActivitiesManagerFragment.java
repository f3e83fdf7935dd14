/*
 * Loads a paged list of activities for the logged-in user into a grid, with pull-down refresh and
 * pull-up load-more. The "state" argument picks the request: 1 calls Userattend and 2 calls
 * getByAccount, while any other value fetches nothing. A header refresh resets PagerNo to 1 and
 * replaces the adapter data; a footer load increments PagerNo first and appends. On a later page,
 * a non-200 status or empty JSON rolls PagerNo back by one. Each response ends in loadComplete,
 * and the listeners report the isDestroyed flag that onDestroy sets.
 */
package com.example.yangletang.fragment.aboutme;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.yangletang.R;
import com.example.yangletang.adapter.L_ActivitisPagerAdapter;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.L_ActivitisListBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class L_ActivitiesManagerFragment extends Fragment implements View.OnClickListener {

    private GridView gv_activityframgnt_ItemContent;
    private L_ActivitisPagerAdapter lActivitisPagerAdapter;
    private AbPullToRefreshView refreshView;
    /**
     * 1-based page number shared by both requests. It is incremented before a footer load and
     * reset to 1 on a header refresh, so it names the page currently being requested.
     */
    private int PagerNo = 1;
    /**
     * Page size sent with each request and also passed to AddData when appending.
     */
    private int PagerSize = 10;
    /**
     * Set in onDestroy. Every listener's isDestroyed returns it, so HttpUtils can see the fragment
     * is gone.
     */
    private boolean isDestroyed = false;
    /**
     * Request selector read from the "state" argument. Only 1 and 2 trigger a request.
     */
    private int state = 0;
    private RelativeLayout rlNoData;
    /**
     * Read once when the fragment instance is constructed, so MyApplication must already hold the
     * logged-in user at that point.
     */
    private String UserId = MyApplication.getInstance().getMessage().getResult().getUser().getId();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.l_item_activityfragment, null);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and listeners are set up before the first request, so the adapter and refreshView
        // exist when the response arrives.
        InitView(view);
        InitListener();
        state = getArguments().getInt("state");
        // Puts the view into its refreshing state for the first load; loadComplete clears it when
        // the response comes back.
        refreshView.headerRefreshing();
        InitData(state);
    }

    private void InitData(int state) {

        // Hides the empty-state view at the start of each request so one left from an earlier page
        // does not linger.
        rlNoData.setVisibility(View.GONE);

        if (state == 1) {
            HttpUtils.Userattend(UserId, "" + PagerNo, "" + PagerSize, new HttpUtils.OnJsonGetListener() {
                @Override
                public void onJsonGet(JSONObject json) {
                    if (!StringUtil.isEmptyJson(json)) {
                        L_ActivitisListBean l_activitisListBean = new Gson().
                                fromJson("" + json, L_ActivitisListBean.class);
                        if (l_activitisListBean.getStatus().equals("200")) {

                            // A 200 status with rows replaces the adapter contents on page 1 and
                            // appends on later pages. For example, the second footer load requests
                            // page 3 and appends up to 10 rows.
                            if (l_activitisListBean.getResult().getResultList() != null &&
                                    l_activitisListBean.getResult().getResultList().size() > 0) {

                                if (PagerNo == 1) {
                                    lActivitisPagerAdapter.ResetData(l_activitisListBean.getResult().getResultList());
                                } else {
                                    lActivitisPagerAdapter.AddData
                                            (l_activitisListBean.getResult().getResultList(),
                                                    PagerSize);
                                }
                            } else {
                                // A 200 status with no rows shows the empty view only on page 1.
                                // PagerNo is kept here, so the next footer load asks for the page
                                // after it.
                                if (PagerNo == 1) {
                                    rlNoData.
                                            setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // In this branch a non-200 status shows the empty view on any page. On
                            // a later page it also steps PagerNo back, so the next load-more
                            // retries that page: PagerNo 3 fails, becomes 2, and the next footer
                            // load requests 3 again.
                            rlNoData.setVisibility(View.VISIBLE);
                            if (PagerNo > 1) PagerNo--;
                        }
                    } else {
                        // Empty JSON shows the empty view only on page 1, and steps PagerNo back
                        // on later pages.
                        if (PagerNo == 1) {
                            rlNoData.
                                    setVisibility(View.VISIBLE);
                        }
                        if (PagerNo > 1) PagerNo--;
                    }
                    // Ends both the header and footer animations, whichever one started this
                    // request.
                    loadComplete();
                }


                @Override
                public boolean isDestroyed() {
                    return isDestroyed;
                }
            });
        } else if (state == 2) {
            // Same handling as state 1, with two differences: a non-200 status shows the empty
            // view only on page 1 and logs the status, while empty JSON shows it on every page.
            HttpUtils.getByAccount(UserId, "" + PagerNo, "" + PagerSize, new HttpUtils.OnJsonGetListener() {
                @Override
                public void onJsonGet(JSONObject json) {

                    if (!StringUtil.isEmptyJson(json)) {
                        L_ActivitisListBean l_activitisListBean =
                                new Gson().
                                        fromJson("" + json, L_ActivitisListBean.class);
                        if (l_activitisListBean.getStatus().equals("200")) {
                            if (l_activitisListBean.getResult().getResultList() != null &&
                                    l_activitisListBean.getResult().getResultList().size() > 0) {
                                if (PagerNo == 1) {
                                    lActivitisPagerAdapter.
                                            ResetData(l_activitisListBean.getResult().getResultList
                                                    ());
                                } else {
                                    lActivitisPagerAdapter.
                                            AddData(l_activitisListBean.
                                                    getResult().getResultList(), PagerSize);
                                }
                            } else {
                                if (PagerNo == 1) {
                                    rlNoData.
                                            setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (PagerNo == 1) {
                                rlNoData.
                                        setVisibility
                                                (View.VISIBLE);
                            }
                          LogUtil.e(l_activitisListBean.getStatus());
                            if (PagerNo > 1) PagerNo--;
                        }
                    } else {
                        rlNoData.
                                setVisibility
                                        (View.VISIBLE);
                        if (PagerNo > 1) PagerNo--;
                    }

                    loadComplete();
                }

                @Override
                public boolean isDestroyed() {
                    return isDestroyed;
                }
            });
        }

    }


    private void InitView(View view) {
        refreshView = (AbPullToRefreshView) view.findViewById(R.id.refreshView);
        rlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        rlNoData.setOnClickListener(this);
        rlNoData.setVisibility(View.GONE);
        gv_activityframgnt_ItemContent = (GridView) view.findViewById(R.id.gv_activityframgnt_ItemContent);
        lActivitisPagerAdapter = new L_ActivitisPagerAdapter(getActivity());
        gv_activityframgnt_ItemContent.setAdapter(lActivitisPagerAdapter);
    }


    /**
     * Load-more and pull-refresh both call InitData with the current state; they differ only in
     * how they set PagerNo first.
     */
    private void InitListener() {
        //刷新
        refreshView.setLoadMoreEnable(true);
        refreshView.setPullRefreshEnable(true);
        refreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Advanced before requesting; the response handlers undo this when the page fails.
                PagerNo++;
                InitData(state);

            }
        });

        refreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                PagerNo = 1;
                InitData(state);

            }
        });

    }

    //刷新加载完毕吧所有的view重置
    private void loadComplete() {
        // Both are finished because the same completion runs after either a header refresh or a
        // footer load.
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    public void onDestroy() {
        // Set before super so later isDestroyed calls from pending listeners return true.
        isDestroyed = true;
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Tapping the empty-state view only hides it; it does not start a new request.
        switch (v.getId()) {
            case R.id.rl_no_data:
                rlNoData.setVisibility(View.GONE);
                break;
        }

    }
}
