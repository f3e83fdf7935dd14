package com.example.yangletang.utils;

import android.content.Context;
import android.view.WindowManager;

/**
 * Small checks on input text, and the screen size.
 */
public class CommUtils {

    /**
     * True for an 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * True when the text is a decimal number, such as "120", "-3" or "7.5".
     */
    public static boolean IsNumberString(String str) {
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * 获取屏幕信息: { width, height } in pixels.
     */
    public int[] GetWindowsWidthAndHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return new int[]{wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight()};
    }
}
