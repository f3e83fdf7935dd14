/*
 * Wraps a full-width PopupWindow shown at the bottom of an Activity. The style constant picks one
 * of three layouts: a menu, a share sheet or a comment box, each wired to a single click listener.
 * init(), run by the constructor, inflates the layout, attaches the listener and installs a
 * dismiss handler. show() then dims the Activity window to 0.7 alpha, and the dismiss handler sets
 * it back to 1. The Context must be an Activity, because show and the dismiss handler cast it.
 */
package com.example.yangletang.custom_commonent.others;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.yangletang.R;

/**
 * 弹出窗
 */
@SuppressLint("InflateParams")
public class CustomPopupWindow {
    // 布局样式（自定义）
    /*尾部样式(默认)*/
    public static final int STYLE_BOTTOM = 0;
    /*尾部分享的样式*/
    public static final int STYLE_BOTTOM_SHARE = 1;
    /*待编辑的样式*/
    public static final int STYLE_COMMENT = 2;
    // 布局
    private View menuView;
    // 弹出窗
    private PopupWindow popupWindow;
    // 监听器（自定义）
    private View.OnClickListener listener;
    /**
     * Read only inside init, which the constructor runs before any setter can be called.
     */
    private String hint = "";
    /**
     * Holds the comment box's full text after each edit; it changes only in STYLE_COMMENT, where
     * the text watcher is attached.
     */
    private String message = "";
    // 上下文
    private Context context;
    // 布局样式（自定义）
    private int style;
    /**
     * For STYLE_BOTTOM, true hides the rl_fenzu row and false shows it; the other styles ignore
     * it.
     */
    private boolean NeedHide;

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param style    弹出窗样式
     * @param listener 监听器
     * @throws Exception
     */
    public CustomPopupWindow(Context context, int style, boolean NeedHide, View.OnClickListener listener)
            throws Exception {
        this.context = context;
        this.style = style;
        this.NeedHide = NeedHide;
        this.listener = listener;
        // Runs at once, so an unknown style, or STYLE_COMMENT without a listener, makes the
        // constructor throw.
        init();
    }

    /**
     * "编辑"样式的文本属性设置
     *
     * @param hint 文本内容
     */

    public void setCommentHint(String hint) {
        // The EditText was already set up by the constructor's init, so init must run again for a
        // new hint to reach it.
        this.hint = hint;
    }

    /**
     * 获取输入的内容
     *
     * @return String
     */

    public String getMessage() {
        return message;
    }

    /**
     * 初始化弹出窗
     *
     * @throws Exception
     */

    public void init() throws Exception {
        // Calling init again builds a new view and PopupWindow, replacing the ones held in the
        // fields.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 根据样式漆画对应的窗口
        switch (style) {
            // 尾部样式
            case STYLE_BOTTOM:
                //  获取布局文件
                menuView = inflater.inflate(R.layout.m_ppw_bottom, null, true);
                // 构建弹出窗
                popupWindow = new PopupWindow(menuView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
                // The animation, focus, outside-touch and background settings are the same in all
                // three styles.
                popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                if (NeedHide) {
                    menuView.findViewById(R.id.rl_fenzu).setVisibility(View.GONE);
                } else {
                    menuView.findViewById(R.id.rl_fenzu).setVisibility(View.VISIBLE);
                }
                // 设置监听器
                if (listener != null) {
                    // All four rows share one listener, which tells them apart by the clicked
                    // view's id.
                    menuView.findViewById(R.id.rl_jubao).setOnClickListener(listener);
                    menuView.findViewById(R.id.rl_heimingdan).setOnClickListener(listener);
                    menuView.findViewById(R.id.rl_cancel).setOnClickListener(listener);
                    menuView.findViewById(R.id.rl_fenzu).setOnClickListener(listener);
                }
                break;
            case STYLE_BOTTOM_SHARE:
                menuView = inflater.inflate(R.layout.m_ppw_bottom_share, null,
                        true);
                popupWindow = new PopupWindow(menuView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
                popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                if (listener != null) {
                    // The five share rows and the cancel text all report to the same listener.
                    menuView.findViewById(R.id.rl_wechat_friends).setOnClickListener(listener);
                    menuView.findViewById(R.id.rl_sina).setOnClickListener(listener);
                    menuView.findViewById(R.id.rl_wechat_moments).setOnClickListener(listener);
                    menuView.findViewById(R.id.rl_qq_friends).setOnClickListener(listener);
                    menuView.findViewById(R.id.rl_qq_space).setOnClickListener(listener);
                    menuView.findViewById(R.id.tv_cancel).setOnClickListener(listener);
                }
                break;
            case STYLE_COMMENT:
                menuView = inflater.inflate(R.layout.m_ppw_comment, null, true);
                popupWindow = new PopupWindow(menuView,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
                popupWindow.setAnimationStyle(R.style.timepopwindow_anim_style);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                if (listener != null) {
                    // 设置相关属性
                    EditText etComment = (EditText) menuView
                            .findViewById(R.id.et_comment);
                    // hint is non-null unless setCommentHint(null) ran before a later init.
                    if (hint != null) {
                        etComment.setHint(hint);
                    }
                    etComment.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Copies the whole current text, so getMessage always returns what the
                            // box shows.
                            message = s.toString();
                        }

                    });
                    etComment
                            .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v,
                                                              int actionId, KeyEvent event) {
                                    // Only the send action is handled, and the listener receives
                                    // null as its view, so it must not depend on its argument.
                                    // Returning false leaves the event to the editor's default
                                    // handling.
                                    if (EditorInfo.IME_ACTION_SEND == actionId) {
                                        listener.onClick(null);
                                    }
                                    return false;
                                }
                            });
                    // This break sits inside the listener check, so the case ends here only when a
                    // listener exists.
                    break;
                }
                // 没有监听器时落入default，抛出异常
            default:
                // Any style value other than the three constants also ends here, before a dismiss
                // handler is set.
                throw new Exception("the id of style is undefined.");
        }
        // 监听器：弹出窗隐藏时复原背景模糊
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Setting alpha to 1 undoes the 0.7 set in show.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 显示弹出窗
     */

    public void show(View view) {
        // 显示窗口(设置Layout在PopupWindow中显示的位置)
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // 弹出窗显示时背景变暗

        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // Dims the whole Activity window behind the popup until the window is dismissed and the
        // handler from init resets it.
        lp.alpha = 0.7f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 弹出窗隐藏
     */

    public void dismiss() {
        // Does nothing if the window was never built or is already hidden; a real dismiss triggers
        // the handler that restores the window alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
