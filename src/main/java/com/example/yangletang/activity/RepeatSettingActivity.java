/*
 * Shows a seven-row list of weekdays in which each tap flips that day's flag in the static
 * isSelect array and redraws the check marks. Other screens can read the array directly because it
 * is static. The right title-bar button returns result code SAVE (200) and closes the screen. Back
 * closes it with no result code, but because every tap writes to isSelect at once, the toggles
 * stay changed either way.
 */
package com.example.yangletang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;

public class RepeatSettingActivity extends BaseActivity implements View.OnClickListener {
    private ListView     lvRepeatSetting;
    private BaseAdapter  adapter;
    /**
     * Index 0 is Sunday through index 6 Saturday, matching getDayString; all seven days start
     * selected.
     */
    public static boolean[] isSelect = {true, true, true, true, true, true, true};
    /**
     * Result code returned by the right button.
     */
    public static final int SAVE = 200;
    private RelativeLayout rlBack, rlRightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_repeat_setting);
        initView();
    }

    @SuppressLint({ "ViewHolder", "InflateParams" })
    private void initView() {
        lvRepeatSetting = (ListView) findViewById(R.id.lv_repeat_setting);
        adapter = new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A new row is inflated on every call; convertView is not reused.
                View view = LayoutInflater.from(RepeatSettingActivity.this).inflate(R.layout.m_list_item_repeat_setting, null);
                TextView tvDayInWeek = (TextView) view.findViewById(R.id.tv_day_in_week);
                ImageView ivDayInWeek = (ImageView) view.findViewById(R.id.iv_day_in_week);
                // The row position is both the weekday index passed to getDayString and the index
                // into isSelect.
                tvDayInWeek.setText(getDayString(position));
                if (isSelect[position]) {
                    ivDayInWeek.setImageResource(R.drawable.m_select);
                } else {
                    // Unselected days pass resource id -1 in place of the check-mark drawable.
                    ivDayInWeek.setImageResource(-1);
                }

                return view;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                // Fixed at 7, the length of isSelect, so positions 0–6 are always in range.
                return 7;
            }

        };
        lvRepeatSetting.setAdapter(adapter);
        lvRepeatSetting.setDivider(null);
        lvRepeatSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Flips the flag in place; notifyDataSetChanged makes getView redraw the check
                // marks from the updated array.
                isSelect[position] = !isSelect[position];
                adapter.notifyDataSetChanged();
            }
        });

        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        rlRightButton = (RelativeLayout) findViewById(R.id.rl_right_button);
        rlRightButton.setOnClickListener(this);
    }

    /**
     * Maps 0–6 to 周日 through 周六; any other value returns an empty string.
     */
    private String getDayString(int dayInWeek) {
        String day = "";
        switch (dayInWeek) {
            case 0:
                day = "周日";
                break;
            case 1:
                day = "周一";
                break;
            case 2:
                day = "周二";
                break;
            case 3:
                day = "周三";
                break;
            case 4:
                day = "周四";
                break;
            case 5:
                day = "周五";
                break;
            case 6:
                day = "周六";
                break;
        }
        return day;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                RepeatSettingActivity.this.finish();
                break;
            case R.id.rl_right_button:
                // No result intent is attached; the caller reads the choices from isSelect.
                setResult(SAVE);
                RepeatSettingActivity.this.finish();
                break;
        }
    }
}
