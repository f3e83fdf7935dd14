/*
 * Writes two error-level log lines: first the application instance, then the message under a tag
 * ending with that instance.
 */
package com.example.yangletang.utils;

import android.util.Log;

import com.example.yangletang.application.MyApplication;

public class ErrLogUtils {
    private static final String LogName = "养乐堂";

    public static void ErrLog(String LogInfo) {
        Log.e(LogName, MyApplication.getInstance() + "");
        Log.e(LogName + MyApplication.getInstance(), LogInfo);
    }
}
