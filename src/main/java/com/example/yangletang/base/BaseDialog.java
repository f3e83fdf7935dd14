/*
 * Base dialog that applies the dialog_white_bg style and removes the title bar; the feature
 * request runs before super.onCreate because window features must be requested before content is
 * added.
 */
package com.example.yangletang.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.example.yangletang.R;

/**
 * 自定义基类Dialog
 */

public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context, R.style.dialog_white_bg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 去掉Dialog标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
