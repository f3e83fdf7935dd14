/*
 * Two-checkbox picker that writes the chosen label, M or W, into the caller's TextView and then
 * closes. The constructor preselects from SexStr: a value equal to M checks the man box, any other
 * non-null value checks the woman box, and null checks neither. Listeners are attached before the
 * preselection, so the preselection itself writes the label into textView and calls DissDialog
 * before the dialog is ever shown.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yangletang.R;

public class L_SexDialog extends Dialog {
	private static final String M="男";
	private static final String W="女";
	private Context context;
	private Dialog dialog;
	private LinearLayout linearLayout;
	private TextView textView;
	private CheckBox cb_man, cb_woman;

	public L_SexDialog(Context context, TextView textView,String SexStr) {
		super(context);
		this.context = context;
		this.textView = textView;
		initView(SexStr);
	}

	private void initView(String SexStr) {
		linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.l_sex_dialog, null);
		dialog = new AlertDialog.Builder(context).create();
		cb_man = (CheckBox) linearLayout.findViewById(R.id.cb_man);
		cb_woman = (CheckBox) linearLayout.findViewById(R.id.cb_woman);
		cb_man.setOnCheckedChangeListener(new TextCheckListener());
		cb_woman.setOnCheckedChangeListener(new TextCheckListener());
		if (SexStr!=null) {
			if (SexStr.equals(M)) {
				cb_man.setChecked(true);
			}else {
				cb_woman.setChecked(true);
			}
		}
	}

	/**
	 * 展示Dialog
	 */
	public void ShowDialog() {
		dialog.show();
		dialog.getWindow().setContentView(linearLayout);

	}

	public void DissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * This constructor and the next skip initView, leaving the layout, boxes and inner dialog
	 * null.
	 */
	public L_SexDialog(Context context, int theme) {
		super(context, theme);
	}

	protected L_SexDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * The label depends only on which box changed, not on isChecked, so unchecking a box also
	 * writes that box's label and closes the dialog.
	 */
	private class TextCheckListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.cb_man:
				textView.setText(M);
				DissDialog();
				break;
			case R.id.cb_woman:
				textView.setText(W);
				DissDialog();
				break;

			default:
				break;
			}
		}
	}
}
