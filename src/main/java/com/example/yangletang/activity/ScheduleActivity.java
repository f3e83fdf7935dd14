/*
 * Collects a schedule entry (title, date, time and content), asks for confirmation in a
 * ChooseDialog, and then appends the entry to a list stored as Gson JSON under a fixed SpUtil file
 * and key. The date and time pickers only write formatted text into tvDate and tvTime. save()
 * reads those labels back, so the entry holds whatever they show when the user confirms. A
 * successful write returns result code 100 and closes the screen. A failed write shows a toast and
 * the screen stays open.
 */
package com.example.yangletang.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.module.bean.MatterList;
import com.example.yangletang.utils.SpUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;

public class ScheduleActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlBack, rlRightButton, rlDate, rlTime, rlContentButton, rlContent;
    private EditText       etTitle, etContent;
    private TextView       tvDate, tvTime;
    private Gson           gson  = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_schedule);
        initView();
    }

    private void initView() {
        // TitleBar
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        // Main
        etTitle = (EditText) findViewById(R.id.et_title);
        rlDate = (RelativeLayout) findViewById(R.id.rl_date);
        rlDate.setOnClickListener(this);
        tvDate = (TextView) findViewById(R.id.tv_date);
        rlTime = (RelativeLayout) findViewById(R.id.rl_time);
        rlTime.setOnClickListener(this);
        tvTime = (TextView) findViewById(R.id.tv_time);
        rlContentButton = (RelativeLayout) findViewById(R.id.rl_content_button);
        rlContentButton.setOnClickListener(this);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        etContent = (EditText) findViewById(R.id.et_content);
        // TitleBar
        rlRightButton = (RelativeLayout) findViewById(R.id.rl_right_button);
        rlRightButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                ScheduleActivity.this.finish();
                break;
            case R.id.rl_right_button:
                // The confirm button only opens the dialog; submit() runs save(), and cancel()
                // leaves the form as it is.
                new ChooseDialog(this, new ChooseDialog.OnCustomDialogListener() {

                    @Override
                    public void submit() {
                        save();
                    }

                    @Override
                    public void cancel() {
                    }
                }, "确定要添加吗？", false).show();
                break;
            case R.id.rl_date:
                // The picker opens on 1 January 2016 (months are 0-based, so 0 is January).
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // The picker's month is 0-based. For example, 2016, 0, 5 becomes month 1
                        // and the text "2016-01-05", with month and day padded to two digits.
                        monthOfYear += 1;
                        String date = year + "-" + (monthOfYear >= 10 ? monthOfYear + "" : "0" + monthOfYear) + "-"
                                + (dayOfMonth >= 10 ? dayOfMonth + "" : "0" + dayOfMonth);
                        tvDate.setText(date);
                    }
                }, 2016, 0, 1);
                datePickerDialog.show();
                break;
            case R.id.rl_time:
                TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // The minute is zero-padded but the hour is not; 9 and 5 give "9:05". The
                        // dialog opened below uses 24-hour mode and starts at 0:00.
                        String time = hourOfDay + ":" + (minute >= 10 ? minute + "" : "0" + minute);
                        tvTime.setText(time);
                    }

                }, 0, 0, true);
                timePickerDialog.show();
                break;
        }
    }

    /**
     * Read, append and write back the whole list. If the stored JSON cannot be parsed, fromJson
     * throws and nothing is written.
     */
    private void save() {
        MatterList matterList;
        String matterListStr = SpUtil.read(this, "com.example.yangletang.matter", "com.example.yangletang.matter_key");
        // 如果还没有保存过日程，则新建日程表
        if (matterListStr == null) {
            matterList = new MatterList();
        } else {
            matterList = gson.fromJson(matterListStr, MatterList.class);
        }
        // 把需要添加的内容加到日程表中去
        MatterList.Matter matter = new MatterList.Matter(etTitle.getText().toString(), tvDate.getText().toString(), tvTime.getText().toString(), etContent.getText()
                .toString());
        // New entries are appended, so the stored list keeps the order in which entries were
        // added.
        matterList.getMatters().add(matter);
        // 把json对象再转换为字符串，为保存到sp中去做准备
        matterListStr = gson.toJson(matterList);
        // 如果保存成功
        if (SpUtil.write(this, "com.example.yangletang.matter", "com.example.yangletang.matter_key", matterListStr)) {
            TsUtils.TsShort("保存成功");
            // Result code 100 is set only when the list was written.
            setResult(100);
            ScheduleActivity.this.finish();
        } else {
            TsUtils.TsShort("保存失败");
        }
    }
}
