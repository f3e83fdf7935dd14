/*
 * Shows short toasts through MyApplication.getInstance(), so callers need no Context; two helpers
 * show fixed network-error and unknown-error messages.
 */
package com.example.yangletang.utils.swipemenulistview;

import android.widget.Toast;

import com.example.yangletang.application.MyApplication;

public class TsUtils {
	public static void TsShort(String TsMessage){	
		Toast.makeText(MyApplication.getInstance(), TsMessage, Toast.LENGTH_SHORT).show();
	}

	public static void showNetworkErr() {
		TsShort("网络链接错误，请检查网络设置");
	}

	public static void showUnknownErr() {
		TsShort("未知错误");
	}
}
