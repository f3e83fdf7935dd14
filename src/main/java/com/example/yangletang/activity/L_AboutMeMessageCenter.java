/*
 * Opens a screen whose title bar reads 我的私信. Callers reach it through the static ToMessageCenter
 * helper, which passes no extras. onCreate inflates l_message_center first, and only then does
 * assignViews look up the tab strip, the pager and both parts of the title bar.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.custom_commonent.others.PagerSlidingTabStrip;

public class L_AboutMeMessageCenter extends BaseActivity {
    private String[] title={""};

    private PagerSlidingTabStrip tabs;
    private RelativeLayout rlBacktitlebarBack;
    private RelativeLayout rlBacktitlebarTwoMessage;
    private NoScrollViewPager vpMessage;
    private TextView tvBacktitlebarMessage;
    private TextView tvBacktitlebarTwoMessage;

    /**
     * Any Context can start this screen, and because the intent carries no extras the screen needs
     * no input.
     */
    public static void ToMessageCenter(Context context){
        Intent MessageCenter=new Intent(context,L_AboutMeMessageCenter.class);
        context.startActivity(MessageCenter);
    }

    /**
     * This method relies on setContentView having run first. If an id is missing from the layout,
     * findViewById yields null and the setText call below throws.
     */
    private void assignViews() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        vpMessage = (NoScrollViewPager) findViewById(R.id.vp_message);
        rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
        tvBacktitlebarMessage.setText("我的私信");
        rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_message_center);
        assignViews();
    }
}
