/*
 * Shows the server's course page in an in-app WebView below the layout's title bar; tapping back
 * finishes the screen.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.utils.HttpUtils;

/**
 * "关注论坛课程": shows the forum's course page from the server.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_yangletang_web_view);
        ((TextView) findViewById(R.id.tv_title)).setText("论坛课程");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView wv = (WebView) findViewById(R.id.wv);
        // Links open in this view rather than in a browser.
        wv.setWebViewClient(new WebViewClient());
        // The address is plain string concatenation, so HttpUtils.ip must end with "/" for the
        // path to join correctly.
        wv.loadUrl(HttpUtils.ip + "app/p/course");
    }
}
