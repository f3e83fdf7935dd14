/*
 * Text-entry dialog that builds and shows a separate inner Dialog rather than itself, so callers
 * must use showDialog and DissDialog. Construction inflates the layout and prefills the field with
 * the last saved non-empty entry read through SpUtil. Submit hands the typed text to the listener
 * and, when it is non-empty, saves it for next time. Both buttons skip the listener when it is
 * null or reports isDestroyed, and then close the inner dialog.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.utils.SpUtil;
import com.example.yangletang.utils.StringUtil;

public class L_EditDialog extends Dialog implements View.OnClickListener{

	private Context context;

	private Dialog dialog;

	private RelativeLayout layout;
	private TextView tvSubmit,tvCancel;
	private EditText et_EditDialogText,et;

	private L_EditDialog.OnClickListener l;

	
	public L_EditDialog(Context context,L_EditDialog.OnClickListener l) {
		super(context);
		this.context = context;
		this.l = l;
		InitView();
	}
	

	private void InitView() {
		layout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.l_editdialog, null);
		et_EditDialogText=(EditText) layout.findViewById(R.id.et_EditDialogText);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置没有title
		dialog.setContentView(layout);
		
		tvSubmit=(TextView) layout.findViewById(R.id.tv_submit);
		tvCancel=(TextView) layout.findViewById(R.id.tv_cancel);
		tvSubmit.setOnClickListener(this);
		tvCancel.setOnClickListener(this);
		// et and et_EditDialogText point at the same view, and et is the field that is read and
		// written.
		et = (EditText) layout.findViewById(R.id.et_EditDialogText);
		// This file and key pair is the same one written in onClick, so change both together.
		String str = SpUtil.read(context, "zixun", "zixunkey");
		if (!StringUtil.isEmptyData(str )) {
			et.setText(str);
		}
	}

	/**
	 * The content is set again after show(), and the window is then widened to full screen width
	 * with a height that wraps its content.
	 */
	public void showDialog() {
		dialog.show();
		dialog.getWindow().setContentView(layout);
		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lp);
	}
	
	public void DissDialog(){
		dialog.dismiss();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.tv_cancel:
			if(l != null&&!l.isDestroyed()){
					l.onCancel();
			}
				DissDialog();
				break;
			case R.id.tv_submit:
			if (l != null&&!l.isDestroyed()) {
					// The listener receives the text even when it is empty. Only saving requires
					// non-empty text, so an empty submit leaves the previous entry as the next
					// prefill.
					String str = et.getText().toString();
				l.onSubmit(str);

					if (!StringUtil.isEmptyData(str)) {
						SpUtil.write(context, "zixun", "zixunkey", et.getText().toString());
					}
				}
				DissDialog();
				break;
			default:
				break;
		}
	}

	public interface OnClickListener {

		void onCancel();

		void onSubmit(String str);

		/**
		 * Returning true suppresses the callbacks while still letting the dialog close.
		 */
		boolean isDestroyed();

	}

}
