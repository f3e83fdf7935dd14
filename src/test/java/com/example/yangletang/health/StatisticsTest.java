/*
 * Checks the statistics screens opened from the health-record page's rows against what recordToday
 * saved for today. HealthTab.open taps a row and builds the screen from the intent it starts, or
 * returns null when the page only shows a toast. Each screen is checked through what it received
 * or shows: counts of days in text views, raw values as JSON text in bundle extras, and tips HTML
 * loaded into web views. Each test signs in a new account, so the counts reflect only what that
 * test saved.
 */
package com.example.yangletang.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.activity.StatisticsPaiBianActivityNew;
import com.example.yangletang.activity.StatisticsQingXuActivityNew;
import com.example.yangletang.activity.StatisticsShiYuActivityNew;
import com.example.yangletang.activity.StatisticsShuiMianActivityNew;
import com.example.yangletang.activity.StatisticsTiWenActivityNew;
import com.example.yangletang.activity.StatisticsXinLvActivityNew;
import com.example.yangletang.activity.StatisticsXueTangActivityNew;
import com.example.yangletang.activity.StatisticsXueYaActivityNew;
import com.example.yangletang.activity.StatisticsYinShuiLiangActivityNew;
import com.example.yangletang.activity.StatisticsYunDongActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest extends AppTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The tips the screen's web view loaded. */
    private static String tips(Activity screen, int id) throws InterruptedException {
        // The tips are loaded through loadDataWithBaseURL, possibly after a reply, so it waits
        // until that call has been made and returns the HTML given to it.
        WebView web = (WebView) screen.findViewById(id);
        Backend.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void calendarScreensCountTheRecordedDay() throws Exception {
        Backend.signIn("13830000021", "统计一号");
        HealthTab tab = new HealthTab();
        assertEquals("保存成功", tab.recordToday());

        // 开心 was ticked, so the mood screen counts one day for it and none for the other mood.
        StatisticsQingXuActivityNew qingXu = tab.open(R.id.rl_qingxu, StatisticsQingXuActivityNew.class);
        assertEquals("情绪统计", text(qingXu, R.id.tv_title));
        assertEquals("开心1天", text(qingXu, R.id.tv_kaixin));
        assertEquals("其他0天", text(qingXu, R.id.tv_qita));
        assertTrue(tips(qingXu, R.id.wv_xinlv_tieshi).contains("情绪"));
        assertEquals("良好1天", text(tab.open(R.id.rl_shiyu, StatisticsShiYuActivityNew.class), R.id.tv_lianghao));
        assertEquals("运动1天", text(tab.open(R.id.rl_yundong, StatisticsYunDongActivityNew.class), R.id.tv_sport_day));
        StatisticsPaiBianActivityNew paiBian = tab.open(R.id.rl_paibian, StatisticsPaiBianActivityNew.class);
        assertEquals("排便1天", text(paiBian, R.id.tv_defecate));
        // Defecation was marked yes but not as smooth, so the smooth count stays 0.
        assertEquals("排便通畅0天", text(paiBian, R.id.tv_smooth));
        StatisticsYinShuiLiangActivityNew water = tab.open(R.id.rl_yinshuiliang, StatisticsYinShuiLiangActivityNew.class);
        // The total is the 1500 mL entered for today.
        assertEquals("喝水1500mL", text(water, R.id.tv_water_inwake));

        // Tapping a day on the calendar shows that day's value.
        HealthTab.day(water.getWindow().getDecorView(), HealthTab.today()).performClick();
        // Clicking today's cell on the water screen's own calendar opens a dialog with that day's
        // amount. The dialog is polled until its message view exists.
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message) != null);
        Dialog day = ShadowDialog.getLatestDialog();
        assertEquals("喝水1500mL", ((TextView) day.findViewById(R.id.tv_tips_message)).getText().toString());
    }

    @Test
    public void chartScreensGetTheStoredValues() throws Exception {
        Backend.signIn("13830000022", "统计二号");
        HealthTab tab = new HealthTab();
        assertEquals("保存成功", tab.recordToday());

        StatisticsShuiMianActivityNew sleep = tab.open(R.id.rl_rushuishichang, StatisticsShuiMianActivityNew.class);
        // The form's quality 一般 is counted as 一般.
        assertEquals("一般  1.0天", text(sleep, R.id.tv_view1_message2));
        assertEquals("午睡1天", text(sleep, R.id.tv_view2_message2));
        assertTrue(tips(sleep, R.id.wv_shuimian_tieshi).contains("睡眠"));
        StatisticsTiWenActivityNew temperature = tab.open(R.id.rl_tiwen, StatisticsTiWenActivityNew.class);
        // Chart screens receive the values as JSON text in their extras, with the numbers quoted
        // as strings. The key names differ: "bundle"/"json" here, "Extra"/"result" for heart rate
        // and sugar.
        assertTrue(temperature.getIntent().getBundleExtra("bundle").getString("json").contains("\"36.6\""));
        assertTrue(tips(temperature, R.id.wv_tiwen_tieshi).contains("体温"));
        StatisticsXinLvActivityNew heart = tab.open(R.id.rl_xinlv, StatisticsXinLvActivityNew.class);
        assertTrue(heart.getIntent().getBundleExtra("Extra").getString("result").contains("\"72\""));
        StatisticsXueTangActivityNew sugar = tab.open(R.id.rl_xuetang, StatisticsXueTangActivityNew.class);
        assertTrue(sugar.getIntent().getBundleExtra("Extra").getString("result").contains("\"5.6\""));
        StatisticsXueYaActivityNew pressure = tab.open(R.id.rl_xueya, StatisticsXueYaActivityNew.class);
        // The systolic 120 is carried in the extra named ShuZhangString.
        assertTrue(pressure.getIntent().getBundleExtra("Extra").getString("ShuZhangString").contains("\"120\""));
        assertTrue(tips(pressure, R.id.wv_xueya_tieshi).contains("收缩压"));
    }

    @Test
    public void aRowWithNothingStoredOpensNothing() throws Exception {
        Backend.signIn("13830000023", "统计三号");
        HealthTab tab = new HealthTab();
        // With nothing saved, the temperature row starts no screen and only shows this toast.
        assertNull(tab.open(R.id.rl_tiwen, StatisticsTiWenActivityNew.class));
        assertEquals("暂无数据，请补充数据后重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDayWithoutDefecationIsNotMarked() throws Exception {
        Backend.signIn("13830000024", "统计四号");
        HealthTab tab = new HealthTab();
        // Only the "no" answer for defecation is given, and the form still saves with everything
        // else empty.
        tab.tap(R.id.ll_paibian_no);
        assertEquals("保存成功", tab.save());
        StatisticsPaiBianActivityNew paiBian = tab.open(R.id.rl_paibian, StatisticsPaiBianActivityNew.class);
        assertEquals("排便0天", text(paiBian, R.id.tv_defecate));
        ImageView mark = (ImageView) HealthTab.day(paiBian.getWindow().getDecorView(), HealthTab.today())
                .findViewById(R.id.iv_type);
        // A day answered "no" gets no mark image in its calendar cell.
        assertNull(mark.getDrawable());
    }
}
