package com.example.yangletang.records;

import static com.example.yangletang.records.Screens.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.activity.ScheduleActivity;
import com.example.yangletang.module.bean.MatterList;
import com.example.yangletang.utils.SpUtil;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Test
    public void addsAScheduleItem() {
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        ((EditText) schedule.findViewById(R.id.et_title)).setText("复诊");
        schedule.findViewById(R.id.rl_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        schedule.findViewById(R.id.rl_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("2016-01-01", ((TextView) schedule.findViewById(R.id.tv_date)).getText().toString());
        assertEquals("9:05", ((TextView) schedule.findViewById(R.id.tv_time)).getText().toString());
        schedule.findViewById(R.id.rl_right_button).performClick();
        confirm();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(schedule).getResultCode());
        assertTrue(schedule.isFinishing());
        MatterList saved = new Gson().fromJson(SpUtil.read(schedule, SpUtil.MATTER_SP_NAME, SpUtil.MATTER_KEY), MatterList.class);
        MatterList.Matter last = saved.getMatters().get(saved.getMatters().size() - 1);
        assertEquals("复诊 2016-01-01 9:05", last.getMatterName() + " " + last.getDate() + " " + last.getTime());
    }
}
