/*
 * Builds the exercise statistics screen on top of the inherited statistics activity. onCreate
 * counts the days that have sport records and shows that count against 30 on a ring progress bar,
 * then sets the exercise tips. getDisplayData reads the same JSON result into two 31-slot day
 * grids, one for the current month and one for the previous month. request fetches type-2 health
 * data for a chosen date and shows it in a tips dialog. initSubView parses the inherited result
 * right after super.onCreate, so result must be filled by then.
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
import com.example.yangletang.module.bean.SportsList;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.TieShiTips;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class StatisticsYunDongActivityNew extends BaseStatisticActivity {

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSubView();
        // initSubView runs first because it needs rlPart2 and result, which exist only once the
        // base class has set up the screen.
        initTips(TieShiTips.getYunDong());
    }

    @Override
    protected int getImage() {
        return R.drawable.m_yundong_image;
    }

    @Override
    protected ArrayList<ArrayList<Boolean>> getDisplayData() {
        ArrayList<ArrayList<Boolean>> displayDatas = new ArrayList<>();
        SportsList sportsList = gson.fromJson(result, SportsList.class);
        ArrayList<SportsList.ResultEntity> sList = sportsList.getResult();
        // After the reverse, the loop walks the records in the opposite order. When two records
        // share a day, the one reached later overwrites the slot.
        Collections.reverse(sList);
        // calendar is an inherited shared instance. It is set to now and the current date is read
        // out before the loop reuses it for each record's timestamp.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int dayCountCurrentMonth = CalendarUtil.getCountOfDayInMonth(currentMonth + 1, currentYear);
        // CalendarUtil takes 1-based months. In January (MONTH 0) the previous month is passed as
        // 12. Otherwise the 0-based MONTH already equals the previous month's 1-based number, so
        // MONTH 4 (May) passes 4 for April.
        int dayCountLastMonth = CalendarUtil.getCountOfDayInMonth(currentMonth == 0 ? 12 : currentMonth, currentYear);
        Log.e("lmd","dayCountCurrentMonth & dayCountLastMonth-------->"+dayCountCurrentMonth+"/"+dayCountLastMonth);
        ArrayList<Boolean> currentMonthDisplayData = new ArrayList<>();
        ArrayList<Boolean> lastMonthDisplayData = new ArrayList<>();
        // Both grids always hold 31 slots, so any day-1 index from 0 to 30 is valid. Slots past
        // the month's real length stay false.
        for(int index = 0; index<31; index++){
            currentMonthDisplayData.add(false);
            lastMonthDisplayData.add(false);
        }
        Log.e("lmd", "sList.size--------------------->" + sList.size());
        for (int index = 0; index < sList.size(); index++) {
            SportsList.ResultEntity s = sList.get(index);
            ArrayList<SportsList.ResultEntity.SportsEntity> sports = s.getSports();
            // A day counts as exercised only when its sports list is non-null and non-empty.
            boolean sport = sports != null && sports.size() != 0;
            Log.e("lmd", "sport------------------------------->" + sport);
            long time = s.getCheck_Time();
            Log.e("lmd", "time------------------------------->" + time);
            // Records without a positive check time are skipped and leave their day false.
            if(time>0){
                calendar.setTimeInMillis(time);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (currentMonth == month ) {
                    // remove followed by add at the same index replaces the slot in place. A
                    // record on the 5th sets index 4.
                    currentMonthDisplayData.remove(day-1);
                    currentMonthDisplayData.add(day-1,sport);
                    Log.e("lmd","month&day -->"+month+"-"+day+"......currentDay - day --->"+(currentDay - day));
                } else if ((currentMonth == 0 ? 11 : currentMonth - 1) == month) {
                    lastMonthDisplayData.remove(day-1);
                    lastMonthDisplayData.add(day-1,sport);
                    Log.e("lmd","month&day -->"+month+"-"+day+"......dayCountLastMonth - day --->"+(dayCountLastMonth - day));
                }else {
                    Log.e("lmd","currentMonth & month -->"+currentMonth+"/"+month);
                }
            }

        }
        // Callers rely on this order: index 0 is the current month and index 1 is the previous
        // month.
        displayDatas.add(currentMonthDisplayData);
        displayDatas.add(lastMonthDisplayData);
        return displayDatas;
    }

    @Override
    protected void request(String selectDateStr) {
        final LoadingDialog dialog = new LoadingDialog(this, "正在查询");
        dialog.show();
        HttpUtils.getHealthData(2, selectDateStr, new HttpUtils.OnHealthDataGetListener() {
            @Override
            public void onHealthDataGet(String healthData) {
                dialog.dismiss();
                ArrayList<String> message = new ArrayList<>();
                message.add(selectDateStr);
                // Empty data gets a placeholder text in the second entry. The date is always first
                // and an empty string is always third.
                if(StringUtil.isEmptyData(healthData)){
                    message.add("暂无数据");
                }else {
                    message.add(healthData);
                }
                message.add("");
                // Any exception thrown while building or showing the dialog is only printed, so a
                // failed dialog does not crash the callback.
                try {
                    new TipsDilaog(StatisticsYunDongActivityNew.this, message).ShowDialog();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Hands the listener the inherited isDestroyed flag of this activity.
            @Override
            public boolean isDestroyed() {
                return isDestroyed;
            }
        });
    }

    /**
     * 初始化第二块布局
     */
    private void initSubView() {
        Log.e("lmd","result-->"+result);
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.m_fragment_statistic_yundong_new, null);
        LinearLayout llPart2 = (LinearLayout) view.findViewById(R.id.ll_part2);
        SportsList sportsList = gson.fromJson(result, SportsList.class);

        int sportDay = 0;
        // progresses is a one-element array because reset takes parallel arrays of values and
        // colors.
        int[] progresses = new int[1];
        for (SportsList.ResultEntity s : sportsList.getResult()) {
            ArrayList<SportsList.ResultEntity.SportsEntity> sports = s.getSports();
            if (sports != null && sports.size() != 0) {
                ++sportDay;
            }
        }
        ((TextView) view.findViewById(R.id.tv_sport_day)).setText("运动" + sportDay + "天");
        // Float division keeps the fraction. For example, 12 days gives 12 / 30 * 100 = 40, while
        // integer division would give 0.
        float progress = (float) sportDay / 30 * 100;
        progresses[0] = (int) progress;
        RoundProgressBar progressBar = (RoundProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.reset(progresses, new int[]{Color.parseColor("#48BEA4"), Color.parseColor("#48BEA4")});
        // llPart2 is detached from the inflated root before it is added to rlPart2. A view that
        // still has a parent cannot be added elsewhere; Android throws IllegalStateException.
        view.removeAllViews();
        rlPart2.addView(llPart2);
    }

    @Override
    protected Fragment initFragment() {
        return null;
    }
}
