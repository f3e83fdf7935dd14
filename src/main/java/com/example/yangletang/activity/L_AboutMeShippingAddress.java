/*
 * Shows a 收货地址 list filled by L_AboutMeShippingAddressAdapter, with a back button and a 新增 button
 * that opens L_AboutMeAddShippingAddress. onCreate runs InitView before InitListener because the
 * listeners attach to views that InitView looks up.
 */
package com.example.yangletang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.adapter.L_AboutMeShippingAddressAdapter;
import com.example.yangletang.base.BaseActivity;

/**
 * 收货地址
 *
 */
public class L_AboutMeShippingAddress extends BaseActivity implements View.OnClickListener {
    private TextView tv_backtitlebar_TwoMessage;
    private RelativeLayout rl_backtitlebar_back,rl_backtitlebar_TwoMessage;
    private TextView tv_backtitlebar_message;
    private ListView lv_AboutMeAddressContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitView();
        InitListener();
    }

    private void InitListener() {
        rl_backtitlebar_back.setOnClickListener(this);
        rl_backtitlebar_TwoMessage.setOnClickListener(this);
    }

    private void InitView() {
        setContentView(R.layout.l_aboutme_shippingaddress);
        lv_AboutMeAddressContent = (ListView) findViewById(R.id.lv_AboutMeAddressContent);
        rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
        rl_backtitlebar_TwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        // The second title bar slot is shown explicitly and relabelled 新增; onClick handles its
        // taps.
        rl_backtitlebar_TwoMessage.setVisibility(View.VISIBLE);
        tv_backtitlebar_TwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
        tv_backtitlebar_TwoMessage.setText("新增");
        tv_backtitlebar_message.setText("收货地址");
        // The adapter receives only this activity as its context, so any address rows come from
        // the adapter itself.
        lv_AboutMeAddressContent.setAdapter(new L_AboutMeShippingAddressAdapter(this));
    }

    @Override
    public void onClick(View v) {
        // Any id not listed here falls through with no action.
        switch (v.getId()){
            case R.id.rl_backtitlebar_back:
                finish();
                break;
            //新增
            case R.id.rl_backtitlebar_TwoMessage:
                // The add screen is started with no extras and not for a result, so nothing is
                // returned to this screen.
                Intent AddRessIntent=new Intent(this,L_AboutMeAddShippingAddress.class);
                startActivity(AddRessIntent);
                break;
        }
    }
}
