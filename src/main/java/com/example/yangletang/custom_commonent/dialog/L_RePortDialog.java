/*
 * Bottom-anchored dialog that shows a static inflated layout in an inner AlertDialog and handles
 * no clicks itself. Only the one-argument constructor prepares the layout and the inner dialog,
 * and the other two constructors leave both null.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.example.yangletang.R;

public class L_RePortDialog  extends Dialog {
   
	private Context context;

	private Dialog dialog;

	private LinearLayout layout;
	

	public L_RePortDialog(Context context) {
		super(context);
		this.context = context;
		InitView();
	}

	private void InitView() {
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.l_aboutme_topic_reportdialog, null);		
		  dialog = new AlertDialog.Builder(context).create();
		 	
	}

	/**
	 * 展示Dialog
	 */
	public void ShowDialog() {
		// The window is adjusted after show(): it is anchored to the bottom, given the slide
		// animation style and 15 pixels of bottom padding, and only then gets its content.
		dialog.show();
		dialog.getWindow().setGravity(Gravity.BOTTOM);  // 此处可以设置dialog显示的位置
		dialog.getWindow().setWindowAnimations(R.style.L_pwpAnim); // 添加动画
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 15);  // 较小dialog距离底部的距离
		dialog.getWindow().setContentView(layout);

	}

	public void DissDialog() {
		// The null check lets DissDialog run safely on instances built with the theme or
		// cancel-listener constructors.
		if (dialog!=null) {
			dialog.dismiss();
		}

	}
   
	 public L_RePortDialog(Context context, int theme) {  
	        super(context, theme);  
	    }  
	   
	    public L_RePortDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {  
	        super(context, cancelable, cancelListener);  
	    }  

}
