/*
 * Name-entry dialog for creating or renaming a user group, also used to enter a report reason when
 * IsJuBao is true. The constructor puts title, message and default text into an inflated layout,
 * and showDialog places that layout in an inner AlertDialog and wires the buttons. On submit, a
 * non-null Message selects the rename path, ModeGroups with id parsed as an int, and otherwise the
 * create path, AddGroup, which is skipped when IsJuBao is true. Success(GroupName) fires right
 * after a request is started, and both request callbacks call Success(null) again on a "200"
 * status.
 */
package com.example.yangletang.custom_commonent.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.module.bean.L_SignUpBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class L_GroupDialog extends Dialog {

	private Context context;

	private Dialog dialog;

	private LinearLayout layout;

	private EditText et_EditDialogText;

	private TextView TvCancel, TvSubmit, TvGroupMessage, TvGroupTitle;

	private OnChooseListener onChooseListener;

	/**
	 * Besides being displayed, a non-null Message is what routes submit to the rename path.
	 */
	private String DefName = null;

	private String Message = null;

	private String Title = null;

	private String id = null;

	private boolean IsJuBao = false;

	public L_GroupDialog(Context context, String Message, String DefName, String id,String Title,boolean IsJuBao,
			OnChooseListener onChooseListener) {
		super(context);
		this.context = context;
		this.Message = Message;
		this.onChooseListener = onChooseListener;
		this.id = id;
		this.DefName = DefName;
		this.IsJuBao = IsJuBao;
		this.Title=Title;
		InitView();
	}
	
	private void InitView() {
		layout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.l_aboutme_addgroupdialog, null);
		et_EditDialogText = (EditText) layout.findViewById(R.id.et_EditDialogText);
		TvCancel = (TextView) layout.findViewById(R.id.tv_groupcancel);
		TvSubmit = (TextView) layout.findViewById(R.id.tv_groupsubmit);
		TvGroupMessage = (TextView) layout.findViewById(R.id.tv_GroupMesssge);
		TvGroupTitle = (TextView) layout.findViewById(R.id.tv_GroupTitle);
		if (Title!=null) {
			TvGroupTitle.setText(Title);
		}
		if (Message!=null) {
			TvGroupMessage.setText(Message);
		}
		if (DefName!=null) {
			et_EditDialogText.setText(DefName);
		}
		// The AlertDialog is created here but gets its content only in showDialog.
		dialog = new AlertDialog.Builder(context).create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置没有title
		// Both branches show the cancel button. IsJuBao only enlarges the title to 17 and hides
		// the message.
		if (IsJuBao) {
			TvGroupTitle.setTextSize(17);
			TvGroupMessage.setVisibility(View.GONE);
			TvCancel.setVisibility(View.VISIBLE);
		}else{
			TvGroupMessage.setVisibility(View.VISIBLE);
			TvCancel.setVisibility(View.VISIBLE);
		}
	}

	public void showDialog() {
		// .show()必须在setContentView之前才有效
		dialog.show();
		dialog.getWindow().setContentView(layout);
		/**
		 * 设置按钮点击事件
		 */
		TvCancel.setOnClickListener(ol);
		TvSubmit.setOnClickListener(ol);

		// AlertDialog can set this flag when its content had no text field at creation, which
		// keeps the keyboard away. Clearing it lets the EditText bring up the soft keyboard.
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	public void DissDialog() {
		dialog.dismiss();
	}

	public View.OnClickListener ol = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The text is trimmed, so whitespace-only input counts as empty. Empty input shows a
			// toast and leaves the dialog open.
			String GroupName = et_EditDialogText.getText().toString().trim();
			switch (v.getId()) {
			case R.id.tv_groupcancel:
				DissDialog();
				onChooseListener.Cancel();
				break;
			case R.id.tv_groupsubmit:
				if (TextUtils.isEmpty(GroupName)) {
					if (IsJuBao) {
						TsUtils.TsShort("请输入举报原因");
					}else{
						// 分组名称为空
						TsUtils.TsShort("请输入分组名");
					}
				} else {
					if (Message != null) {
						try {
							// An id of "12" becomes 12. A null or non-numeric id throws before the
							// request starts, so there is no Success call and the dialog stays
							// open.
							ModeGroups(Integer.valueOf(id), GroupName);
							onChooseListener.Success(GroupName);
							DissDialog();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					} else {
						// Create path. The dialog closes and Success fires before the server
						// responds. A report reason creates no group.
						if (!IsJuBao) AddGroup(GroupName);
						DissDialog();
						onChooseListener.Success(GroupName);
					}
				}
				break;
			}
		}
	};
	
	private void ModeGroups(int id, final String name) {
		String url = "/users/editFocusType";
		RequestParams requestParams = new RequestParams();
		requestParams.put("id", id);
		// This requires the application's stored login result to hold a user.
		requestParams.put("accountId",
				MyApplication.getInstance().getMessage().getResult().getUser()
				.getId());
		requestParams.put("name", name);
		HttpUtils.post(url, requestParams, new HttpUtils.OnJsonGetListener() {
			@Override
			public void onJsonGet(JSONObject json) {
				if (json != null) {
					// The JSON is turned back into text and parsed into the bean, and the status
					// is compared as the strings "200" and "500".
					L_SignUpBean bean = new Gson().fromJson(json + "",
							L_SignUpBean.class);
					if (bean.getStatus().equals("200")) {
						if (!IsJuBao) {
							TsUtils.TsShort("修改成功");
						}
						// The click handler has usually dismissed the dialog already, and
						// dismissing a dialog that is not showing does nothing.
						DissDialog();
						onChooseListener.Success(null);
					} else if (bean.getStatus().equals("500")) {
						// 服务器错误
						TsUtils.showNetworkErr();
					} else {
						TsUtils.showUnknownErr();
					}
				} else {
					LogUtil.e("修改用户分组失败" + json);
				}
			}

			@Override
			public boolean isDestroyed() {
				// Always false, so the response is handled even if the screen that opened the
				// dialog is gone.
				return false;
			}
		});
	}

	/**
	 * Same response handling as ModeGroups, except for the success toast and that "500" shows its own retry
	 * message.
	 */
	private void AddGroup(final String GroupName) {
		String url = "/users/newFocusType";

		RequestParams requestParams = new RequestParams();
		requestParams.add("accountId",
				MyApplication.getInstance().getMessage().getResult().getUser()
						.getId());
		requestParams.add("name", GroupName);
		HttpUtils.post(url,  requestParams,
				new HttpUtils.OnJsonGetListener() {
					@Override
					public void onJsonGet(JSONObject json) {
						if (json != null) {
							L_SignUpBean bean = new Gson().fromJson(json + "",
									L_SignUpBean.class);
							if (bean.getStatus().equals("200")) {
								if (!IsJuBao) {
									TsUtils.TsShort("添加成功");
								}
								DissDialog();
								onChooseListener.Success(null);
							} else if (bean.getStatus().equals("500")) {
								// 服务器错误，请稍后重试
								TsUtils.TsShort("服务器错误，请稍候重试");
							} else {
								TsUtils.showUnknownErr();
							}
						} else {
							LogUtil.e("添加好友失败" + json);
						}
					}

					@Override
					public boolean isDestroyed() {
						return false;
					}
				});
	}

	/**
	 * 回调接口
	 *
	 */
	public interface OnChooseListener {

		public void Cancel();
		public void Success(String GroupName);
	}

}
