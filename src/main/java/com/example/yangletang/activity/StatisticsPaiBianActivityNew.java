/*
 * Fills the hooks of BaseStatisticActivity for the defecation screen using the inherited result
 * string. That string holds two JSON documents joined by "@": the defecation list before it and
 * the smooth-bowel list after. getDisplayData turns the first into per-day flags for the current
 * and previous month. initFragment counts the value 1 in both lists for the summary fragment, and
 * request shows the health data for a picked date in a dialog. Both parsers read the second part
 * of the split, so result must contain an "@" or the array access throws.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseStatisticActivity;
import com.example.yangletang.custom_commonent.CalendarView.CalendarUtil;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.custom_commonent.dialog.TipsDilaog;
import com.example.yangletang.fragment.health_center.StatisticPaiBianPart2Fragment;
import com.example.yangletang.module.bean.DefecateList;
import com.example.yangletang.module.bean.SmoothList;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.TieShiTips;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class StatisticsPaiBianActivityNew extends BaseStatisticActivity {

    private StatisticPaiBianPart2Fragment fragment;
    /**
     * One Gson instance serves both parsers.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTips(TieShiTips.getPaiBian());
    }

    @Override
    protected int getImage() {
        return R.drawable.m_paibian_image;
    }

    @Override
    protected ArrayList<ArrayList<Boolean>> getDisplayData() {// 排便数据源

        ArrayList<ArrayList<Boolean>> displayDatas = new ArrayList<ArrayList<Boolean>>();

        String[] paiBian = result.split("@");
        String paiBianJson = paiBian[0];
        String tongChangJson = paiBian[1];
        DefecateList defecateList = gson.fromJson(paiBianJson, DefecateList.class);
        SmoothList list = gson.fromJson(tongChangJson, SmoothList.class);
        ArrayList<DefecateList.ResultEntity> dList = defecateList.getResult();
        // After the reversal, later records overwrite earlier ones for the same day, so the record
        // that came first in the server list decides each day.
        Collections.reverse(dList);
        Log.e("dList.sise", "dList.size-----------------------------------------------" + dList.size());
        // Month boundaries come from the device clock here, not from a fetched server time.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        calendar.get(Calendar.DAY_OF_MONTH);
        // CalendarUtil takes 1-based months; both counts only feed the log below, and for January
        // the last-month count is asked for month 12 of the current year.
        int dayCountCurrentMonth = CalendarUtil.getCountOfDayInMonth(currentMonth + 1, currentYear);
        int dayCountLastMonth = CalendarUtil.getCountOfDayInMonth(currentMonth == 0 ? 12 : currentMonth, currentYear);
        Log.e("lmd",
                "dayCountCurrentMonth & dayCountLastMonth-------->" + dayCountCurrentMonth + "/" + dayCountLastMonth);

        ArrayList<Boolean> currentMonthDisplayData = new ArrayList<Boolean>();
        ArrayList<Boolean> lastMonthDisplayData = new ArrayList<Boolean>();

        // All 31 slots exist for both months, so any day 1 to 31 can be written without checking
        // the month length; days with no record stay false.
        for (int i = 0; i < 31; i++) {
            currentMonthDisplayData.add(false);
            lastMonthDisplayData.add(false);
        }

        // 上个月的月份（一月时为上一年的十二月）
        int lastMonth = currentMonth == 0 ? 11 : currentMonth - 1;

        for (int i = 0; i < dList.size(); i++) {
            DefecateList.ResultEntity d = dList.get(i);

            String defecateStr = d.getDefecate();
            long time = d.getCheck_Time();
            // Only the value 1 marks a day, as initFragment counts it.
            boolean defecate = "1".equals(defecateStr);

            // Records without a positive check time are skipped.
            if (time > 0) {

                // Reuses the inherited calendar, which ends up holding the last record's time.
                calendar.setTimeInMillis(time);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                // Only the month field is compared, not the year.
                if (currentMonth == month) {//////////////////////////////当月////////////////////////////
                    // Removing and re-adding at the same index replaces the flag and keeps the
                    // list at 31 entries.
                    currentMonthDisplayData.remove(day - 1);
                    currentMonthDisplayData.add(day - 1, defecate);

                    Log.e("lmd", "month&day -->" + month + "-" + day + "......" + "day - 1 --->" + (day - 1));
                } else if (lastMonth == month) {//////////////////////////////上个月///////////////////////
                    lastMonthDisplayData.remove(day - 1);
                    lastMonthDisplayData.add(day - 1, defecate);

                    Log.e("lmd", "month&day -->" + month + "-" + day + "......" + "day - 1 --->" + (day - 1));
                }
            }
        }

        displayDatas.add(currentMonthDisplayData);
        displayDatas.add(lastMonthDisplayData);

        return displayDatas;
    }

    @Override
    protected void request(final String selectDateStr) {
        // Dismissed in the callback before the tips dialog is built.
        final LoadingDialog dialog = new LoadingDialog(this, "正在查询");
        dialog.show();
        // Asks for data type 0 on the picked date; the listener's isDestroyed returns the
        // inherited flag.
        HttpUtils.getHealthData(0, selectDateStr, new HttpUtils.OnHealthDataGetListener() {

            @Override
            public void onHealthDataGet(String healthData) {
                dialog.dismiss();
                // Three entries: the date, then the response or a no-data text when StringUtil
                // finds it empty, then an empty string.
                ArrayList<String> message = new ArrayList<>();
                message.add(selectDateStr);
                if (StringUtil.isEmptyData(healthData)) {
                    message.add("暂无数据");
                } else {
                    message.add(healthData);
                }

                message.add("");
                // Any exception from creating or showing the dialog is printed and dropped.
                try {
                    new TipsDilaog(StatisticsPaiBianActivityNew.this, message).ShowDialog();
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

    @Override
    protected Fragment initFragment() {

        String[] paiBian = result.split("@");
        String paiBianJson = paiBian[0];
        String tongChangJson = paiBian[1];
        DefecateList defecateList = gson.fromJson(paiBianJson, DefecateList.class);
        SmoothList smoothList = gson.fromJson(tongChangJson, SmoothList.class);
        ArrayList<DefecateList.ResultEntity> dList = defecateList.getResult();
        ArrayList<SmoothList.ResultEntity> sList = smoothList.getResult();

        // Counts defecation entries whose value parses as the number 1; values StringUtil rejects
        // as non-numeric are skipped.
        int count_1 = 0;
        for (DefecateList.ResultEntity d : dList) {
            String defecateStr = d.getDefecate();
            if (StringUtil.isNumber(defecateStr)) {
                int defecate = Integer.parseInt(defecateStr);
                if (defecate == 1) {
                    count_1++;
                }
            }
        }

        // The same count over the smooth-bowel list.
        int count_2 = 0;
        for (SmoothList.ResultEntity s : sList) {
            String smoothStr = s.getSMOOTH_BOWEL();
            if (StringUtil.isNumber(smoothStr)) {
                int smooth = Integer.parseInt(smoothStr);
                if (smooth == 1) {
                    count_2++;
                }
            }
        }

        // Both rates divide by a fixed 30, whatever the list sizes, and the cast below truncates
        // them: 12 entries give 40.0 and pass 40, 7 entries give 23.33 and pass 23.
        float probability_1 = (((float) count_1) / 30) * 100;
        float probability_2 = (((float) count_2) / 30) * 100;

        // Takes the two truncated percentages first, then the two raw counts; the result is also
        // kept in the field.
        fragment = StatisticPaiBianPart2Fragment.newInstance((int) (probability_1), (int) (probability_2),
                count_1, count_2);

        return fragment;
    }

}
