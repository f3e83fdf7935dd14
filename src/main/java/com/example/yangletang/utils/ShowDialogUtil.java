/*
 * Shows a ChooseDialog with the given tips text, built on the application instance.
 */
package com.example.yangletang.utils;

import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;

public class ShowDialogUtil {

    public static void showTipsDialog(String tips) {
        new ChooseDialog(MyApplication.getInstance(), null, tips, true).show();
    }

}
