/*
 * Drives the health-record page through HealthTab. The tests step the month header back, fill and
 * save a day's form, read a day back by tapping it in the calendar, and check the form rules that
 * stop a save. Saves go through HealthTab.save, which returns the tips dialog's text. The first
 * save of a day reports 保存成功 and a later save of the same day reports 修改成功.
 */
package com.example.yangletang.health;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;

import static org.junit.Assert.assertEquals;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.example.yangletang.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HealthRecordTest extends AppTest {

    @Test
    public void browsesTheMonths() throws Exception {
        Backend.signIn("13830000010", "月份浏览");
        HealthTab tab = new HealthTab();
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM");
        Calendar c = Calendar.getInstance();
        // rl_left steps the header back one month. The expected value is computed with Calendar,
        // so a run in January expects December of the previous year.
        assertEquals(month.format(c.getTime()), tab.text(R.id.tv_date_str));
        tab.tap(R.id.rl_left);
        c.add(Calendar.MONTH, -1);
        assertEquals(month.format(c.getTime()), tab.text(R.id.tv_date_str));
    }

    @Test
    public void recordsADayAndReadsItBack() throws Exception {
        Backend.signIn("13830000011", "健康记录一号");
        HealthTab tab = new HealthTab();
        tab.tap(R.id.ll_rushuishijian);
        // Tapping the bedtime row opens its detail section, and tapping it again at the end hides
        // it.
        assertEquals(View.VISIBLE, tab.view.findViewById(R.id.ll_shuimian_detail).getVisibility());
        tab.tap(R.id.rl_rushuishijian);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(22, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("保存成功", tab.recordToday());

        int today = HealthTab.today();
        // Another day is opened first so that returning to today reloads its record. When today is
        // the 1st, that other day is the 2nd.
        tab.tapDay(today == 1 ? 2 : 1);
        // A day with no record clears the form.
        assertEquals("", tab.text(R.id.et_tiwen));
        tab.tapDay(today);
        assertEquals("36.6", tab.text(R.id.et_tiwen));
        assertEquals("80", tab.text(R.id.et_shuzhangya));
        assertEquals("22:30", tab.text(R.id.tv_rushuishijian));
        // recordToday ticked 开心 and the 一般 quality, so those load selected while their neighbours
        // stay unselected.
        assertEquals(R.drawable.m_checkbox_select, tab.image(R.id.iv_kaixin));
        assertEquals(R.drawable.m_checkbox_default, tab.image(R.id.iv_qita));
        assertEquals(R.drawable.m_radio_button_select, tab.image(R.id.iv_zhiliang_yiban));
        assertEquals(R.drawable.m_radio_button_default, tab.image(R.id.iv_zhiliang_lianghao));

        tab.type(R.id.et_tiwen, "36.8");
        assertEquals("修改成功", tab.save());
        tab.tap(R.id.ll_rushuishijian);
        assertEquals(View.GONE, tab.view.findViewById(R.id.ll_shuimian_detail).getVisibility());
    }

    @Test
    public void formChecksStopTheSave() throws Exception {
        Backend.signIn("13830000012", "健康记录二号");
        HealthTab tab = new HealthTab();
        tab.type(R.id.et_tiwen, "abc");
        // A failed check returns its message through the same tips dialog a save shows.
        assertEquals("体温格式错误，请重新填写", tab.save());
        tab.type(R.id.et_tiwen, "");
        tab.type(R.id.et_shousuoya, "120");
        // Filling only the systolic field is refused: both pressures must be given, or neither.
        assertEquals("收缩压和舒张压必须全部全部填写或者全部不填", tab.save());
        tab.type(R.id.et_shousuoya, "");
        // The server takes whole millilitres only, which the water statistics add up.
        tab.type(R.id.et_yinshuiliang, "1.5");
        assertEquals("饮水量格式错误，请填写整数毫升数", tab.save());
    }
}
