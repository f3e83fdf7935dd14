/*
 * Shows a list of returned goods whose rows come from L_AboutMeGoodManagerAdapter, and sends any
 * row tap to L_AboutMeGoodManagerDetail. onCreate builds the views first and only then attaches
 * the back-button listener, because InitListener needs the view that assignViews looks up. Tapping
 * the back area in the title bar closes the screen.
 */
package com.example.yangletang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.adapter.L_AboutMeGoodManagerAdapter;
import com.example.yangletang.base.BaseActivity;

public class L_AboutMeGoodManager extends BaseActivity implements View.OnClickListener {

    private ListView lv_AboutMeGoodManagerCotent;

    //返回那个点击了就finish()掉自己
    private RelativeLayout rlBacktitlebarBack;
    //中间的
    private TextView tvBacktitlebarMessage;
    //右边的view
    private RelativeLayout rlBacktitlebarTwoMessage;
    private TextView tvBacktitlebarTwoMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitView();
        InitListener();
    }


    private void InitView() {
        // setContentView must come before assignViews, or every findViewById there returns null.
        setContentView(R.layout.l_aboutme_goodmanager);
        assignViews();
    }

    private void assignViews() {
        rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
        tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
        tvBacktitlebarMessage.setText("退换货物");
        rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
        tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
        lv_AboutMeGoodManagerCotent = (ListView) findViewById(R.id.lv_AboutMeGoodManagerCotent);
        lv_AboutMeGoodManagerCotent.setAdapter(new L_AboutMeGoodManagerAdapter(this));
        // The tapped position is not passed on, so every row opens the same detail screen with an
        // Intent that carries no extras.
        lv_AboutMeGoodManagerCotent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳到最后的详情页面
                Intent L_AboutMeGoodManagerDetailIntent=new Intent(L_AboutMeGoodManager.this,L_AboutMeGoodManagerDetail.class);
                startActivity(L_AboutMeGoodManagerDetailIntent);
            }
        });
    }

    private void InitListener() {
        // Only the back area gets a click listener, so onClick never receives a click from the
        // right-hand title view here.
        rlBacktitlebarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_backtitlebar_back:
                finish();
                break;
            default:
                break;
        }
    }

}
