/*
 * Lists the chat conversations in a RecyclerView. onCreate only sets up the title bar and the
 * layout manager; the data is loaded in onResume, so the list is refreshed each time the page
 * comes back to the front.
 */
package com.example.yangletang.fragment.aboutme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.adapter.L_RecyclerViewAdapter;
import com.example.yangletang.base.BaseActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;

/**
 * 消息中心：我的聊天会话，每个会话显示最后一条消息，点击继续聊天
 */
public class L_MessageCenter extends BaseActivity {
    private RecyclerView recyview;

    public static void ToTempMessageCenter(Context context) {
        // No task flag is added, so the context must be able to start an activity by itself, as an
        // Activity can.
        context.startActivity(new Intent(context, L_MessageCenter.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_messagecenter);
        ((TextView) findViewById(R.id.tv_backtitlebar_message)).setText("消息中心");
        findViewById(R.id.rl_backtitlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyview = (RecyclerView) findViewById(R.id.recyview);
        recyview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //回到本页时重新读取会话，适配器只会追加，所以每次新建
        L_RecyclerViewAdapter adapter = new L_RecyclerViewAdapter(this);
        recyview.setAdapter(adapter);
        // The conversations are copied out of the map's values in the map's own order; nothing
        // here sorts them.
        adapter.AddData(new ArrayList<EMConversation>(EMClient.getInstance().chatManager().getAllConversations().values()));
    }
}
