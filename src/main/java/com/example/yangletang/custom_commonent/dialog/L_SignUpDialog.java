/*
 * Wraps a sign-up layout in a separate AlertDialog. The one-argument constructor inflates the
 * layout and creates the dialog. showDialog shows the dialog, then replaces its content with the
 * layout, and DissDialog dismisses it.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.example.yangletang.R;

public class L_SignUpDialog extends Dialog{
	private Dialog dialog;
	private RelativeLayout layout;
	private Context context;
	
	public L_SignUpDialog(Context context) {
		super(context);
		this.context = context;
		InitView();
	}
	
	/**
	 * Leaves context, layout and the inner dialog unset, so showDialog and DissDialog depend on
	 * the one-argument constructor.
	 */
	public L_SignUpDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public L_SignUpDialog(Context context, int theme) {
		super(context, theme);
	}

	private void InitView(){
		layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.l_signupdialog, null);
		dialog = new AlertDialog.Builder(context).create();
	}
	
	public void showDialog(){
		dialog.show();
		dialog.getWindow().setContentView(layout);
	}
	
	public void DissDialog(){
		dialog.dismiss();
	}
}
