/*
 * Shows the service package screen: it puts its name in the layout's title bar and closes when the
 * back area is tapped, and does nothing else.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;

/**
 * 服务套餐: the service package screen that the health centre's button opens.
 */
public class BindFunctionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_bind_function);
        ((TextView) findViewById(R.id.tv_title)).setText("服务套餐");
        // finish drops this screen and goes back to whichever screen opened it.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
