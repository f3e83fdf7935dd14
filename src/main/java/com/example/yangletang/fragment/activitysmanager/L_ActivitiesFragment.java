/*
 * Shows a paged grid of activities filtered by an int "state" taken from the fragment arguments.
 * Both pull directions lead to InitData: a header pull resets PagerNo to 1 and a footer pull
 * advances it. The JSON response then replaces or appends the adapter rows, or shows the no-data
 * panel. loadComplete closes the refresh view's indicators, and isDestroyed is reported to the
 * HTTP listener once onDestroy has run.
 */
package com.example.yangletang.fragment.activitysmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.yangletang.R;
import com.example.yangletang.adapter.L_ActivitisPagerAdapter;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.L_ActivitisListBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 活动管理
 *
 * */
public class L_ActivitiesFragment extends Fragment {
    private AbPullToRefreshView refreshView;
    private GridView gv_activityframgnt_ItemContent;
    private RelativeLayout RlNoData;

    private L_ActivitisPagerAdapter lActivitisPagerAdapter;

    /**
     * PagerNo is the page being requested, starting at 1; a footer load increments it before the
     * request, and a failed response steps it back.
     */
    private int PagerNo = 1;
    private int PagerSize = 10;

    private boolean isDestroyed = false;

    /**
     * state is the list filter read from the arguments; status is sent to the request as a string
     * and stays 1 in this class.
     */
    private int state = 0;
    private int status = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.l_item_activityfragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitView(view);
        InitListener();
        // getArguments() must be non-null and hold "state"; it is assigned before
        // headerRefreshing, whose header listener is what calls InitData.
        state = getArguments().getInt("state");
        refreshView.headerRefreshing();
    }

    //获取活动列表
    private void InitData(int state) {
        // The no-data panel is hidden before every request and shown again only by the failure or
        // empty-first-page branches below.
        if (RlNoData.getVisibility() != View.GONE)
            RlNoData.setVisibility(View.GONE);
        HttpUtils.ActivitiesList(state, "" + status, PagerNo, PagerSize, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                LogUtil.e("活动列表---" + json);
                if (!StringUtil.isEmptyJson(json)) {
                    L_ActivitisListBean l_activitisListBean = new Gson().fromJson("" + json, L_ActivitisListBean.class);
                    if (l_activitisListBean.getStatus().equals("200")) {

                        if (l_activitisListBean.getResult().getResultList() != null && l_activitisListBean.getResult().getResultList().size() > 0) {
                            // End-of-list check: with PagerSize 10 and rowCount 15, page 3 gives
                            // 10*2=20 > 15, so only a toast is shown and no rows are added; page 2
                            // gives 10 > 15, false, so it appends.
                            if (PagerSize * (PagerNo - 1) > l_activitisListBean.getResult().getRowCount()) {
                                //	到底啦
                                TsUtils.TsShort("已经到底了");
                                loadComplete();
                                return;
                            }
                            // Page 1 replaces the adapter contents, so a header refresh drops
                            // earlier pages; later pages are appended with the page size.
                            if (PagerNo == 1) {
                                lActivitisPagerAdapter.ResetData(l_activitisListBean.getResult().getResultList());
                            } else {
                                lActivitisPagerAdapter.AddData(l_activitisListBean.getResult().getResultList(), PagerSize);
                            }
                        } else {
                            // An empty result shows the panel only on page 1, so rows already
                            // loaded by earlier pages stay visible.
                            if (PagerNo == 1) {
                                RlNoData.setVisibility(View.VISIBLE);
                            }
                            loadComplete();
                        }
                    } else {
                        LogUtil.e(l_activitisListBean.getStatus());
                        // On a non-200 status PagerNo is rolled back one page, never below 1, so
                        // the next footer pull asks for the same page again.
                        if (PagerNo > 1) PagerNo--;
                        RlNoData.setVisibility(View.VISIBLE);
                        loadComplete();
                    }
                } else {
                    if (PagerNo > 1) PagerNo--;
                    RlNoData.setVisibility(View.VISIBLE);
                    loadComplete();
                }
                // Reached by every branch that does not return, so both indicators are closed
                // whatever the response was.
                loadComplete();
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    private void InitView(View view) {
        refreshView = (AbPullToRefreshView) view.findViewById(R.id.refreshView);
        gv_activityframgnt_ItemContent = (GridView) view.findViewById(R.id.gv_activityframgnt_ItemContent);
        RlNoData = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        RlNoData.setVisibility(View.GONE);

        lActivitisPagerAdapter = new L_ActivitisPagerAdapter(getActivity());
        gv_activityframgnt_ItemContent.setAdapter(lActivitisPagerAdapter);
    }

    private void InitListener() {
        refreshView.setLoadMoreEnable(true);
        refreshView.setPullRefreshEnable(true);

        // Tapping the no-data panel retries by starting a header refresh, which reloads from page
        // 1.
        RlNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView.headerRefreshing();
            }
        });

        refreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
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

    /**
     * Both indicators are closed because this fragment does not record which pull started the
     * request.
     */
    private void loadComplete() {
        refreshView.onHeaderRefreshFinish();
        refreshView.onFooterLoadFinish();
    }

    @Override
    public void onDestroy() {
        // Set before super so any response arriving afterwards sees true through the listener's
        // isDestroyed.
        isDestroyed = true;
        super.onDestroy();
    }
}
