/*
 * Water-intake statistics screen built on BaseStatisticActivity, from which it inherits the result
 * JSON, the shared calendar, the rlPart2 container and the isDestroyed flag. onCreate runs the
 * base setup first. initSubView then builds a summary panel (total, daily average and a progress
 * ring) from result and places it in rlPart2, so result must already be set when super.onCreate
 * returns. After that the tips are loaded. getDisplayData turns the same JSON into per-day flags
 * for the current and previous month, and request looks up one selected date and shows the answer
 * in a dialog.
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
import com.example.yangletang.module.bean.DrinkList;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.TieShiTips;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class StatisticsYinShuiLiangActivityNew extends BaseStatisticActivity {

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initSubView();

        initTips(TieShiTips.getYinShuiLiang());
    }

    /**
     * No fragment is supplied; the summary panel comes from initSubView.
     */
    @Override
    protected Fragment initFragment() {
        return null;
    }

    @Override
    protected int getImage() {
        return R.drawable.m_yinshuiliang_image;
    }

    /**
     * Parses result and returns two 31-slot lists, current month first and previous month second;
     * slot day - 1 is true when that day's entry has a non-empty WATER_INTAKE.
     */
    @Override
    protected ArrayList<ArrayList<Boolean>> getDisplayData() {
        ArrayList<ArrayList<Boolean>> displayDatas = new ArrayList<>();

        DrinkList drinkList = gson.fromJson(result, DrinkList.class);
        ArrayList<DrinkList.ResultEntity> drinks = drinkList.getResult();
        // The list is reversed in place before scanning. When two entries fall on the same day,
        // the one scanned later overwrites the slot, so this order decides which entry wins.
        Collections.reverse(drinks);

        // The shared calendar is set to now to read the current month, then reused for each
        // entry's time, so it ends holding the last entry's date.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        int dayCountCurrentMonth = CalendarUtil.getCountOfDayInMonth(currentMonth + 1, currentYear);
        // CalendarUtil takes a 1-based month while Calendar.MONTH is 0-based. So currentMonth + 1
        // is this month and currentMonth itself is last month, with January (0) mapped to 12.
        int dayCountLastMonth = CalendarUtil.getCountOfDayInMonth(currentMonth == 0 ? 12 : currentMonth, currentYear);
        Log.e("lmd", "dayCountCurrentMonth & dayCountLastMonth-------->" + dayCountCurrentMonth + "/" + dayCountLastMonth);

        ArrayList<Boolean> currentMonthDisplayData = new ArrayList<>();
        ArrayList<Boolean> lastMonthDisplayData = new ArrayList<>();

        // Thirty-one slots cover the longest month; days with no entry stay false.
        for (int i = 0; i < 31; i++) {
            currentMonthDisplayData.add(false);
            lastMonthDisplayData.add(false);
        }

        // 上个月的月份（一月时为去年十二月）
        int lastMonth = currentMonth == 0 ? 11 : currentMonth - 1;

        Log.e("lmd", "sList.size--------------------->" + drinks.size());
        for (int j = 0; j < drinks.size(); j++) {
            DrinkList.ResultEntity drink = drinks.get(j);
            String WATER_INTAKE = drink.getWATER_INTAKE();
            boolean _drink = false;
            if (!StringUtil.isEmptyData(WATER_INTAKE)) {
                _drink = true;
            }
            Log.e("lmd", "sport------------------------------->" + _drink);
            long time = drink.getCheck_Time();
            Log.e("lmd", "time------------------------------->" + time);
            if (time > 0) {//如果数据中的时间大于0才作处理（时间大于0才有用，否则没用）
                calendar.setTimeInMillis(time);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Matching compares Calendar.MONTH only. With currentMonth 2, an entry on day 5 of
                // month 2 sets index 4 of currentMonthDisplayData, an entry in month 1 sets the
                // previous-month list, and any other month is only logged.
                if (currentMonth == month) {//如果获取到的数据在本月
                    // Removing and then adding at the same index replaces the slot and keeps the
                    // list size at 31.
                    currentMonthDisplayData.remove(day - 1);
                    currentMonthDisplayData.add(day - 1, _drink);
                    Log.e("lmd", "month&day -->" + month + "-" + day + "......" + "day - 1 --->" + (day - 1));
                } else if (lastMonth == month) {//如果获取到的数据上个月
                    lastMonthDisplayData.remove(day - 1);
                    lastMonthDisplayData.add(day - 1, _drink);
                    Log.e("lmd", "month&day -->" + month + "-" + day + "......" + "day - 1 --->" + (day - 1));
                } else {
                    Log.e("lmd", "currentMonth & month -->" + currentMonth + "/" + month);
                }
            }
        }
        displayDatas.add(currentMonthDisplayData);
        displayDatas.add(lastMonthDisplayData);

        return displayDatas;
    }

    /**
     * Shows a loading dialog and calls HttpUtils.getHealthData with 3 and the chosen date. The
     * callback dismisses the dialog and shows a TipsDilaog with three entries: the date, then the
     * reply or "暂无数据" when the reply is empty, then an empty string.
     */
    @Override
    protected void request(String selectDateStr) {
        final LoadingDialog dialog = new LoadingDialog(this, "正在查询");
        dialog.show();
        HttpUtils.getHealthData(3, selectDateStr, new HttpUtils.OnHealthDataGetListener() {

            @Override
            public void onHealthDataGet(String result) {
                dialog.dismiss();
                ArrayList<String> message = new ArrayList<>();
                message.add(selectDateStr);
                if (StringUtil.isEmptyData(result)) {
                    message.add("暂无数据");
                } else {
                    message.add(result);
                }
                message.add("");
                // Showing the dialog is wrapped so that a failure there is only printed.
                try {
                    new TipsDilaog(StatisticsYinShuiLiangActivityNew.this, message).ShowDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    /**
     * Builds the summary panel from result. Entries whose non-empty WATER_INTAKE parses as an int
     * are summed and counted as days; a value that fails to parse adds nothing and is not counted.
     */
    private void initSubView() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.m_fragment_statistic_yinshuiliang_new, null);
        LinearLayout llPart2 = (LinearLayout) view.findViewById(R.id.ll_part2);

        RoundProgressBar progressBar = (RoundProgressBar) view.findViewById(R.id.progress_bar);
        DrinkList drinkList = gson.fromJson(result, DrinkList.class);
        ArrayList<DrinkList.ResultEntity> drinks = drinkList.getResult();
        int waterInWake;
        int total = 0;
        int totalDay = 0;
        for (DrinkList.ResultEntity d : drinks) {
            String waterInWakeStr = d.getWATER_INTAKE();
            waterInWake = 0;
            try {
                if (!StringUtil.isEmptyData(waterInWakeStr)) {
                    waterInWake = Integer.parseInt(waterInWakeStr);
                    totalDay++;
                }
                total += waterInWake;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        float progress;
        // Progress is the total as a percentage of 36000, capped at 100, e.g. a total of 9000
        // gives 25; the int cast then drops any decimals.
        if (total > 36000) {
            progress = 100;
        } else {
            progress = ((float) total) / 36000 * 100;
        }
        int[] progresses = new int[1];
        progresses[0] = (int) progress;

        progressBar.reset(progresses, new int[]{Color.parseColor("#EB4F38"), Color.parseColor("#EB4F38")});

        ((TextView) view.findViewById(R.id.tv_water_inwake)).setText("喝水" + total + "mL");

        String drink = "";
        // Uses integer division, e.g. 3500 over 3 days shows 1166. With no counted days the label
        // is just "0" followed by "mL".
        if (totalDay == 0) {
            drink = "0";
        } else {
            drink = "平均每天喝水" + (total / totalDay);
        }

        ((TextView) view.findViewById(R.id.tv_avg_water_inwake)).setText(drink + "mL");
        // llPart2 still has the inflated root as its parent, and addView throws
        // IllegalStateException for a child that already has one, so the root's children are
        // removed before llPart2 moves into rlPart2.
        view.removeAllViews();
        rlPart2.addView(llPart2);
    }
}
