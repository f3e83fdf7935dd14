/*
 * Drives the alert list screen under Robolectric. Each test adds alerts by tapping through the
 * custom alert form and its repeat-day screen, then checks the list rows, toasts and the JSON kept
 * through SpUtil. The add helper passes each finished screen's result back to the screen that
 * opened it, so the list refreshes as it would after a real return. The repeat-day choice lives in
 * RepeatSettingActivity's static isSelect array. The tests read that array directly and expect it
 * to start at all seven days for every new form.
 */
package com.example.yangletang.records;

import com.example.yangletang.AppTest;

import static com.example.yangletang.AppTest.next;
import static com.example.yangletang.records.Screens.returnTo;
import static com.example.yangletang.AppTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.AlertSettingActivity;
import com.example.yangletang.activity.CustomAlertActivity;
import com.example.yangletang.activity.RepeatSettingActivity;
import com.example.yangletang.activity.SetAlertDetailActivity;
import com.example.yangletang.utils.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlertsTest extends AppTest {
    /**
     * Kept so a test can move the list screen through its lifecycle, for example pausing it before
     * reading what was stored.
     */
    private ActivityController<AlertSettingActivity> controller;
    private AlertSettingActivity list;
    private ListView rows;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(AlertSettingActivity.class).setup();
        list = controller.get();
        rows = (ListView) list.findViewById(R.id.lv_alert_setting);
    }

    /** Adds an alert through the custom alert form, with the days ticked on the repeat screen. */
    private CustomAlertActivity add(String title, int... untick) {
        // The last row of the list holds the custom alert entry, so new alerts land just above it,
        // at count - 2.
        row(rows, rows.getAdapter().getCount() - 1).findViewById(R.id.rl_custom_alert).performClick();
        CustomAlertActivity form = next(list, CustomAlertActivity.class);
        ((EditText) form.findViewById(R.id.et_title)).setText(title);
        form.findViewById(R.id.rl_repeat).performClick();
        RepeatSettingActivity repeat = next(form, RepeatSettingActivity.class);
        ListView days = (ListView) repeat.findViewById(R.id.lv_repeat_setting);
        // Each index is a position in the seven-row day list, and a click toggles that day off
        // from the all-days default. Unticking 0, 2, 4 and 6 leaves 一、三、五 ticked.
        for (int day : untick) days.performItemClick(row(days, day), day, 0);
        repeat.findViewById(R.id.rl_right_button).performClick();
        // Delivers the repeat screen's result to the form before the form is saved, so the saved
        // alert carries the chosen days.
        returnTo(form, repeat);
        form.findViewById(R.id.rl_right_button).performClick();
        // Delivering the form's result lets the list screen pick up the new alert before the
        // caller reads its rows.
        returnTo(list, form);
        // The form is returned so callers can check what it showed and that it is finishing.
        return form;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void addsACustomAlertWithItsRepeatDays() {
        CustomAlertActivity form = add("吃药", 0, 2, 4, 6);
        assertEquals("一、三、五", text(form.getWindow().getDecorView(), R.id.tv_repeat_day));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        View last = row(rows, rows.getAdapter().getCount() - 2);
        assertEquals("吃药", text(last, R.id.tv_title));
        // No time was picked in add, so the row shows the default 0:00.
        assertEquals("0:00", text(last, R.id.tv_time));
        // The stored list is a string holding each alert's day text, so a contains check shows
        // that the days were saved.
        assertTrue(SpUtil.read(list, SpUtil.ALERT_LIST_SP_NAME, AlertSettingActivity.ALERT_LIST_KEY).contains("一、三、五"));
    }

    @Test
    public void aNewAlertStartsWithEveryDayAgain() {
        add("量血压", 1, 2);
        CustomAlertActivity form = add("散步");
        // The first alert unticked 一 and 二, yet the second form shows all seven days, so the
        // shared selection is reset for each new form.
        assertEquals("日、一、二、三、四、五、六", text(form.getWindow().getDecorView(), R.id.tv_repeat_day));
    }

    @Test
    public void switchesAnAlertOffAndKeepsIt() {
        add("喝水");
        int position = rows.getAdapter().getCount() - 2;
        row(rows, position).findViewById(R.id.rl_switch).performClick();
        // The switch state is read from the static alertList at the same position as the row. The
        // OFF value doubles as the drawable resource the icon is built from.
        assertEquals(AlertSettingActivity.OFF, AlertSettingActivity.alertList.getAlerts().get(position).getSwitchImage());
        ImageView icon = (ImageView) row(rows, position).findViewById(R.id.iv_switch);
        assertEquals(AlertSettingActivity.OFF, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The stored JSON is read only after pausing, which is where the screen is expected to
        // write its list.
        controller.pause();
        assertTrue(SpUtil.read(list, SpUtil.ALERT_LIST_SP_NAME, AlertSettingActivity.ALERT_LIST_KEY)
                .contains("\"switchButton\":" + AlertSettingActivity.OFF));
    }

    @Test
    public void opensAnAlertAndSavesItsChanges() {
        add("复诊", 1, 3, 5);
        int position = rows.getAdapter().getCount() - 2;
        row(rows, position).findViewById(R.id.rl_alert).performClick();
        SetAlertDetailActivity detail = next(list, SetAlertDetailActivity.class);
        assertEquals("复诊", ((EditText) detail.findViewById(R.id.et_title)).getText().toString());
        // Unticking 1, 3 and 5 when adding leaves 日、二、四、六, which the detail screen must show again
        // when the alert is opened.
        assertEquals("日、二、四、六", text(detail.getWindow().getDecorView(), R.id.tv_repeat_day));
        // Opening the detail loads the alert's days back into the static isSelect array: index 1
        // (一) was unticked and index 2 (二) stayed ticked.
        assertTrue(!RepeatSettingActivity.isSelect[1] && RepeatSettingActivity.isSelect[2]);
        ((EditText) detail.findViewById(R.id.et_title)).setText("复诊 医院");
        detail.findViewById(R.id.rl_right_button).performClick();
        returnTo(list, detail);
        // After the detail screen's result is delivered, the edited title shows at the same row
        // position.
        assertEquals("复诊 医院", text(row(rows, position), R.id.tv_title));
    }
}
