/*
 * Shows blood-glucose statistics. InitData parses the JSON result passed through GoToXueTang and
 * plots up to the first six readings as one colored line with "M/d" date labels and a five-tick
 * y-axis, then resets the chart view. A "500" status shows a server-error toast, while any other
 * status, or no parsed bean, shows the unknown-error message. After that, the HTML tips page is
 * requested and loaded into the WebView, and its listener reports the isDestroyed flag set in
 * onDestroy.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.others.CustomLineChartView;
import com.example.yangletang.module.bean.L_XueTangBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.TieShiTips;
import com.example.yangletang.utils.TimeUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

/**
 * 血糖曲线图
 */
public class StatisticsXueTangActivityNew extends BaseActivity implements View.OnClickListener {

    // 返回
    private RelativeLayout rlBacktitlebarBack;
    // 标题
    private TextView tvBacktitlebarMessage;
    //头部的查看记录的显示
    private RelativeLayout rlBacktitlebarTwoMessage;
    private TextView tvBacktitlebarTwoMessage;
    // 血糖曲线图
    private CustomLineChartView ccXinlvView;
    // 血糖的提示
    private WebView WvXueTang;
    private boolean isDestroyed=false;

    /**
     * Binds the title bar, chart and tips WebView, and runs after setContentView so findViewById
     * finds the views of l_activity_xuetang_statistics.
     */
    private void assignViews() {

        rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        rlBacktitlebarBack.setOnClickListener(this);
        tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
        tvBacktitlebarMessage.setText("血糖统计");
        rlBacktitlebarTwoMessage=(RelativeLayout)findViewById(R.id.rl_backtitlebar_TwoMessage);
        tvBacktitlebarTwoMessage=(TextView)findViewById(R.id.tv_backtitlebar_TwoMessage);
        ccXinlvView = (CustomLineChartView) findViewById(R.id.cc_xinlv_view);
        // 血糖的提示
        WvXueTang = (WebView) findViewById(R.id.wv_xuetang_tieshi);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_activity_xuetang_statistics);

        assignViews();
        // Exceptions escaping InitData, such as a null result list in a "200" response, are
        // printed instead of closing the screen.
        try {
            InitData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the raw JSON under key "result" inside a Bundle stored as the "Extra" extra, which is
     * the layout InitData unpacks.
     */
    public static void GoToXueTang(Context context, String ResultJson) {
        Intent XueTangIntent = new Intent(context, StatisticsXueTangActivityNew.class);
        Bundle bundle = new Bundle();
        bundle.putString("result", ResultJson);
        XueTangIntent.putExtra("Extra", bundle);
        context.startActivity(XueTangIntent);

    }

    private void InitData() {

        Bundle extra = getIntent().getBundleExtra("Extra");
        // A missing "Extra" bundle gives a null string rather than an exception.
        String ResultJson = extra == null ? null : extra.getString("result");

        // There is no emptiness check before parsing. Gson returns null for null or empty input,
        // which falls through to the unknown-error message; the tips request still runs.
        L_XueTangBean l_xuetangBean = new Gson().fromJson(ResultJson, L_XueTangBean.class);
        LogUtil.e("血糖的基础数据" + l_xuetangBean);

        if (l_xuetangBean != null && "200".equals(l_xuetangBean.getStatus())) {

            // The range starts at 1 to 10 and only widens: a reading above 10 raises the top, and
            // one below 1 lowers the bottom.
            float MaxValues = 10; // 最大值
            float MinValues = 1; // 最小值
            ArrayList<Float> vCoordinate = new ArrayList<Float>(); // y轴刻度
            ArrayList<String> hCoordinate = new ArrayList<String>(); // x轴刻度
            ArrayList<ArrayList<Float>> datas = new ArrayList<ArrayList<Float>>(); // 数据列表，集合
            ArrayList<Float> Datas = new ArrayList<Float>(); // 数据列表

            // Locale.US keeps '.' as the decimal separator, so each formatted tick parses back
            // with Float.valueOf.
            DecimalFormat decimalFormat = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));


            // At most the first six entries are plotted, and a shorter list caps the loop at its
            // size.
            int MaxCount = 6;
            if (l_xuetangBean.getResult().size() < 6) {
                MaxCount = l_xuetangBean.getResult().size();
            }
            //计算数据
            for (int i = 0; i < MaxCount; i++) {

                if (l_xuetangBean.getResult().get(i) != null && !TextUtils.isEmpty(l_xuetangBean.getResult().get(i).getBLOOD_GLUCOSE())) {

                    // A non-numeric BLOOD_GLUCOSE is caught per entry, so that reading and its
                    // date label are both skipped and the loop goes on.
                    try {
                        float tempNum = Float.valueOf(l_xuetangBean.getResult().get(i).getBLOOD_GLUCOSE());
                        Datas.add(tempNum);


                        if (tempNum > MaxValues) {
                            MaxValues = tempNum;
                        }

                        if (tempNum < MinValues) {
                            MinValues = tempNum;
                        }

                        // 组装下横轴
                        if (!StringUtil.isEmptyData(l_xuetangBean.getResult().get(i).getCheck_Time() + "")) {
                            hCoordinate.add(TimeUtils.getFormattedDateTime("M/d", l_xuetangBean.getResult().get(i).getCheck_Time()));
                        }


                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }

            //  填充入y轴的数据

            for (int i = 0; i < 5; i++) {
                try {
                    vCoordinate.add(Float.valueOf(decimalFormat.format((MaxValues - MinValues) / 4 * i + MinValues)) < 0 ? 0
                            : Float.valueOf(decimalFormat.format((MaxValues - MinValues) / 4 * i + MinValues)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The chart takes a list of series, and this screen supplies a single one.
            datas.add(Datas);

            // 描绘血糖的折线图
            try {
                // Reversing orders the ticks from the largest down to the smallest.
                Collections.reverse(vCoordinate);

                LogUtil.e("MaxValues" + (MaxValues<0?150:MaxValues));
                LogUtil.e("MinValues" + (MinValues<0?0:MinValues));
                LogUtil.e("vCoordinate" + vCoordinate.toString());
                LogUtil.e("hCoordinate" + hCoordinate.toString());
                LogUtil.e("datas" + datas.toString());

                // One color for the one series, parsed from an ARGB hex string.
                int[] color = new int[]{Color.parseColor("#ff33b5e5")};
                // A negative reading lowers MinValues, but the chart receives 0 as its bottom.
                ccXinlvView.reset(color,
                        MaxValues<=0?150:  MaxValues, MinValues<=0?0: MinValues, vCoordinate, hCoordinate, datas);
            } catch (Exception e) {

                LogUtil.e("绘制血糖折线图的时候遇到了不可估量的exception" + e.getMessage());
                e.printStackTrace();
            }

        }else if(l_xuetangBean != null && "500".equals(l_xuetangBean.getStatus())){
            // A "500" status shows a server-error toast asking the user to re-enter, and no chart
            // is drawn.
            TsUtils.TsShort("服务器错误，请重新进入尝试");
        }else {
            TsUtils.showUnknownErr();
        }


        HttpUtils.mgetString(TieShiTips.getXueTang(), new HttpUtils.OnStringGetListener() {
            @Override
            public void OnStringGet(String str) {
                // An empty response leaves the WebView as it is; otherwise the HTML is loaded as
                // page content with no base URL.
                if (!TextUtils.isEmpty(str)) {
                    WvXueTang.getSettings().setDefaultTextEncodingName("UTF -8");
                    WvXueTang.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
                }
            }

            // Reports isDestroyed, which is true once onDestroy has run.
            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });


    }


    @Override
    public void onClick(View v) {

        // Only the back area is handled, and it finishes the activity.
        switch (v.getId()) {
            case R.id.rl_backtitlebar_back:
                this.finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // isDestroyed is set before super.onDestroy so isDestroyed already returns true during
        // teardown.
        isDestroyed=true;
        super.onDestroy();
    }
}
