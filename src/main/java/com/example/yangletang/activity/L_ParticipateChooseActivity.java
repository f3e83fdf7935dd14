/*
 * Lists the participants that can be signed up for an activity, page by page, and sends the
 * selected ones to the server. Header refresh resets PagerNo to 0 and load-more keeps it; both go
 * through GetList, which advances the page before the request and steps it back when a short page
 * arrives. The adapter is given the handler, whose messages delete a row or redraw the list. The
 * title-bar button opens the add screen, another opens the signed-up list, and the submit button
 * passes the adapter's selection string to SignUp.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.adapter.L_ParticipateChooseAdapter;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.library.pullview.AbPullToRefreshView;
import com.example.yangletang.module.bean.L_JoinerListBean;
import com.example.yangletang.module.bean.L_SignUpBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class L_ParticipateChooseActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_backtitlebar_back, rl_backtitlebar_TwoMessage;//返回   新增
    private TextView tv_backtitlebar_message, tv_participatechoosed, SubmitTextView;//标题    已报名    报名
    private ListView lv_participatechoose;
    private AbPullToRefreshView abPullToRefreshView;
    private LoadingDialog loadingDialog;

    private RelativeLayout RlNodata;

    private L_ParticipateChooseAdapter lParticipateChooseAdapter;

    /**
     * Replaced in InitView by the "actid" extra when present; a non-numeric extra makes
     * Long.valueOf throw.
     */
    private long actid = 1;//传递活动id,默认为1

    /**
     * 0 means nothing loaded yet; GetList raises it to 1 for the first page.
     */
    private int PagerNo = 0;    //分页页码
    private int PagerSize = 10;//分页大小


    private boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitView();
        InitListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a header refresh each time the screen comes to the front, so the list is reloaded
        // after returning from the add screen.
        abPullToRefreshView.headerRefreshing();
    }

    /**
     * Only the actid extra is read by this screen, and it must be a number string.
     */
    public static void GoToJoiner(Context context, String accid, String actid) {
        Intent JoinerIntent = new Intent(context, L_ParticipateChooseActivity.class);
        JoinerIntent.putExtra("accid", accid);
        JoinerIntent.putExtra("actid", actid);
        context.startActivity(JoinerIntent);
    }

    private void InitListener() {
        rl_backtitlebar_TwoMessage.setOnClickListener(this);
        rl_backtitlebar_back.setOnClickListener(this);
        SubmitTextView.setOnClickListener(this);
        tv_participatechoosed.setOnClickListener(this);
    }

    private void InitView() {
        setContentView(R.layout.l_participatechoose);
        rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
        abPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.abPullToRefreshView);
        abPullToRefreshView.setLoadMoreEnable(true);
        abPullToRefreshView.setPullRefreshEnable(true);
        tv_backtitlebar_message.setText("选择参与人");
        rl_backtitlebar_TwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        rl_backtitlebar_TwoMessage.setVisibility(View.VISIBLE);
        RlNodata = (RelativeLayout) findViewById(R.id.rl_no_data);

        lv_participatechoose = (ListView) findViewById(R.id.lv_participatechoose);
        SubmitTextView = (TextView) findViewById(R.id.tv_participatechoose);//报名
        tv_participatechoosed = (TextView) findViewById(R.id.tv_participatechoosed);//已报名

        if (getIntent().getStringExtra("actid") != null) {
            actid = Long.valueOf(getIntent().getStringExtra("actid"));//活动id
        }
        // One dialog is reused for every sign-up request.
        loadingDialog =new  LoadingDialog(this, "报名中");


        RlNodata = (RelativeLayout) findViewById(R.id.rl_no_data);
        RlNodata.setVisibility(View.GONE);

        // The adapter receives the handler below, so its row actions come back here as messages.
        lParticipateChooseAdapter = new L_ParticipateChooseAdapter(this, handler, true);
        lv_participatechoose.setAdapter(lParticipateChooseAdapter);

        abPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                GetList();
            }
        });
        abPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Reset so that GetList's increment makes this request page 1, which replaces the
                // adapter's data instead of appending to it.
                PagerNo = 0;
                GetList();
            }
        });
    }


    private void GetList() {
        // 0 is ADD: the page number goes up before the request, e.g. from 1 to 2 for a load-more
        // after a full first page.
        changePageNo(0);
        RlNodata.setVisibility(View.GONE);
        HttpUtils.JoinerList(PagerNo, PagerSize, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                if (!StringUtil.isEmptyJson(json)) {
                    L_JoinerListBean l_joinerListBean = new Gson().fromJson("" + json, L_JoinerListBean.class);
                    if (l_joinerListBean.getStatus().equals("200")) {
                        // Page 1 replaces the list and may show the empty view; later pages are
                        // appended.
                        if (PagerNo == 1) {
                            lParticipateChooseAdapter.ResetData(l_joinerListBean.getResult().getResultList());
                            // The empty view depends on getPageSizeList, not on the result list
                            // that fills the adapter.
                            if (l_joinerListBean.getResult().getPageSizeList() == null || l_joinerListBean.getResult().getPageSizeList().size() <= 0) {
                                RlNodata.setVisibility(View.VISIBLE);
                            }
                        } else {
                            lParticipateChooseAdapter.AddData(l_joinerListBean.getResult().getResultList(), PagerSize);
                        }
                        // A short page is asked for again by the next load-more, as AddData expects.
                        if (l_joinerListBean.getResult().getResultList().size() < PagerSize) {
                            changePageNo(CUT);
                        }
                    } else {
                        if (PagerNo == 1) {
                            RlNodata.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // On an empty response the empty view shows only for the first page, while the
                    // toast shows for every page.
                    if (PagerNo == 1) {
                        RlNodata.setVisibility(View.VISIBLE);
                    }
                    TsUtils.TsShort("没有数据了");
                }
                // Ends both the header and footer animations, whichever one started the request.
                loadComplete();
            }
            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }


    private  void SignUp(String Attids){
        // A null selection or a lone "]" from the adapter counts as nobody chosen, and no request
        // is sent.
        if(Attids == null || Attids.equals("]")){
            TsUtils.TsShort("请选择参与人");
            return;
        }
        loadingDialog.show();
        HttpUtils.SignUpNow(actid ,Attids, new HttpUtils.OnJsonGetListener() {
            @Override
            public void onJsonGet(JSONObject json) {
                if (json!= null) {
                    L_SignUpBean l_signUpBean  = new Gson().fromJson(json.toString(),L_SignUpBean.class);
                    LogUtil.e("活动报名"+json);
                    // Success or failure is only reported by toast; the screen stays open either
                    // way.
                    if(l_signUpBean.getStatus().equals("200")){
                        TsUtils.TsShort("报名成功");
                    }else{
                        TsUtils.TsShort("报名失败,原因："+l_signUpBean.getMessage());
                    }
                }else{
                     LogUtil.e(""+json);
                }
                loadingDialog.dismiss();
            }
            @Override
            public boolean isDestroyed() {
                // This check also closes the loading dialog each time it is asked.
                loadingDialog.dismiss();
                return isDestroyed;
            }
        });
    }


    private void loadComplete() {
        abPullToRefreshView.onHeaderRefreshFinish();
        abPullToRefreshView.onFooterLoadFinish();
    }

    private final int ADD = 0;
    private final int CUT = 1;

    /**
     * Any type other than ADD or CUT leaves the page unchanged; CUT never takes it below 0.
     */
    private void changePageNo(int type) {
        if (type == ADD) {
            PagerNo++;
        } else if (type == CUT) {
            PagerNo--;
            if (PagerNo < 0) {
                PagerNo = 0;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_backtitlebar_back:
                finish();
                break;
            case R.id.rl_backtitlebar_TwoMessage:
                // null opens the add screen in add mode.
                L_ParticipateAddActivity.GoToAddOrUpdate(this,null);
                break;
            case R.id.tv_participatechoosed://跳转到已选择界面
                LogUtil.e("...."+actid);
                L_ParticipateChoosed.StartThisActivity(this, actid);
                break;
            case R.id.tv_participatechoose://选择参与人，参加活动
                SignUp(lParticipateChooseAdapter.GetSelectString());
                break;
            default:
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // arg1 picks the action: 1 removes the row given by msg.what, 2 redraws the list, and
            // other values do nothing.
            switch (msg.arg1) {
                case 1:
                    lParticipateChooseAdapter.DeleteOne(msg.what);
                    break;
                case 2:
                    lParticipateChooseAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Reported to the GetList and SignUp listeners through isDestroyed().
        isDestroyed =true;
        super.onDestroy();
    }
}
