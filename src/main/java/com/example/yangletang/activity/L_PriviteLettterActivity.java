/*
 * Opens a one-to-one chat screen by hosting L_WeChatFragment. GotoWechat is the entry point: it
 * refuses to open a chat with the logged-in user's own HX name, and otherwise starts this activity
 * with four extras. onCreate reads those extras back, puts them into the fragment's arguments with
 * chatType 1, and adds the fragment into ll_wechat.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.fragment.WeChat.L_WeChatFragment;
import com.example.yangletang.utils.swipemenulistview.TsUtils;

import org.xutils.common.util.LogUtil;

/**
 * 类名：L_PriviteLettterActivity 功能:私信聊天界面
 */

public class L_PriviteLettterActivity extends BaseFragmentActivity {
    private LinearLayout linearLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_privateletteractivity);
        linearLayout = (LinearLayout) findViewById(R.id.ll_wechat);
        final L_WeChatFragment chatFragment = new L_WeChatFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chatType", 1); //单聊模式

        String TargetId = getIntent().getStringExtra("TargetId");//目标用户的环信id
        String TagerTitle = getIntent().getStringExtra("TagerTitle");//目标用户的名字
        String TagerUserHead = getIntent().getStringExtra("TagerUserHead");//目标用户的头像
        String UserId = getIntent().getStringExtra("UserId");//目标用户的平台id
        // Only TargetId and TagerTitle are required; when either is missing, no fragment is added
        // and the screen stays empty. The head image and UserId may be null and are passed on as
        // they are.
        if (TargetId != null && TagerTitle != null) {
            // The fragment receives TargetId under "userId" and the head image under "TagerImg",
            // not under the intent's key names.
            bundle.putString("userId", TargetId);
            bundle.putString("TagerTitle", TagerTitle);
            bundle.putString("TagerImg", TagerUserHead);
            bundle.putString("UserId", UserId);
            LogUtil.e("传入私信的数据是——————————TargetId" + TargetId);
            LogUtil.e("传入私信的数据是——————————TagerTitle" + TagerTitle);
            LogUtil.e("传入私信的数据是——————————TagerImg" + TagerUserHead);
            chatFragment.setArguments(bundle);
            // Only on first creation; after recreation the FragmentManager restores the fragment
            // it already holds, so adding it again would create a second one.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.ll_wechat, chatFragment).commit();
            }
        }
    }

    /**
     * 跳转与目标用户聊天
     *
     * @param context
     * @param TargetId   目标用户的环信id（用于开启聊天）
     * @param TagerTitle 目标用户的名字（用于聊天页面标题）
     */
    public static void GotoWechat(Context context, String UserId, String TargetId, String TagerTitle, String TagerUserHead) {
        Intent WeChat = new Intent(context, L_PriviteLettterActivity.class);
        // TargetId must be non-null, or equals throws. When it matches the current user's HX name,
        // only a toast is shown and no activity starts.
        if (TargetId.equals(MyApplication.getInstance().getMessage().getResult().getHxUser().getHxName())) {
            TsUtils.TsShort("不能和自己聊天哦~");
        } else {
            WeChat.putExtra("TargetId", TargetId);
            WeChat.putExtra("UserId", UserId);
            WeChat.putExtra("TagerTitle", TagerTitle);
            WeChat.putExtra("TagerUserHead", TagerUserHead);
            context.startActivity(WeChat);
        }
    }
}
