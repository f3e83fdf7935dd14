/*
 * Wraps a submit layout in a separate AlertDialog. The one-argument constructor inflates the
 * layout and creates the dialog. showDialog shows the dialog, replaces its content with the
 * layout, clears the flag that keeps the soft keyboard from its inputs, and writes a log line;
 * DissDialog dismisses it.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.example.yangletang.R;
import com.example.yangletang.utils.ErrLogUtils;

public class L_ShoppingCatSubmitDialog extends Dialog{
	private Dialog dialog;
	private LinearLayout layout;
	private Context context;
	
	public L_ShoppingCatSubmitDialog(Context context) {
		super(context);
		this.context = context;
		InitView();
	}
	
	public L_ShoppingCatSubmitDialog(Context context, int theme,
			Context context2) {
		super(context, theme);
	}

	/**
	 * Only the one-argument constructor calls InitView, so instances built here have no inner
	 * dialog or layout.
	 */
	public L_ShoppingCatSubmitDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener, Context context2) {
		super(context, cancelable, cancelListener);
	}
	
	private void InitView(){
		layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.l_aboutme_shoppingcatsubmitdialog, null);
		dialog = new AlertDialog.Builder(context).create();
	}
	
	public void showDialog(){
		// Showing first lets the AlertDialog create its window and default content before the
		// content is replaced.
		dialog.show();
		dialog.getWindow().setContentView(layout);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		ErrLogUtils.ErrLog("stup!!!");
	}
	
	public void DissDialog(){
		dialog.dismiss();
	}
}
