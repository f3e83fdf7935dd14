/*
 * Shows heart-rate statistics. InitData parses the JSON result handed over by GoToXinLvView and
 * turns up to the first five readings into one line series with "M/d" date labels and a five-tick
 * y-axis, then resets the chart view with them. A "500" status or any other non-"200" status shows
 * a toast instead of a chart. When the result string is non-empty, an HTML tips page is fetched
 * and loaded into the WebView.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.others.CustomLineChartView;
import com.example.yangletang.module.bean.L_XinLvBean;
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
 * 心率数据统计
 */
public class StatisticsXinLvActivityNew extends BaseActivity implements View.OnClickListener {
    // 返回
    private RelativeLayout rlBacktitlebarBack;
    // 标题
    private TextView tvBacktitlebarMessage;
    //头部历史记录
    private RelativeLayout rlBacktitlebarTwoMessage;
    private TextView tvBacktitlebarTwoMessage;

    // 曲线图
    private CustomLineChartView ccXinlvView;
    // 心率的提示
    private WebView wvXinlvTieshi;
    private boolean isDestroyed=false;

    /**
     * Binds the title bar, chart and tips WebView from l_statisticsxihnlv, and must run after
     * setContentView because findViewById searches that layout.
     */
    private void assignViews() {

        rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        rlBacktitlebarBack.setOnClickListener(this);
        tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
        tvBacktitlebarMessage.setText("心率统计");
        rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
        ccXinlvView = (CustomLineChartView) findViewById(R.id.cc_xinlv_view);
        // 心率的提示
        wvXinlvTieshi = (WebView) findViewById(R.id.webview_xinlv_tieshi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_statisticsxihnlv);
        assignViews();
        // Any exception escaping InitData, such as a missing "Extra" bundle or malformed JSON, is
        // printed and the activity stays open with an empty chart.
        try {
            InitData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void InitData() {

        // Reads back the pair that GoToXinLvView writes: the "result" string inside the "Extra"
        // bundle. An empty or null string skips both the chart and the tips request.
        String jsonResult = getIntent().getBundleExtra("Extra").getString("result");
        if (!TextUtils.isEmpty(jsonResult)) {
            L_XinLvBean l_xinLvBean = new Gson().fromJson(jsonResult, L_XinLvBean.class);
            if (l_xinLvBean.getStatus().equals("200")) {
                // The axis range starts at 0 to 150 and only widens: a reading above 150 raises
                // the top, and a negative one lowers the bottom.
                float MaxValues = 150; // 最大值
                float MinValues = 0; // 取低值
                ArrayList<Float> vCoordinate = new ArrayList<Float>(); // y轴刻度
                ArrayList<String> hCoordinate = new ArrayList<String>(); // x轴刻度
                ArrayList<ArrayList<Float>> datas = new ArrayList<ArrayList<Float>>(); // 数据列表，集合
                ArrayList<Float> Datas = new ArrayList<Float>(); // 数据列表

                // Locale.US fixes the decimal separator to '.', so Float.valueOf can parse each
                // formatted tick back.
                DecimalFormat decimalFormat = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));
                // Only the first five entries are plotted, and a shorter list caps the loop at its
                // size, so an empty list yields no points.
                int MaxCount = 5;
                if (l_xinLvBean.getResult().size() < 5) {
                    MaxCount = l_xinLvBean.getResult().size();
                }

                //  计算出Y轴的最大值
                for (int i = 0; i < MaxCount; i++) {
                    // Null entries and entries with an empty HEART_RATE are skipped, so Datas can
                    // hold fewer than MaxCount points. A non-numeric value throws out of InitData
                    // and is caught in onCreate.
                    if (l_xinLvBean.getResult().get(i) != null && !StringUtil.isEmptyData(l_xinLvBean.getResult().get(i).getHEART_RATE())) {
                        float tempNum = Float.valueOf(l_xinLvBean.getResult().get(i).getHEART_RATE());
                        Datas.add(tempNum);

                        // 组装下横轴
                        if (!StringUtil.isEmptyData(l_xinLvBean.getResult().get(i).getCheck_Time() + "")) {
                            hCoordinate.add(TimeUtils.getFormattedDateTime("M/d", l_xinLvBean.getResult().get(i).getCheck_Time()));
                        }

                        if (tempNum > MaxValues) {
                            MaxValues = tempNum;
                        }
                        if (tempNum < MinValues) {
                            MinValues = tempNum;
                        }

                    }
                }

                //  填充入y轴的数据
                for (int i = 0; i < 5; i++) {
                    double d = (MaxValues - MinValues) / 4 * i + MinValues;

                    try {
                        vCoordinate.add(Float.valueOf(decimalFormat.format(d)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // The chart takes a list of series, and this screen supplies a single one.
                datas.add(Datas);
                // 最后再导入 数据
                try {
                    // Reversing orders the ticks from the largest down to the smallest.
                    Collections.reverse(vCoordinate);

                    LogUtil.e("绘制心率折线图的MaxValues" + MaxValues);
                    LogUtil.e("绘制心率折线图的MinValues" + MinValues);
                    LogUtil.e("绘制心率折线图的vCoordinate" + vCoordinate);
                    LogUtil.e("绘制心率折线图的hCoordinate" + hCoordinate);
                    LogUtil.e("绘制心率折线图的datas" + datas);
                    ccXinlvView.reset(null, MaxValues, MinValues, vCoordinate, hCoordinate, datas);
                } catch (Exception e) {
                    LogUtil.e("绘制心率折线图的时候遇到了不可估量的exception" + e.getMessage());
                    e.printStackTrace();
                }
            } else if (l_xinLvBean.getStatus().equals("500")) {
                // A "500" status shows a server-error toast asking the user to re-enter, and no
                // chart is drawn.
                TsUtils.TsShort("服务器错误，请重新进入尝试");
            } else {
                TsUtils.showUnknownErr();
            }


            // The tips page is requested whatever the status was, as long as the result string was
            // non-empty.
            HttpUtils.mgetString(TieShiTips.getXinLv(), new HttpUtils.OnStringGetListener() {
                @Override
                public void OnStringGet(String str) {
                    // An empty response leaves the WebView as it is; otherwise the HTML string is
                    // loaded as page content with no base URL.
                    if (!TextUtils.isEmpty(str)) {
                        wvXinlvTieshi.getSettings().setDefaultTextEncodingName("UTF -8");
                        wvXinlvTieshi.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
                    }
                }

                // Reports isDestroyed, which becomes true once onDestroy has run.
                @Override
                public boolean isDestroyed() {
                    return isDestroyed;
                }
            });

        }


    }


    /**
     * Starts this screen with the raw JSON response, stored under key "result" in a Bundle put as
     * the "Extra" extra, which is the layout InitData reads.
     */
    public static void GoToXinLvView(Context context, String result) {
        Intent ShuiMianIntent = new Intent(context, StatisticsXinLvActivityNew.class);
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        ShuiMianIntent.putExtra("Extra", bundle);
        context.startActivity(ShuiMianIntent);

    }


    @Override
    public void onClick(View v) {
        // Only the title bar's back area is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.rl_backtitlebar_back:
                this.finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // isDestroyed is set before super.onDestroy so isDestroyed already reports true during
        // teardown.
        isDestroyed=true;
        super.onDestroy();
    }
}
