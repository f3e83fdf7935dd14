/*
 * Login screen with two login fragments in a NoScrollViewPager: dynamic-password login at index 0
 * and password login at index 1. Tapping either tab area switches the page and swaps the selected
 * and unselected icons. The right title-bar button opens RegisterActivity, and back finishes the
 * screen.
 */
package com.example.yangletang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.adapter.TabPagerAdapter;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.fragment.login.L_DynamicLogin;
import com.example.yangletang.fragment.login.L_PassLogin;

import java.util.ArrayList;

/**
 登陆界面*/

@SuppressWarnings("ALL")

public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {
    private RelativeLayout rlBack;
    private TextView tvTitle;
    private RelativeLayout rlRightButton;
    private TextView tvRightButton;
    private NoScrollViewPager vpLoginContent;
    /**
     * The order of items is the pager index: 0 is L_DynamicLogin and 1 is L_PassLogin, which
     * matches the setCurrentItem calls in onClick.
     */
    private ArrayList<Fragment> LoginList = new ArrayList<Fragment>();
    private LinearLayout llDynamiclogin;
    private ImageView ivDynamiclogin;
    private LinearLayout llPasslogin;
    private ImageView ivPasslogin;



    private void assignViews() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("登录");
        rlRightButton = (RelativeLayout) findViewById(R.id.rl_right_button);
        rlRightButton.setOnClickListener(this);
        tvRightButton = (TextView) findViewById(R.id.tv_right_button);
        tvRightButton.setText("注册");
        vpLoginContent = (NoScrollViewPager) findViewById(R.id.vp_logincontent);
        llDynamiclogin = (LinearLayout) findViewById(R.id.ll_dynamiclogin);
        llDynamiclogin.setOnClickListener(this);
        ivDynamiclogin = (ImageView) findViewById(R.id.iv_dynamiclogin);
        llPasslogin = (LinearLayout) findViewById(R.id.ll_passlogin);
        llPasslogin.setOnClickListener(this);
        ivPasslogin = (ImageView) findViewById(R.id.iv_passlogin);



    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_loginactivity);
        // Must run before the adapter is set, because vpLoginContent is looked up in assignViews.
        assignViews();

        LoginList.add(new L_DynamicLogin());
        LoginList.add(new L_PassLogin());
        // Pages are changed from onClick through setCurrentItem, which uses the indices of
        // LoginList.
        vpLoginContent.setNoScroll(true);
        vpLoginContent.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), LoginList));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dynamiclogin://动态密码登录
                // Both icons are set on every tap, so exactly one of them shows as selected.
                ivDynamiclogin.setImageResource(R.drawable.l_login_selected);
                ivPasslogin.setImageResource(R.drawable.l_login_unselected);
                vpLoginContent.setCurrentItem(0);
                break;
            case R.id.ll_passlogin://密码登录
                ivPasslogin.setImageResource(R.drawable.l_login_selected);
                ivDynamiclogin.setImageResource(R.drawable.l_login_unselected);
                vpLoginContent.setCurrentItem(1);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right_button://注册页面
            {
                // Registration opens on top of this screen, which is not finished, so going back
                // returns to login.
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
            }
                break;
        }
    }




}
