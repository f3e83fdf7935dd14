/*
 * Loading dialog that shows a message in a configurable color. Text and color are held in fields
 * until onCreate inflates the layout and init copies them onto the TextView. Setters called after
 * that also update the view directly.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.example.yangletang.R;

/**  
 * @Description:  加载等待Dialog
 */

public class LoadingDialog extends Dialog{
	
	private TextView tvMsg;
	private int textColor = Color.rgb(255, 255, 255);
	private String text;

    public LoadingDialog(Context context, String text) {
        // Uses the add_dialog style and blocks dismissal by touches outside the window. Back press
        // is not blocked here.
        super(context, R.style.add_dialog);
        this.text=text;
        setCanceledOnTouchOutside(false);

    }
    private void init() {
    	tvMsg=(TextView) findViewById(R.id.id_tv_loadingmsg);
    	tvMsg.setText(text);
    	tvMsg.setTextColor(textColor);
    }
    public void setText(String text) {
    	this.text=text;
    	// Before onCreate, tvMsg is null, so the value is only stored and applied later by init.
    	if (tvMsg!=null) {
    		tvMsg.setText(text);
		}
     }
    public void setTextColor(int color) {
    	textColor=color;
    	if (tvMsg!=null) {
    		tvMsg.setTextColor(color);
		}
     }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_dialog_loading);
		init();
	}
}
