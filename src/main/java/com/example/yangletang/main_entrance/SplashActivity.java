/*
 * Sends the launch on to the guide pages or to login, depending on whether the first-use key is
 * stored.
 */
package com.example.yangletang.main_entrance;

import android.content.Intent;
import android.os.Bundle;

import com.example.yangletang.R;
import com.example.yangletang.activity.LoginActivity;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.utils.SpUtil;

/**
 * 启动页：第一次使用打开引导页（引导页自己写下已使用的标记），以后打开登录页（其第一页用保存的登录信息自动登录）
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);
        // First use is assumed when SpUtil.read gives null for IS_FIRST_USERAPP.
        boolean firstUse = SpUtil.read(this, SpUtil.IS_FIRST_USERAPP, SpUtil.IS_FIRST_USERAPP) == null;
        startActivity(new Intent(this, firstUse ? GuidancePageActivity.class : LoginActivity.class));
        // finish removes the splash from the back stack.
        finish();
    }
}
