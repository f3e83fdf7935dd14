/*
 * Turns the inherited JSON string result, parsed as an AppEtiteList, into appetite statistics.
 * getDisplayData builds two 31-slot Boolean lists for the current and the previous calendar month,
 * true where a day's APPETITE value is not empty. initSubView counts the numeric codes 0, 1 and 2
 * and shows each count as text and as a share of 30 days on a RoundProgressBar inside the
 * inherited rlPart2. request fetches one date's data behind a loading dialog and shows it in a
 * TipsDilaog. The inherited calendar field is set to the current time and then moved to each
 * record's timestamp.
 */
package com.example.yangletang.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseStatisticActivity;
import com.example.yangletang.custom_commonent.CalendarView.CalendarUtil;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.custom_commonent.dialog.TipsDilaog;
import com.example.yangletang.custom_commonent.others.RoundProgressBar;
import com.example.yangletang.module.bean.AppEtiteList;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.TieShiTips;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class StatisticsShiYuActivityNew extends BaseStatisticActivity {
    /**
     * One Gson instance, reused by both parsing methods.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initSubView reads the inherited result and rlPart2 fields, so it runs after
        // super.onCreate.
        initSubView();
        initTips(TieShiTips.getShiYu());
    }

    @Override
    protected int getImage() {
        return R.drawable.m_shiyu_image;
    }

    @Override
    protected ArrayList<ArrayList<Boolean>> getDisplayData() {
        ArrayList<ArrayList<Boolean>> displayDatas = new ArrayList<>();
        AppEtiteList appEtiteList = gson.fromJson(result, AppEtiteList.class);
        ArrayList<AppEtiteList.ResultEntity> sList = appEtiteList.getResult();
        // The later record in the loop overwrites a shared day, so after reversal the first record
        // in the parsed order decides it.
        Collections.reverse(sList);//反转list
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        // CalendarUtil takes a 1-based month, hence the +1 on the 0-based Calendar.MONTH.
        int dayCountCurrentMonth = CalendarUtil.getCountOfDayInMonth(currentMonth + 1, currentYear);

        int lastMonth;
        // currentMonth, being 0-based, already equals the previous month's 1-based number: 4 (May)
        // gives 4 (April), and January (0) wraps to 12.
        if (currentMonth == 0) {
            lastMonth = 12;
        } else {
            lastMonth = currentMonth;
        }
        int dayCountLastMonth = CalendarUtil.getCountOfDayInMonth(lastMonth, currentYear);
        Log.e("lmd", "dayCountCurrentMonth & dayCountLastMonth-------->" + dayCountCurrentMonth + "/" +
                dayCountLastMonth);
        // 31 slots cover any DAY_OF_MONTH from 1 to 31 without checking the month's length.
        ArrayList<Boolean> currentMonthDisplayData = new ArrayList<>();
        ArrayList<Boolean> lastMonthDisplayData = new ArrayList<>();
        //先把list都填上false
        for(int i = 0; i < 31; i++) {
            currentMonthDisplayData.add(false);
            lastMonthDisplayData.add(false);
        }
        Log.e("lmd", "sList.size--------------------->" + sList.size());
        for (int i = 0; i < sList.size(); i++) {
            AppEtiteList.ResultEntity s = sList.get(i);
            //判断是否有食欲数据
            String APPETITE = s.getAPPETITE();
            // An APPETITE that StringUtil.isEmptyData reports empty writes false.
            boolean sport = (!StringUtil.isEmptyData(APPETITE));
            Log.e("lmd", "sport------------------------------->" + sport);
            //得到数据的时间戳
            long time = s.getCheck_Time();
            Log.e("lmd", "time------------------------------->" + time);
            // Records with a zero or negative timestamp are skipped and leave their day false.
            if (time > 0) {
                //通过时间戳得到月份和天数
                calendar.setTimeInMillis(time);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (currentMonth == month) {
                    // remove then add at the same index replaces the slot's value and keeps 31
                    // entries.
                    currentMonthDisplayData.remove(day - 1);
                    currentMonthDisplayData.add(day - 1, sport);
                    Log.e("lmd", "month&day -->" + month + "-" + day + "......" + "day - 1 --->" + (day - 1));
                } else if ((currentMonth == 0 ? 11 : currentMonth - 1) == month) {
                    // The previous month is currentMonth-1 in 0-based form, wrapping from 0 to 11;
                    // only the month is compared, not the year.
                    lastMonthDisplayData.remove(day - 1);
                    lastMonthDisplayData.add(day - 1, sport);
                    Log.e("lmd", "month&day -->" + month + "-" + day + "......" + "day - 1 --->" + (day - 1));
                } else {
                    // Records from any other month are only logged.
                    Log.e("lmd", "currentMonth & month -->" + currentMonth + "/" + month);
                }
            }
        }
        displayDatas.add(currentMonthDisplayData);
        displayDatas.add(lastMonthDisplayData);
        return displayDatas;
    }

    @Override
    protected void request(String selectDateStr) {
        final LoadingDialog dialog = new LoadingDialog(this, "正在查询");
        dialog.show();
        // Passes the code 4 with the chosen date; the dialog is dismissed as soon as the callback
        // runs.
        HttpUtils.getHealthData(4, selectDateStr, new HttpUtils.OnHealthDataGetListener() {
            @Override
            public void onHealthDataGet(String healthData) {
                dialog.dismiss();
                // The message holds the date, the fetched text or 暂无数据 when it is empty, and an
                // empty third string.
                ArrayList<String> message = new ArrayList<String >();
                message.add(selectDateStr);
                if (StringUtil.isEmptyData(healthData)) {
                    message.add("暂无数据");
                } else {
                    message.add(healthData);
                }
                message.add("");
                try {
                    // Exceptions from building or showing the dialog are printed and swallowed.
                    new TipsDilaog(StatisticsShiYuActivityNew.this,message).ShowDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public boolean isDestroyed() {
                // Lets the listener report whether this activity has been destroyed.
                return StatisticsShiYuActivityNew.this.isDestroyed;
            }
        });
    }
    /**
     * Counts days by appetite code: 0 is 良好, 1 is 一般, 2 is 较差; strings that StringUtil.isNumber
     * rejects and other numbers are not counted.
     */
    private void initSubView() {
        // Clearing rlPart2 first means a second call replaces the content.
        rlPart2.removeAllViews();
        final LinearLayout view = (LinearLayout) LayoutInflater
                .from(this).inflate(R.layout.m_fragment_statistics_shiyu_new, null);
        final LinearLayout llQingXu = (LinearLayout) view.findViewById(R.id.ll_qingxu);
        RoundProgressBar progressBar = (RoundProgressBar) view.findViewById(R.id.progress_bar);
        Log.e("lmd","result-->" + result);
        AppEtiteList appEtiteList = gson.fromJson(result, AppEtiteList.class);
        ArrayList<AppEtiteList.ResultEntity> appEtiteEntityList = appEtiteList.getResult();
        int lianghaoDay = 0;
        int yibanDay = 0;
        int chaDay = 0;
        for (AppEtiteList.ResultEntity appEtiteEntity : appEtiteEntityList) {
            String appetiteStr = appEtiteEntity.getAPPETITE();
            if (StringUtil.isNumber(appetiteStr)) {
                int appetite = Integer.parseInt(appetiteStr);
                if (appetite == 0) {
                    lianghaoDay++;
                } else if (appetite == 1) {
                    yibanDay++;
                } else if (appetite == 2) {
                    chaDay++;
                }
            }
        }
        ((TextView)view.findViewById(R.id.tv_lianghao)).setText("良好" + lianghaoDay + "天");
        ((TextView)view.findViewById(R.id.tv_yiban)).setText("一般" + yibanDay + "天");
        ((TextView)view.findViewById(R.id.tv_jiaocha)).setText("较差" + chaDay + "天");

        int[] progresses = new int[3];
        // Shares use a fixed 30-day base rather than the number of records: 15 good days gives 50,
        // and 7 days gives 23.33, truncated to 23.
        float liangHaoProgress = (float) lianghaoDay / 30 * 100;
        float yiBanProgress = (float) yibanDay / 30 * 100;
        float chaProgress = (float) chaDay / 30 * 100;
        progresses[0] = (int) liangHaoProgress;
        progresses[1] = (int) yiBanProgress;
        progresses[2] = (int) chaProgress;
        // Colors pair by index with progresses: good, fair, poor.
        int[] colors = new int[]{
                Color.parseColor("#F08C4D"), Color.parseColor("#F3B64C"), Color.parseColor("#7B6CC9")
        };
        progressBar.reset(progresses, colors);
        // Detaches ll_qingxu from its inflated root, since Android refuses to add a view that
        // still has a parent.
        view.removeAllViews();
        rlPart2.addView(llQingXu);
    }

    @Override
    protected Fragment initFragment() {
        // No fragment is supplied; the content goes into rlPart2 directly.
        return null;
    }
}
