/*
 * Shows the "钱款去向" (where the money goes) screen, whose only behaviour is the back button closing
 * it. onCreate inflates the layout and binds the title-bar views, then registers the back button.
 * The second title-bar views are looked up but get no text or listener here.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;

public class L_AboutMeWhereMoney extends BaseActivity implements View.OnClickListener
{
    private RelativeLayout rlBacktitlebarBack;
    private TextView tvBacktitlebarMessage;
    private TextView tvBacktitlebarTwoMessage;
    private RelativeLayout rlBacktitlebarTwoMessage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        InitView();
        InitListener();
    }
    
    private void InitListener()
    {
        rlBacktitlebarBack.setOnClickListener(this);
    }
    
    private void InitView()
    {
        // The layout must be set before assignViews, because findViewById only finds views in the
        // inflated content.
        setContentView(R.layout.l_aboutmewheremoney);
        assignViews();
    }
    
    private void assignViews()
    {
        rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
        tvBacktitlebarMessage.setText("钱款去向");
        rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
    }
    
    @Override
    public void onClick(View v)
    {
        // The back button is the only view given this listener, so it is the only case.
        switch (v.getId()){
            case R.id.rl_backtitlebar_back:
                finish();
                break;
        }
    }
}
