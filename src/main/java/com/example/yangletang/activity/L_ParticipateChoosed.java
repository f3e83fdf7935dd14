/*
 * Shows a paged, pull-to-refresh list of the people who joined one activity, chosen by the "actId"
 * intent extra. onCreate wires the views and listeners, then initdata installs the adapter and
 * starts a header refresh. The pull gestures and a tap on the no-data panel all lead to GetList,
 * which requests page PagerNo of size PagerSize. Its callback replaces the adapter's rows for page
 * 1, appends them for later pages, and steps PagerNo back when a later page fails. The isDestroyed
 * flag is set in onDestroy and reported to the HTTP listener.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.L_JoinerListBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 类名：L_ParticipateChoosed 功能:已参与人列表界面
 */

public class L_ParticipateChoosed extends BaseActivity implements
        View.OnClickListener {

    private ListView lvChoosed;
    private RelativeLayout rlBacktitlebarBack;
    private TextView tvBacktitlebarMessage;
    private RelativeLayout rlBacktitlebarTwoMessage;
    private TextView tvBacktitlebarTwoMessage;
    private choosedAdapter adapter;
    private AbPullToRefreshView refreshView;
    /**
     * Set to true in onDestroy and returned by the listener's isDestroyed() in GetList.
     */
    private boolean isDestroyed = false;
    /**
     * Replaced in initdata by the "actId" extra, which also defaults to 1 when absent.
     */
    private long actid = 1;
    /**
     * Read once when the activity object is built; the message, its result and its user must all
     * be non-null then, or construction throws a NullPointerException.
     */
    private String accid = MyApplication.getInstance().getMessage().getResult().getUser().getId();
    /**
     * Page size sent with every request and used to decide when the last page has been reached.
     */
    private int PagerSize = 10;
    /**
     * 1-based page to request; the footer listener raises it before fetching and the header
     * listener resets it to 1.
     */
    private int PagerNo = 1;
    private RelativeLayout RlNodata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_participatechoosed);
        assignViews();
        // Must run after assignViews, because it uses lvChoosed and refreshView.
        initdata();
    }

    /**
     * 启动界面的工具
     *
     * @param context 上下文
     * @param actId   活动id
     */
    public static void StartThisActivity(Context context, long actId) {
        Intent intent = new Intent(context, L_ParticipateChoosed.class);
        intent.putExtra("actId", actId);
        context.startActivity(intent);
    }

    private void assignViews() {
        lvChoosed = (ListView) findViewById(R.id.lv_choosed);
        rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        refreshView = (AbPullToRefreshView) findViewById(R.id.refreshView);
        RlNodata = (RelativeLayout) findViewById(R.id.rl_no_data);
        RlNodata.setVisibility(View.GONE);
        RlNodata.setOnClickListener(this);
        rlBacktitlebarBack.setOnClickListener(this);
        tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
        tvBacktitlebarMessage.setText("已参与人");
        rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
        refreshView
                .setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

                    @Override
                    public void onFooterLoad(AbPullToRefreshView view) {
                        // Advance first so GetList asks for the next page; if that request fails,
                        // GetList steps PagerNo back so the same page is retried.
                        PagerNo++;
                        GetList();
                    }
                });
        refreshView
                .setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

                    @Override
                    public void onHeaderRefresh(AbPullToRefreshView view) {
                        // Back to page 1 so the response replaces the list instead of appending to
                        // it.
                        PagerNo = 1;
                        GetList();

                    }
                });

    }

    private void initdata() {
        adapter = new choosedAdapter();
        lvChoosed.setAdapter(adapter);
        actid = getIntent().getLongExtra("actId", 1);
        refreshView.headerRefreshing();//自动获取列表
    }

    private void GetList() {
        // Hidden before every request, so the panel only reappears when this response is empty or
        // missing.
        RlNodata.setVisibility(View.GONE);
        HttpUtils.getEnrollAtt(accid, actid, PagerNo, PagerSize, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                LogUtil.e("已参与人列表" + json);
                if (json != null) {
                    L_JoinerListBean l_joinerListBean = new Gson().
                            fromJson(json + "", L_JoinerListBean.class);
                    // Status is compared as a string: "200" is success, "500" is a server error,
                    // and anything else asks the user to retry.
                    if (l_joinerListBean.getStatus().equals("200")) {
                        if (PagerNo == 1) {
                            //首次填充
                            if (l_joinerListBean.getResult().getResultList() != null &&
                                    l_joinerListBean.getResult().getResultList().size() > 0) {
                                // Page 1 with rows replaces whatever was shown.
                                adapter.ResetData(l_joinerListBean.getResult().getResultList());
                            } else {
                                // An empty or null page 1 clears the list and shows the no-data
                                // panel.
                                adapter.ResetData(new ArrayList<L_JoinerListBean.ResultEntity.ResultListEntity>());
                                RlNodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            //分页填充
                            if (PagerSize * (PagerNo - 1) >= l_joinerListBean.getResult().getRowCount()) {
                                //到底部
                                TsUtils.TsShort("已经到底了");
                                // The early return skips the finish calls at the end of the
                                // callback, so both indicators are stopped here instead.
                                refreshView.onFooterLoadFinish();
                                refreshView.onHeaderRefreshFinish();
                                return;
                            } else {
                                // Appends the rows after those already shown; the PagerSize
                                // argument is not used by AddData.
                                adapter.AddData(l_joinerListBean.getResult().getResultList(), PagerSize);
                            }
                        }
                    } else if (l_joinerListBean.getStatus().equals("500")) {
                        //服务器错误
                        TsUtils.TsShort("服务器错误，请联系管理员");
                        // Step back so the next footer pull retries this page; PagerNo never drops
                        // below 1.
                        if (PagerNo > 1) PagerNo--;
                    } else {
                        TsUtils.TsShort("请重新尝试");
                        if (PagerNo > 1) PagerNo--;
                    }
                } else {
                    // With no JSON the page is rolled back and the clickable no-data panel is
                    // shown, so a tap on it retries through onClick.
                    if (PagerNo > 1) PagerNo--;
                    RlNodata.setVisibility(View.VISIBLE);
                    RlNodata.setClickable(true);
                }
                // Both indicators are finished whichever gesture started the load.
                refreshView.onFooterLoadFinish();
                refreshView.onHeaderRefreshFinish();
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so a response arriving after this point sees true.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_no_data:
                // Tapping the no-data panel restarts loading from the top through a header
                // refresh.
                refreshView.headerRefreshing();
                break;
            case R.id.rl_backtitlebar_back:
                finish();
                break;
        }

    }

    /**
     * Adapter that keeps its own copy of the rows, filled by ResetData for page 1 and by AddData
     * for later pages.
     */
    private class choosedAdapter extends BaseAdapter {

        private List<L_JoinerListBean.ResultEntity.ResultListEntity> mList = new ArrayList<L_JoinerListBean.ResultEntity.ResultListEntity>();

        public void AddData(List<L_JoinerListBean.ResultEntity.ResultListEntity> JoinerList, int PagerSize) {
            // Adds the new page to the end of the list and redraws.
            mList.addAll(JoinerList);
            notifyDataSetChanged();
        }

        public void ResetData(List<L_JoinerListBean.ResultEntity.ResultListEntity> JoinerList) {
            // Clear first so a refresh never keeps rows from the previous load.
            mList.clear();
            mList.addAll(JoinerList);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a new row is inflated and its child views are cached in a
            // choosedHolder tag once, and recycled rows reuse that tag without new lookups.
            View mView = convertView;
            choosedHolder mcHolder;
            if (mView == null) {
                mView = View.inflate(L_ParticipateChoosed.this, R.layout.l_listview_participatechooseditem, null);
                mcHolder = new choosedHolder();
                mcHolder.llParticipateChooseCheckBox = (LinearLayout) mView.findViewById(R.id.ll_ParticipateChooseCheckBox);
                mcHolder.cbParticipateChooseCheckBox = (CheckBox) mView.findViewById(R.id.cb_ParticipateChooseCheckBox);
                mcHolder.tvParticipateChooseMessage = (TextView) mView.findViewById(R.id.tv_ParticipateChooseMessage);
                mcHolder.tvParticipateChooseRemark = (TextView) mView.findViewById(R.id.tv_ParticipateChooseRemark);
                mView.setTag(mcHolder);
            } else {
                mcHolder = (choosedHolder) mView.getTag();
            }
            // For example, name Li and phone 123 show as "Li  123", with two spaces between the
            // fields.
            mcHolder.tvParticipateChooseMessage.setText(mList.get(position).getAttName() + "  " + mList.get(position).getAttPhone());
            // The comment is shown after the fixed "备注：" prefix.
            mcHolder.tvParticipateChooseRemark.setText("备注：" + mList.get(position).getAttComment());
            return mView;
        }

        private class choosedHolder {
            private CheckBox cbParticipateChooseCheckBox;
            private LinearLayout llParticipateChooseCheckBox;
            private TextView tvParticipateChooseMessage;
            private TextView tvParticipateChooseRemark;
        }

    }
}
