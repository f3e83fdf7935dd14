/*
 * Turns the inherited JSON string result, parsed as an EmotionList, into two views of the user's
 * emotion records. getDisplayData builds two 31-slot Boolean lists, for the current and the
 * previous calendar month, that flag days with emotion entries. initSubView parses result again,
 * counts entries per emotion name into six buckets and shows the counts as text and as percentages
 * on a RoundProgressBar placed in the inherited rlPart2 container. request fetches one date's data
 * through HttpUtils behind a loading dialog and shows it in a TipsDilaog. The inherited calendar
 * field is set to the current time and then moved to each record's timestamp.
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
import com.example.yangletang.module.bean.EmotionList;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.TieShiTips;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class StatisticsQingXuActivityNew extends BaseStatisticActivity {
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
        initTips(TieShiTips.getQingXu());
    }

    @Override
    protected int getImage() {
        return R.drawable.m_qingxu_image;
    }

    @Override
    protected ArrayList<ArrayList<Boolean>> getDisplayData() {
        ArrayList<ArrayList<Boolean>> displayDatas = new ArrayList<>();
        EmotionList emotionList = gson.fromJson(result, EmotionList.class);
        ArrayList<EmotionList.ResultEntity> sList = emotionList.getResult();
        // When two records share a day, the later one in the loop overwrites the slot, so after
        // reversal the record that came first in the parsed order decides it.
        Collections.reverse(sList);//反转list
        calendar.setTimeInMillis(System.currentTimeMillis());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // CalendarUtil takes a 1-based month, hence the +1 on the 0-based Calendar.MONTH.
        int dayCountCurrentMonth = CalendarUtil.getCountOfDayInMonth(currentMonth + 1, currentYear);
        int lastMonth;
        // Because Calendar.MONTH is 0-based, currentMonth already equals the 1-based number of the
        // previous month: currentMonth 4 (May) gives lastMonth 4 (April), and January (0) wraps to
        // 12.
        if (currentMonth == 0) {
            lastMonth = 12;
        } else {
            lastMonth = currentMonth;
        }
        int dayCountLastMonth = CalendarUtil.getCountOfDayInMonth(lastMonth, currentYear);

        Log.e("lmd", "dayCountCurrentMonth & dayCountLastMonth-------->" + dayCountCurrentMonth + "/" +
                dayCountLastMonth);
        // Both lists get 31 slots, the longest month, so any DAY_OF_MONTH from 1 to 31 maps to a
        // valid index without checking the month's length.
        ArrayList<Boolean> currentMonthDisplayData = new ArrayList<>();
        ArrayList<Boolean> lastMonthDisplayData = new ArrayList<>();
        //先把list都填上false
        for(int i = 0; i < 31; i++) {
            currentMonthDisplayData.add(false);
            lastMonthDisplayData.add(false);
        }
        Log.e("lmd", "sList.size--------------------->" + sList.size());
        for (int i = 0; i < sList.size(); i++) {
            EmotionList.ResultEntity s = sList.get(i);
            //判断是否有情绪数据
            ArrayList<EmotionList.ResultEntity.EmotionEntity> sports = s.getEmotion();
            // A null or empty emotion list counts as no record and writes false.
            boolean sport = (sports != null && sports.size() != 0);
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
                    // remove followed by add at the same index replaces the slot's value and keeps
                    // the list at 31 entries.
                    currentMonthDisplayData.remove(day - 1);
                    currentMonthDisplayData.add(day - 1, sport);
                    Log.e("lmd", "month&day -->" + month + "-" + day + "......" + "currentDay - day --->" +
                            (currentDay - day));
                } else if ((currentMonth == 0 ? 11 : currentMonth - 1) == month) {
                    // The previous month is currentMonth-1 in 0-based form, wrapping from January
                    // (0) to December (11); only the month is compared, not the year.
                    lastMonthDisplayData.remove(day - 1);
                    lastMonthDisplayData.add(day - 1, sport);
                    Log.e("lmd", "month&day -->" + month + "-" + day + "......" + "dayCountLastMonth - day --->" +
                            (dayCountLastMonth - day));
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
        // The loading dialog is dismissed in the callback before the result dialog is built.
        final LoadingDialog dialog = new LoadingDialog(this, "正在查询");
        dialog.show();
        // Passes the code 1 with the chosen date; the listener's isDestroyed answers from the
        // activity's inherited isDestroyed flag.
        HttpUtils.getHealthData(1, selectDateStr, new HttpUtils.OnHealthDataGetListener() {
            @Override
            public void onHealthDataGet(String healthData) {
                dialog.dismiss();

                // The dialog message has three entries: the date, the fetched text or 暂无数据 when
                // StringUtil.isEmptyData reports it empty, and an empty third string.
                ArrayList<String> message = new ArrayList<String >();
                message.add(selectDateStr);
                if (StringUtil.isEmptyData(healthData)) {
                    message.add("暂无数据");
                } else {
                    message.add(healthData);
                }
                message.add("");
                try {
                    // Any exception while building or showing the dialog is printed and swallowed,
                    // so it does not leave the callback.
                    new TipsDilaog(StatisticsQingXuActivityNew.this,message).ShowDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public boolean isDestroyed() {
                return StatisticsQingXuActivityNew.this.isDestroyed;
            }
        });
    }

    //0是开心，1是暴躁，2是忧伤，3是平淡，4是焦虑，其他是5
    private int getIndexByName(String name) {
        // Names are matched exactly; any other name falls into bucket 5, and a null name throws a
        // NullPointerException at equals.
        if (name.equals("开心")) {
            return 0;
        } else if (name.equals("暴躁")) {
            return 1;
        } else if (name.equals("忧伤")) {
            return 2;
        } else if (name.equals("平淡")) {
            return 3;
        } else if (name.equals("焦虑")) {
            return 4;
        } else {
            return 5;
        }
    }

    private void initSubView() {
        // Clears rlPart2 first, so calling this again replaces the content instead of stacking it.
        rlPart2.removeAllViews();
        final LinearLayout view = (LinearLayout) LayoutInflater
                .from(this).inflate(R.layout.m_fragment_statistics_qingxu_new, null);
        final LinearLayout llQingXu = (LinearLayout) view.findViewById(R.id.ll_qingxu);
        RoundProgressBar progressBar = (RoundProgressBar) view.findViewById(R.id.progress_bar);
        Log.e("lmd","result-->" + result);
        EmotionList emotionList = gson.fromJson(result, EmotionList.class);
        ArrayList<EmotionList.ResultEntity> emotionList1 = emotionList.getResult();
        // times counts emotion entries per bucket from getIndexByName, so a day with several
        // entries adds to several buckets.
        int[] times = new int[6];
        int[] progresses = new int[6];
        for (EmotionList.ResultEntity emotionEntityList : emotionList1) {
            //一天的心情数据
            ArrayList<EmotionList.ResultEntity.EmotionEntity> emotionEntities
                    = emotionEntityList.getEmotion();
            // Like getDisplayData, a day with a null emotion list is skipped.
            if (emotionEntities == null) {
                continue;
            }
            for (EmotionList.ResultEntity.EmotionEntity entity : emotionEntities) {
                int index = getIndexByName(entity.getName());
                if (index != -1) {
                    times[index]++;
                } else {
                    Log.e("entity.getName()", "entity.getName()------------------------------>" + entity.getName());
                }
            }
        }
        int total = times[0] + times[1] + times[2] + times[3] + times[4] + times[5];
        for (int i = 0; i < times.length; i ++) {
            float progress = 0;
            // Each share is truncated to a whole percent of all entries: times {3,1,0,0,1,0} gives
            // total 5 and progresses {60,20,0,0,20,0}, while three equal buckets give 33 each.
            // With no entries, 0/0 yields NaN and the int cast turns it into 0.
            progress = (float) times[i] / total * 100;
            progresses[i] = (int) progress;
        }

        ((TextView)view.findViewById(R.id.tv_kaixin)).setText("开心" + times[0] + "天");
        ((TextView)view.findViewById(R.id.tv_jiaolv)).setText("暴躁" + times[1] + "天");
        ((TextView)view.findViewById(R.id.tv_huoda)).setText("忧伤" + times[2] + "天");
        ((TextView)view.findViewById(R.id.tv_youshang)).setText("平淡" + times[3] + "天");
        ((TextView)view.findViewById(R.id.tv_youlv)).setText("焦虑" + times[4] + "天");
        ((TextView)view.findViewById(R.id.tv_qita)).setText("其他" + times[5] + "天");
        // Colors pair by index with progresses, in getIndexByName's bucket order.
        int[] colors = new int[]{
                Color.parseColor("#F08C4D"), Color.parseColor("#F3B64C"), Color.parseColor("#74D3CD"),
                Color.parseColor("#8DD071"), Color.parseColor("#E1739A"), Color.parseColor("#7397D3")
        };
        progressBar.reset(progresses, colors);
        // The inflated root only holds ll_qingxu; detaching it first lets it be added to rlPart2,
        // since Android refuses to add a view that still has a parent.
        view.removeAllViews();
        rlPart2.addView(llQingXu);
    }

    @Override
    protected Fragment initFragment() {
        // No fragment is supplied; the content goes into rlPart2 directly.
        return null;
    }
}
