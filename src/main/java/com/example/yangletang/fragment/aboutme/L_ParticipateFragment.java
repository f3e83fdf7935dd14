/*
 * Lists the activities the user has signed up for, page by page: pull-down reloads from the first
 * page and pull-up appends the next. PagerNo is advanced before each request and stepped back when
 * a request fails or returns a short page. GetList uses its value to choose between replacing and
 * appending the adapter's data. The adapter reports row changes back through handler messages
 * keyed on arg1.
 */
package com.example.yangletang.fragment.aboutme;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.yangletang.R;
import com.example.yangletang.adapter.L_ParticipateChooseAdapter;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.L_JoinerListBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class L_ParticipateFragment extends Fragment implements View.OnClickListener {
    private AbPullToRefreshView Abrefreshview;// 自定义下上拉
    private ListView lv_participatechoose;
    private RelativeLayout RlNodata;
    private L_ParticipateChooseAdapter lParticipateChooseAdapter;
    private List<L_JoinerListBean.ResultEntity.ResultListEntity> ResultList = new ArrayList<>();

    /**
     * Holds the last requested page; 0 means none yet, so the next request asks for page 1.
     */
    private int PagerNo = 0;
    private int PagerSize = 10;
    private boolean isDestroyed = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.l_participatechoosefragment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        InitView(view);
        // InitView must come first because InitData wires the adapter and listeners onto the views
        // it finds; both run before onResume starts the first refresh.
        InitData();
    }

    @Override
    public void onResume() {
        super.onResume();
        Abrefreshview.headerRefreshing();// 刷新数据
    }

    private void InitView(View view) {
        lv_participatechoose = (ListView)view.findViewById(R.id.lv_participatechoose);
        Abrefreshview = (AbPullToRefreshView)view.findViewById(R.id.ab_refreshview);
        RlNodata = (RelativeLayout)view.findViewById(R.id.rl_no_data);
        RlNodata.setOnClickListener(this);
        RlNodata.setVisibility(View.GONE);
        Abrefreshview.setLoadMoreEnable(true);// 允许上拉加载
        Abrefreshview.setPullRefreshEnable(true);// 允许下拉刷新
    }

    private void InitData() {
        //适配器
        lParticipateChooseAdapter = new L_ParticipateChooseAdapter(getActivity(), handler,false);
        lv_participatechoose.setAdapter(lParticipateChooseAdapter);
        //下拉刷新
        Abrefreshview.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // 下拉刷新从第一页重新加载
                PagerNo = 0;
                GetList();
            }
        });

        Abrefreshview.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Pull-up asks for the page after PagerNo.
                GetList();
            }
        });
    }

    /**
     * 获取我的报名参加的活动列表
     */
    private void GetList() {
        // Advancing before the request means a header refresh, which resets PagerNo to 0, always
        // asks for page 1.
        changePageNo(0);
        HttpUtils.JoinerList(PagerNo, PagerSize, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                if (!StringUtil.isEmptyJson(json)) {
                    L_JoinerListBean JoinerList = new Gson().fromJson(json + "", L_JoinerListBean.class);
                    if (JoinerList.getStatus().equals("200")) {
                        // Page 1 replaces the adapter data; later pages are appended.
                        if (PagerNo == 1) {
                            lParticipateChooseAdapter.ResetData(JoinerList.getResult().getResultList());
                        } else {
                            lParticipateChooseAdapter.AddData(JoinerList.getResult().getResultList(), PagerSize);
                        }
                        // A page shorter than PagerSize steps PagerNo back so the next pull-up
                        // requests that page again. Example: page 2 returns 4 of 10, PagerNo goes
                        // from 2 to 1, and the next footer load asks for page 2 once more.
                        if (JoinerList.getResult().getResultList().size()<PagerSize){
                            changePageNo(1);
                        }
                    } else {
                        RlNodata.setVisibility(View.VISIBLE);
                        changePageNo(1);
                    }
                } else {
                    RlNodata.setVisibility(View.VISIBLE);
                    changePageNo(1);
                }
                // Runs on every outcome so neither indicator is left spinning.
                loadComplete();
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    //刷新完成
    private void loadComplete() {
        Abrefreshview.onHeaderRefreshFinish();
        Abrefreshview.onFooterLoadFinish();
    }

    /**
     * Type 0 advances, type 1 steps back but never below 0; any other value leaves PagerNo
     * unchanged.
     */
    private void changePageNo(int type) {
        if (type == 0) {// add
            PagerNo++;
        } else if (type == 1) {// cut
            PagerNo--;
            if (PagerNo < 0) {
                PagerNo = 0;
            }
        }
    }

    @Override
    public void onDestroy() {
        isDestroyed =true;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_no_data://没有数据后点击刷新
                // Starts the header refresh, which reloads page 1, and hides the no-data view.
                Abrefreshview.headerRefreshing();// 刷新数据
                RlNodata.setVisibility(View.GONE);
                break;
        }
    }


    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The adapter's messages carry the action in arg1: 1 (CUT) deletes the row whose
            // position is in msg.what, 2 redraws, and 0 (ADD) does nothing.
            switch (msg.arg1){
                case ADD:

                    break;
                case CUT:
                    lParticipateChooseAdapter.DeleteOne(msg.what);
                    break;
                case 2:
                    lParticipateChooseAdapter.notifyDataSetChanged();
                    break;
                default:

                    break;
            }

        }
    };

    /**
     * Constant values, so they can serve as case labels in the handler above.
     */
    private final int ADD = 0;
    private final int CUT = 1;
}
