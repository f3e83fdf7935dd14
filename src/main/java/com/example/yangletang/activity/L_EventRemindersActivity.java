/*
 * Shows the event reminder list: onCreate sets the layout and finds the views, fills the ListView
 * with an L_EnentRemindersAdapter built on this activity, then wires the back button to finish.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.adapter.L_EnentRemindersAdapter;
import com.example.yangletang.base.BaseActivity;

/**
 * 事件提醒列表
 */
public class L_EventRemindersActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_backtitlebar_back;
    private TextView tv_backtitlebar_message;
    private ListView lv_eventreminders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, since initData and initListener use the views it finds.
        initView();//初始化界面
        initData();//初始化数据
        initListener();//设置监听
    }

    /**
     * 设置监听
     */
    private void initListener() {
        rl_backtitlebar_back.setOnClickListener(this);//返回
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setContentView(R.layout.l_eventreminders);//添加样式

        rl_backtitlebar_back= (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        tv_backtitlebar_message= (TextView) findViewById(R.id.tv_backtitlebar_message);
        lv_eventreminders= (ListView) findViewById(R.id.lv_eventreminders);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A new adapter is created on each call, and the activity keeps no reference to it.
        lv_eventreminders.setAdapter(new L_EnentRemindersAdapter(L_EventRemindersActivity.this));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so it is the only id handled here.
        switch (v.getId()){
            case R.id.rl_backtitlebar_back:
                finish();
                break;
        }
    }
}
