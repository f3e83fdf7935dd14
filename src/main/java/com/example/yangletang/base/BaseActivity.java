/*
 * Every screen that extends it gets a window without the system title bar.
 */
package com.example.yangletang.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 普通页面的基类：每个布局自带标题栏，所以去掉窗口标题
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this runs ahead of
        // super.onCreate and the subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
