/*
 * Shows up to three strings, as date, message and time, in a separate AlertDialog that can be
 * canceled. The constructor checks the list, then InitView inflates the layout and fills the
 * views. ShowDialog shows the AlertDialog before replacing its content with that layout.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.utils.StringUtil;

import java.util.ArrayList;

/**
 * @Description: 需要确认弹开的Dilaog
 */

public class TipsDilaog {
	private LinearLayout layout;
	private Dialog dialog;
	private Context context;
	private ArrayList<String> TipMessage = new ArrayList<String>();
	private TextView tvTipsDate;// 日期
	private TextView tvTipsMessage;// 信息
	private TextView tvTipsTime;// 时间

	public TipsDilaog(Context context, ArrayList<String> TipMessage)
			throws Exception {
		this.context = context;
		// A null list or one with more than three entries throws. An empty list is accepted and
		// leaves all three views with their layout defaults.
		if (TipMessage == null || TipMessage.size() > 3) {
			throw new Exception("tipMessage不能为空，且size必须小于等于3");
		}
		this.TipMessage = TipMessage;
		InitView();
	}

	/**
	 * @Description: 加载布局并填入提示内容
	 */
	private void InitView() {
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.tipsdialog, null);
		dialog = new AlertDialog.Builder(context).create();

		tvTipsDate = (TextView) layout.findViewById(R.id.tv_tips_date);
		tvTipsMessage = (TextView) layout.findViewById(R.id.tv_tips_message);
		tvTipsTime = (TextView) layout.findViewById(R.id.tv_tips_time);
		// 设置默认的值
		if (TipMessage.size() > 0) {
			tvTipsDate.setText(TipMessage.get(0));
		}
		if (TipMessage.size() > 1) {
			tvTipsMessage.setText(TipMessage.get(1));
		}
		if (TipMessage.size() > 2) {
			// When StringUtil.isEmptyData reports the third entry empty, the time view is hidden
			// instead of showing blank space. The text is set either way.
			if (StringUtil.isEmptyData(TipMessage.get(2))) {
				tvTipsTime.setVisibility(View.GONE);
			} else {
				tvTipsTime.setVisibility(View.VISIBLE);
			}
			tvTipsTime.setText(TipMessage.get(2));
		}

	}

	/**
	 * @Description: Dialog的展示
	 */
	public void ShowDialog() {
		dialog.show();
		dialog.getWindow().setContentView(layout);
		// This is set after show, so it applies to the dialog already on screen and lets back
		// press cancel it.
		dialog.setCancelable(true);

	}
}
