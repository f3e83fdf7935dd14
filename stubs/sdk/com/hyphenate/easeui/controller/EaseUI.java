// Stand-in for Hyphenate's EaseUI (not served by any registry here): keeps the context and options.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private Context context;
    private EMOptions options;

    public static EaseUI getInstance() {
        return instance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        this.context = context;
        this.options = options;
        return context != null && options != null;
    }
}
