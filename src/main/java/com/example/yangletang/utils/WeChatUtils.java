/*
 * Wraps the Hyphenate EMClient login and logout. Login is asynchronous, and its outcome is only
 * logged, never returned to the caller.
 */
package com.example.yangletang.utils;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.xutils.common.util.LogUtil;

/**
 * 环信聊天的登录与注销，聊天账号是用户的手机号
 */
public class WeChatUtils {

    public static void Login(Context context, String phone, String password) {
        EMClient.getInstance().login(phone, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.e("登录聊天服务器成功");
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.e("登录聊天服务器失败" + code + error);
            }
        });
    }

    public static void LoginOut() {
        // Passing true asks the client to unbind the device token during logout.
        EMClient.getInstance().logout(true);
    }
}
