/*
 * Does the same as BaseActivity for screens that host support-library fragments.
 */
package com.example.yangletang.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

/**
 * 含有Fragment的页面的基类：每个布局自带标题栏，所以去掉窗口标题
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and any setContentView, or requesting the feature fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
