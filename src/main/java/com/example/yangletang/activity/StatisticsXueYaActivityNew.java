/*
 * Shows a blood-pressure line chart and an HTML tips panel. GoToXueYa packs two JSON strings into
 * an "Extra" bundle. onCreate inflates the layout, binds views in assignViews and then calls
 * InitData. InitData reads the strings back, parses up to five readings from each into two series,
 * derives a shared vertical range and five axis ticks, and hands all of it to the chart. The tips
 * HTML is fetched asynchronously, and its callback checks the isDestroyed flag that onDestroy
 * sets. assignViews must run before InitData, because InitData draws into the chart and web view
 * fields it fills.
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
import com.example.yangletang.module.bean.L_ShouSuoYaBean;
import com.example.yangletang.module.bean.L_ShuZhangYaBean;
import com.example.yangletang.utils.CommUtils;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.TieShiTips;
import com.example.yangletang.utils.TimeUtils;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

public class StatisticsXueYaActivityNew extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlBacktitlebarBack;
    private TextView tvBacktitlebarMessage;
    private RelativeLayout rlBacktitlebarTwoMessage;
    private TextView tvBacktitlebarTwoMessage;
    private CustomLineChartView ccXueYaView;
    private WebView WvXueYaTips;

    /**
     * Looks up the title bar, the chart and the tips web view; only the back row is wired to
     * onClick, and the title text is fixed.
     */
    private void assignViews() {
        rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        rlBacktitlebarBack.setOnClickListener(this);
        tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
        tvBacktitlebarMessage.setText("血压统计");
        rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
        ccXueYaView = (CustomLineChartView) findViewById(R.id.cc_xinlv_view);

        WvXueYaTips = (WebView) findViewById(R.id.wv_xueya_tieshi);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_activity_xueya_statistics);
        assignViews();
        InitData();
    }

    /**
     * Starts this screen with both strings inside a nested Bundle stored under the "Extra" key;
     * InitData reads them back with the same two keys.
     */
    public static void GoToXueYa(Context mContext, String ShuZhangString, String ShouSuoString) {
        Intent XueYa = new Intent(mContext, StatisticsXueYaActivityNew.class);
        Bundle bundle = new Bundle();
        bundle.putString("ShuZhangString", ShuZhangString);
        bundle.putSerializable("ShouSuoString", ShouSuoString);
        XueYa.putExtra("Extra", bundle);
        mContext.startActivity(XueYa);
    }

    private void InitData() {
        String ShuZhangString = getIntent().getBundleExtra("Extra").getString("ShuZhangString");
        String ShouSuoString = getIntent().getBundleExtra("Extra").getString("ShouSuoString");

        // datas holds one list per series in the order added: first the series from ShouSuoString,
        // then the one from ShuZhangString; the color array built later is passed in the same
        // order.
        ArrayList<ArrayList<Float>> datas = new ArrayList<>();//折线
        // These starting bounds act as a floor and a ceiling for the axis: readings can only widen
        // them, so this maximum never falls below 148 and this minimum never rises above 110.
        float ShousuoYaMaxValues = 148;//舒张压最大值
        float ShousuoYaMinValues = 110;//舒张压最小值
        ArrayList<String> ShousuoYahCoordinate = new ArrayList<>();//坐标

        DecimalFormat decimalFormat = null;

        // An empty first string skips this whole series, so datas then holds only the second
        // series.
        if (!TextUtils.isEmpty(ShouSuoString)) {
            L_ShouSuoYaBean l_shouSuoYaBean = new Gson().fromJson(ShouSuoString, L_ShouSuoYaBean.class);
            List<L_ShouSuoYaBean.ResultEntity> ShouSuoYaResultList = l_shouSuoYaBean.getResult();

            // A missing or empty result list returns from InitData before the chart is reset and
            // before the tips are requested.
            if (ShouSuoYaResultList == null || ShouSuoYaResultList.size() == 0) {
                return;
            }

            ArrayList<Float> ShousuoYaDatas = new ArrayList<>();//数据

            // The ".0" pattern prints exactly one decimal, e.g. 89.5 gives "89.5" and 70 gives
            // "70.0"; Locale.US keeps '.' as the separator so Float.valueOf can parse the text
            // back.
            decimalFormat = new DecimalFormat(".0", new DecimalFormatSymbols(Locale.US));//构造方法的字符格式这里如果小数不足1位,会以0补足.

            // Only the first five entries are read, in list order; a list of three entries reads
            // all three.
            int MaxCount = 5;//只取前五次数据
            if (l_shouSuoYaBean.getResult().size() <= 5) {
                MaxCount = l_shouSuoYaBean.getResult().size();
            }

            float tempNum;

            for (int i = 0; i < MaxCount; i++) {
                // Null entries and empty values are skipped with no point and no label, so the
                // series can end with fewer than MaxCount points.
                if (ShouSuoYaResultList.get(i) != null) {
                    if (!StringUtil.isEmptyData(ShouSuoYaResultList.get(i).getDIASTOLIC_PRESSURE())) {

                        // A non-empty value that IsNumberString rejects is skipped, together
                        // with its date label.
                        if (CommUtils.IsNumberString(ShouSuoYaResultList.get(i).getDIASTOLIC_PRESSURE())) {
                            // The try catches strings that IsNumberString accepts but
                            // Float.valueOf cannot parse; those readings are skipped as well.
                            try {
                                tempNum = Float.valueOf(ShouSuoYaResultList.get(i).getDIASTOLIC_PRESSURE());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                continue;
                            }
                        } else {
                            continue;
                        }
                        LogUtil.e("获取到的临时数据是" + tempNum);
                        ShousuoYaDatas.add(tempNum);

                        // Each kept reading widens the running bounds, e.g. a reading of 160
                        // raises ShousuoYaMaxValues from 148 to 160.
                        if (tempNum > ShousuoYaMaxValues) {
                            ShousuoYaMaxValues = tempNum;
                        }
                        if (tempNum < ShousuoYaMinValues) {
                            ShousuoYaMinValues = tempNum;
                        }

                        // The date label is added only together with a data point, so labels
                        // and points stay in step.
                        if (!StringUtil.isEmptyData(l_shouSuoYaBean.getResult().get(i).getCheck_Time() + "")) {
                            ShousuoYahCoordinate.add(TimeUtils.getFormattedDateTime("M/d", l_shouSuoYaBean.getResult().get(i).getCheck_Time()));
                        }
                    }
                }
            }
            datas.add(ShousuoYaDatas);
        }

        // The second series uses the same defaults-then-widen scheme, with starting bounds of 70
        // and 86.
        float ShuZhangYaMaxValues = 86f;
        float ShuZhangYaMinValues = 70f;
        ArrayList<String> ShuZhangYahCoordinate = new ArrayList<>();

        // This string is parsed without an emptiness check. A null parse result or a null result
        // list sets MaxCount to 0, so the loop is skipped and an empty series is still added.
        L_ShuZhangYaBean l_shuZhangYaBean = new Gson().fromJson(ShuZhangString, L_ShuZhangYaBean.class);

        ArrayList<Float> ShuZhangYaDatas = new ArrayList<>();

        int MaxCount = 5;
        if (l_shuZhangYaBean == null || l_shuZhangYaBean.getResult() == null) {
            MaxCount = 0;
        } else if (l_shuZhangYaBean.getResult().size() <= 5) {
            MaxCount = l_shuZhangYaBean.getResult().size();
        }

        float tempNum;

        // Mirrors the first loop: null entries and empty or non-numeric values are skipped
        // together with their date labels.
        for (int i = 0; i < MaxCount; i++) {
            if (l_shuZhangYaBean.getResult().get(i) != null) {
                if (!StringUtil.isEmptyData(l_shuZhangYaBean.getResult().get(i).getSYSTOLIC_PRESSEURE())) {

                    if (CommUtils.IsNumberString(l_shuZhangYaBean.getResult().get(i).getSYSTOLIC_PRESSEURE())) {
                        try {
                            tempNum = Float.valueOf(l_shuZhangYaBean.getResult().get(i).getSYSTOLIC_PRESSEURE());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            continue;
                        }
                    } else {
                        continue;
                    }
                    ShuZhangYaDatas.add(tempNum);

                    if (tempNum > ShuZhangYaMaxValues) {
                        ShuZhangYaMaxValues = tempNum;
                    }
                    if (tempNum < ShuZhangYaMinValues) {
                        ShuZhangYaMinValues = tempNum;
                    }
                    if (!StringUtil.isEmptyData(l_shuZhangYaBean.getResult().get(i).getCheck_Time() + "")) {
                        ShuZhangYahCoordinate.add(TimeUtils.getFormattedDateTime("M/d", l_shuZhangYaBean.getResult().get(i).getCheck_Time()));
                    }
                }
            }
        }
        // This series is always added, even when empty, so datas ends with one or two lists.
        datas.add(ShuZhangYaDatas);

        ArrayList<Float> vValues = new ArrayList<>();
        // The axis spans both series, from the lower of the two minimums to the higher of the two
        // maximums; with only the defaults this is 70 to 148.
        float minValues = ShousuoYaMinValues > ShuZhangYaMinValues ? ShuZhangYaMinValues : ShousuoYaMinValues;
        float maxValues = ShousuoYaMaxValues > ShuZhangYaMaxValues ? ShousuoYaMaxValues : ShuZhangYaMaxValues;

        int VCount = 5;
        // Builds five evenly spaced ticks from min to max. For 70 and 148 the step is (148 - 70) /
        // 4 = 19.5, which after formatting gives 70.0, 89.5, 109.0, 128.5 and 148.0.
        for (int i = 0; i < VCount; i++) {
            double b = (maxValues - minValues) / (VCount - 1) * i + minValues;
            // A tick that fails to format or parse is left out, so vValues can hold fewer than
            // five entries.
            try {
                vValues.add(Float.valueOf(decimalFormat.format(b)));//format 返回的是字符串
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Reversed so the list runs from the highest tick down, e.g. 148.0 comes first.
        Collections.reverse(vValues);

        int[] color = {getResources().getColor(R.color.xueya_yellow), getResources().getColor(R.color.xueya_blue)};
        LogUtil.e("maxValues---" + maxValues);
        LogUtil.e("minValues---" + minValues);
        LogUtil.e("vValues---" + vValues);
        LogUtil.e("ShousuoYahCoordinate---" + ShousuoYahCoordinate);
        LogUtil.e("datas---" + datas.toString());
        try {
            // Only the first series' date labels are passed as x-axis labels. An exception from
            // the chart is caught and printed, so the tips request below still runs.
            ccXueYaView.reset(color, maxValues, minValues, vValues, ShousuoYahCoordinate, datas);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Fetches the tips HTML asynchronously; an empty result leaves the web view untouched.
        HttpUtils.mgetString(TieShiTips.getXueYa(), new HttpUtils.OnStringGetListener() {
            @Override
            public void OnStringGet(String result) {
                if (!TextUtils.isEmpty(result)) {
                    WvXueYaTips.getSettings().setDefaultTextEncodingName("UTF -8");
                    // The HTML string is shown directly with UTF-8 given as its encoding.
                    // The base URL is null.
                    WvXueYaTips.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
                }
            }

            // Reports isDestroyed, which onDestroy sets to true.
            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered with this listener, and tapping it closes the screen.
        switch (v.getId()) {
            case R.id.rl_backtitlebar_back:
                finish();
                break;
        }
    }

    private boolean isDestroyed = false;

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy, so it already reads true while teardown runs.
        isDestroyed = true;
        super.onDestroy();
    }
}
