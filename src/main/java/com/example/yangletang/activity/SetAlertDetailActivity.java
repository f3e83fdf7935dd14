/*
 * Builds on CustomAlertActivity's form and click handling. onCreate fills the form from one entry
 * of AlertSettingActivity.alertList and presets RepeatSettingActivity.isSelect from that entry's
 * repeat text. The save button copies the form back into that same entry and stores the whole list
 * as JSON under ALERT_LIST_KEY.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.module.bean.AlertList;
import com.example.yangletang.utils.SpUtil;
import com.google.gson.Gson;

/**
 * One saved alert, opened from the alert list with its position under "bundle": the custom alert
 * form filled with the alert; saving writes the changes back to the stored list.
 */
public class SetAlertDetailActivity extends CustomAlertActivity {
    /**
     * Index i holds the character looked for in the repeat text for isSelect[i]: 0 is 日 (Sunday)
     * and 1 to 6 are 一 to 六.
     */
    private static final String DAYS = "日一二三四五六";
    private AlertList.Alert alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The index must be a valid position in the list; a missing extra gives -1, and get then
        // throws.
        alert = AlertSettingActivity.alertList.getAlerts().get(getIntent().getIntExtra("bundle", -1));
        text(R.id.tv_title).setText("提醒详情");
        text(R.id.et_title).setText(alert.getTitle());
        text(R.id.tv_time).setText(alert.getTime());
        text(R.id.tv_repeat_day).setText(alert.getRepeat());
        text(R.id.et_content).setText(alert.getContent());
        // The repeat screen opens with this alert's days ticked.
        for (int i = 0; i < DAYS.length(); i++) {
            // Uses a plain contains check, so a repeat text of 一三五 ticks slots 1, 3 and 5 and
            // clears the rest.
            RepeatSettingActivity.isSelect[i] = alert.getRepeat().contains(DAYS.substring(i, i + 1));
        }
    }

    private TextView text(int id) {
        return (TextView) findViewById(id);
    }

    @Override
    public void onClick(View v) {
        // Every click other than the title bar's right button is handled by CustomAlertActivity.
        if (v.getId() != R.id.rl_right_button) {
            super.onClick(v);
            return;
        }
        // The edits go into the object held by the shared list, so other screens see them even if
        // the write below fails.
        alert.setTitle(text(R.id.et_title).getText().toString());
        alert.setTime(text(R.id.tv_time).getText().toString());
        alert.setRepeat(text(R.id.tv_repeat_day).getText().toString());
        alert.setContent(text(R.id.et_content).getText().toString());
        // The whole list is serialised and replaces the stored value, not just this alert.
        String json = new Gson().toJson(AlertSettingActivity.alertList);
        if (SpUtil.write(this, SpUtil.ALERT_LIST_SP_NAME, AlertSettingActivity.ALERT_LIST_KEY, json)) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
