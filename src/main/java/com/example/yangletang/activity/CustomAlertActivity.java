/*
 * Form for creating one alert with a title, a time, the repeat days and optional content. Repeat
 * days are chosen in RepeatSettingActivity through its shared static isSelect array, which this
 * screen resets to all days on creation and reads back when that screen returns 200. Saving
 * appends the alert to the static AlertSettingActivity.alertList, serialises the whole list with
 * Gson and writes it to SpUtil under a fixed file and key. If the write fails, the alert is
 * removed from the list again.
 */
package com.example.yangletang.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.module.bean.AlertList;
import com.example.yangletang.utils.SpUtil;
import com.google.gson.Gson;

import java.util.Arrays;

/**
 * 自定义提醒界面
 */
public class CustomAlertActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlBack;
    private RelativeLayout rlRepeat;
    private TextView tvRepeatDay;
    private RelativeLayout rlRightButton;
    private RelativeLayout rlSelectTime;
    private TextView tvTime;
    private RelativeLayout rlContentButton;
    private RelativeLayout rlContent;
    private EditText etTitle;
    private EditText etContent;
    /**
     * One Gson instance, reused for each save.
     */
    private Gson gson = new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_custom_alert);
        initView();
        // A new alert starts with every day, as the repeat label shows.
        Arrays.fill(RepeatSettingActivity.isSelect, true);
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        rlRepeat = (RelativeLayout) findViewById(R.id.rl_repeat);
        rlRepeat.setOnClickListener(this);
        tvRepeatDay = (TextView) findViewById(R.id.tv_repeat_day);
        rlRightButton = (RelativeLayout) findViewById(R.id.rl_right_button);
        rlRightButton.setOnClickListener(this);
        etTitle = (EditText) findViewById(R.id.et_title);
        rlSelectTime = (RelativeLayout) findViewById(R.id.rl_select_time);
        rlSelectTime.setOnClickListener(this);
        rlContentButton = (RelativeLayout) findViewById(R.id.rl_content_button);
        rlContentButton.setOnClickListener(this);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        tvTime = (TextView) findViewById(R.id.tv_time);
        // Matches the picker's initial 0:00.
        tvTime.setText("0:00");
        etContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_button:
                //保存提醒
                save();
                break;
            case R.id.rl_select_time:
                // The final true asks for a 24-hour picker that opens at hour 0 and minute 0.
                TimePickerDialog timeDialog = new TimePickerDialog(this, R.style.add_dialog, new TimePickerDialog.OnTimeSetListener() {
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Only the minutes are zero-padded, so 9 hours 5 minutes shows as "9:05"
                        // and midnight as "0:00".
                        tvTime.setText(hourOfDay + ":" + (minute < 10 ? "0" + minute : minute + ""));
                    }
                }, 0, 0, true);
                timeDialog.show();
                break;
            case R.id.rl_repeat:
                Intent intent = new Intent(this, RepeatSettingActivity.class);
                // The result is matched by resultCode 200 alone; this request code 1 is never
                // checked.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_content_button:
                // Shows or hides the content field on each tap.
                if (rlContent.getVisibility() == View.VISIBLE) {
                    rlContent.setVisibility(View.GONE);
                } else {
                    rlContent.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void save() {
        String title = etTitle.getText().toString();
        String time = tvTime.getText().toString();
        String repeat = tvRepeatDay.getText().toString();
        String content = etContent.getText().toString();
        // A new alert is stored as switched on, saving the open-switch drawable id as its state.
        int switchButton = R.drawable.m_switch_open;

        AlertList.Alert alert = new AlertList.Alert(title, time, repeat, content, switchButton);

        // Creates the shared list when no earlier screen has filled it, so add() below has a
        // target.
        if (AlertSettingActivity.alertList == null) {
            AlertSettingActivity.alertList = new AlertList();
        }

        // The alert goes into the shared list before the write and is taken out again when
        // the write reports failure.
        AlertSettingActivity.alertList.getAlerts().add(alert);
        //存入所有的数据 然后回退到上一界面
        String json = gson.toJson(AlertSettingActivity.alertList);
        boolean isSuccess = SpUtil.write(this, "com.example.yangletang.alert", "com.example.yangletang.alert.key", json);
        // On success the screen closes; on failure it stays open so the user can try again.
        if (isSuccess) {
            Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Keeps the in-memory list the same as what was last written.
            AlertSettingActivity.alertList.getAlerts().remove(alert);
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==200){
            String string="";
            boolean isFirst = false;
            // Joins the selected days with "、" and sets isFirst once the first day is added. For
            // example, days 1, 3 and 5 give "一、三、五", and no selection gives an empty label.
            for(int i = 0;i<RepeatSettingActivity.isSelect.length;i++){
                if(RepeatSettingActivity.isSelect[i]){
                    if(isFirst){
                        string+="、";
                    }else{
                        isFirst=true;
                    }
                    string+=getDayString(i);

                }
            }
            tvRepeatDay.setText(string);
        }

    }

    /**
     * Index 0 is Sunday ("日") through 6 ("六"), the same order as isSelect. Any other index gives
     * "".
     */
    private String getDayString(int i) {
        String string="";
        switch (i){
            case 0:
                string="日";
                break;
            case 1:
                string="一";
                break;
            case 2:
                string="二";
                break;
            case 3:
                string="三";
                break;
            case 4:
                string="四";
                break;
            case 5:
                string="五";
                break;
            case 6:
                string="六";
                break;
        }
        return string;
    }
}
