/*
 * Signs a user in with a phone number and an SMS code, and first tries to resume a stored session
 * when the view is created. autoLogin reads the saved phone number and login JSON from shared
 * preferences and posts the stored token to member/verifyToken. getAutoCode starts a 60-second
 * countdown on a worker thread and asks the server to send a code. login posts the phone number
 * and code to member/loginBySms and, on status 200, stores the phone, the response and the cookies
 * through saveLoginMessage. A successful verify or login puts the parsed LoginMessage in
 * MyApplication, calls WeChatUtils.Login, opens MainActivity and finishes the host activity, while
 * each HTTP listener reports the isDestroyed flag that onDestroy sets.
 */
package com.example.yangletang.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.activity.MainActivity;
import com.example.yangletang.activity.RegisterActivity;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.module.bean.LoginMessage;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.SpUtil;
import com.example.yangletang.utils.WeChatUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态码登录
 * 
 */
public class L_DynamicLogin extends Fragment implements View.OnClickListener {

	private EditText etCellphoneNo;
	private EditText etAutoCode;
	private RelativeLayout rlLogin, rlGetAutoCode;
	private TextView tvGetAutoCode;
	/**
	 * Countdown state that the handler reads for the label text; getAutoCode replaces it with a
	 * fresh instance so each request restarts at 60 seconds, and timerThread is the worker running
	 * it, kept so onDestroy can interrupt it.
	 */
	private TimerThread thread = new TimerThread();
	private Thread timerThread;

	/**
	 * Bound to the looper of the thread that creates the fragment, so label updates posted from
	 * the countdown thread run there. A what of 1 (or -1) shows the remaining seconds; any other
	 * value, sent as 0 when the countdown ends, restores the original label and makes the code
	 * button clickable again.
	 */
	private Handler handler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == -1) {
				tvGetAutoCode.setText("重新获取(" + thread.getTime() + ")");
			} else if (msg.what == 1) {
				tvGetAutoCode.setText("重新获取(" + thread.getTime() + ")");
			} else {
				tvGetAutoCode.setText("获取验证码");
				rlGetAutoCode.setClickable(true);
			}
		}
	};

	private Gson gson = new Gson();
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Set in onDestroy and returned from each HTTP listener's isDestroyed().
	 */
	private boolean isDestroyed = false;
	private LoadingDialog loadingDialog;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.m_activity_dynamiclogin, container,
				false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MyApplication.getInstance().setScreenWidth(
				getResources().getDisplayMetrics().widthPixels);
		MyApplication.getInstance().setScreenHeight(
				getResources().getDisplayMetrics().heightPixels);
		// The cookie store is initialised before autoLogin runs, so the verification request finds
		// it ready.
		MyApplication.getInstance().initCookieStore(getActivity());
		initView(view);
		// Runs after initView because its success path disables rlGetAutoCode and rlLogin.
		autoLogin();
	}

	/** 自动登录 */
	private void autoLogin() {
		ArrayList<String> loginMessage = SpUtil.readAll(getActivity(),
				"com.example.yangletang.login", SpUtil.LOGIN_MESSAGE_KEYS);
		// With no stored entries the user stays on the manual form. Index 0 is the phone number
		// and index 1 the raw login JSON, the order in which saveLoginMessage writes them.
		if (loginMessage == null || loginMessage.size() == 0)
			return;
		final String cellPhoneNo = loginMessage.get(0);
		String result = loginMessage.get(1);
		PersistentCookieStore cookieStore = MyApplication.getInstance()
				.initCookieStore(getActivity());
		MyApplication.getInstance().setCookieStore(cookieStore);
		// The stored JSON is the full loginBySms response, so it parses back into the same
		// LoginMessage, and its token is what gets verified.
		final LoginMessage message = gson
				.fromJson(result, LoginMessage.class);
		final String url = "member/verifyToken";
		RequestParams params = new RequestParams();
		params.put("username", cellPhoneNo);
		params.put("token", message.getResult().getToken());
		params.put("business", "login");
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity(), "正在登录");
		}
		loadingDialog.show();
		HttpUtils.post(url, params, new HttpUtils.OnJsonGetListener() {

			@Override
			public void onJsonGet(JSONObject json) {
				if (json == null) {
					loadingDialog.dismiss();
					TsUtils.showNetworkErr();
				} else {
					try {
						int status = json.getInt("status");
						String msg = json.getString("message");
						// The server message is shown for any parseable response, success or not.
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT)
								.show();
						if (status == 200) {
							MyApplication.getInstance().setMessage(message);
							WeChatUtils.Login(getActivity(), cellPhoneNo, message.getResult().getToken());
							// Both buttons become unclickable so a tap during the switch to
							// MainActivity cannot start another request.
							rlGetAutoCode.setClickable(false);
							rlLogin.setClickable(false);
							Intent intent = new Intent(getActivity(),
									MainActivity.class);
							startActivity(intent);
							loadingDialog.dismiss();
							getActivity().finish();
						} else {
							loadingDialog.dismiss();
							// A rejected token removes the stored login for this preference name,
							// so autoLogin finds nothing to send on a later start.
							SpUtil.clear(getActivity(), "com.example.yangletang.login");
						}
					} catch (JSONException e) {
						loadingDialog.dismiss();
						TsUtils.showUnknownErr();
						e.printStackTrace();
					}
				}
			}

			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}
		});
	}

	private void initView(View view) {
		rlLogin = (RelativeLayout) view.findViewById(R.id.rl_login);
		rlLogin.setOnClickListener(this);
		rlGetAutoCode = (RelativeLayout) view
				.findViewById(R.id.rl_get_auto_code);
		rlGetAutoCode.setOnClickListener(this);
		tvGetAutoCode = (TextView) view.findViewById(R.id.tv_get_auto_code);
		etCellphoneNo = (EditText) view.findViewById(R.id.et_cellphone_no);
		etAutoCode = (EditText) view.findViewById(R.id.et_auto_code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			getActivity().finish();
			break;
		case R.id.rl_right_button:
			Intent intent = new Intent(getActivity(), RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_get_auto_code:
			getAutoCode();
			break;
		case R.id.rl_login:
			login();
			break;

		default:
			break;
		}
	}

	/**
	 * 发送验证码
	 */
	private void getAutoCode() {
		// 判断输入是否合法
		if (etCellphoneNo.getText().toString().trim().length() != 11) {
			// Input that does not trim to exactly 11 characters, such as 10 digits, stops here
			// before any timer or request starts.
			Toast.makeText(getActivity(), "请输入正确的手机号码",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// A new TimerThread resets the count to 60. The button is disabled at once, and message 1
		// shows the starting value before the first tick.
		thread = new TimerThread();
		timerThread = new Thread(thread);
		timerThread.start();
		rlGetAutoCode.setClickable(false);
		handler.sendEmptyMessage(1);
		// The trimmed phone number is appended to the path, and no query parameters are sent.
		String url = "message/getMobileAuthCode/login/"
				+ etCellphoneNo.getText().toString().trim();
		HttpUtils.get(url, null, MyApplication.getInstance().initCookieStore(
				getActivity()), new HttpUtils.OnJsonGetListener() {

			@Override
			public void onJsonGet(JSONObject json) {
				if (json == null) {
					TsUtils.showNetworkErr();
				} else {
					try {
						int status = json.getInt("status");

						String msg = json.getString("message");
						// On success the button stays disabled until the countdown sends message
						// 0. On failure only the server message is shown, and the countdown keeps
						// running.
						if (status == 200) {
							rlGetAutoCode.setClickable(false);
						} else {
							Toast.makeText(getActivity(), msg,
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}
		});
	}

	/**
	 * Counts down from 60 once per second on a background thread. It posts what 1 before and after
	 * each sleep so the label tracks the time, then posts 0 when the count ends.
	 */
	private class TimerThread implements Runnable {
		private int time = 60;

		public int getTime() {
			return time;
		}

		@Override
		public void run() {
			while (time > 0) {
				handler.sendEmptyMessage(1);
				try {
					Thread.sleep(1000);
					time = time - 1;
					handler.sendEmptyMessage(1);
				} catch (InterruptedException e) {
					// An interrupt, as sent by onDestroy, sets time to -1. That ends the loop, and
					// the final 0 message is still posted.
					time = -1;
					e.printStackTrace();
				}
			}
			handler.sendEmptyMessage(0);
		}
	}

	/** 登录 */
	private void login() {
		Log.e("Login",
				"login---------------------------------------------------");
		final String cellPhoneNo = etCellphoneNo.getText().toString().trim();
		String autoCode = etAutoCode.getText().toString().trim();
		// The phone must trim to 11 characters and the code to exactly 4, e.g. 1234; otherwise a
		// short message is shown and no request is made.
		if (cellPhoneNo.length() != 11) {
			TsUtils.TsShort("请输入正确的手机号码");
			return;
		}
		if (autoCode.length() != 4) {
			TsUtils.TsShort("验证码的位数必须为4");
			return;
		}
		// The dialog is created lazily and is the same instance autoLogin uses.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity(), "正在登录");
		}
		loadingDialog.show();

		String url = "member/loginBySms";
		RequestParams params = new RequestParams();
		params.put("business", "login");
		params.put("mobile", cellPhoneNo);
		params.put("code", autoCode);
		HttpUtils.post(url, params, MyApplication.getInstance()
				.initCookieStore(getActivity()), new HttpUtils.OnJsonGetListener() {

			@Override
			public void onJsonGet(JSONObject json) {
				// The dialog is closed first, so it is gone on every outcome, including a null
				// response or a parse error.
				loadingDialog.dismiss();
				if (json == null) {
					TsUtils.showNetworkErr();
				} else {
					try {
						int status = json.getInt("status");
						String msg = json.getString("message");
						TsUtils.TsShort(msg);
						if (status == 200) {
							LoginMessage message = gson.fromJson(
									json.toString(), LoginMessage.class);
							MyApplication.getInstance().setMessage(message);
							WeChatUtils.Login(getActivity(), cellPhoneNo, message.getResult().getToken());
							// The full response is stored as the string autoLogin parses later,
							// together with the current cookies.
							saveLoginMessage(cellPhoneNo, json.toString());
							Intent intent = new Intent(getActivity(),
									MainActivity.class);
							startActivity(intent);
							getActivity().finish();
						}
					} catch (JSONException e) {
						TsUtils.showUnknownErr();
						e.printStackTrace();
					}
				}
			}

			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}
		});
	}

	/** 保存登录信息 */
	private void saveLoginMessage(String cellPhoneNo, String result) {
		// Flattens the cookie store into five parallel strings joined by '-', one per attribute,
		// so that entry i of each string describes the same cookie. For two cookies named a and b,
		// names becomes "a-b"; with no cookies, all five strings stay empty.
		PersistentCookieStore cookieStore = MyApplication.getInstance()
				.initCookieStore(getActivity());
		List<Cookie> cookies = cookieStore.getCookies();
		String cookieNames = "";
		String cookieValues = "";
		String cookieDomains = "";
		String cookiePaths = "";
		String cookieVersions = "";
		for (int index = 0; index < cookies.size(); index++) {
			if (index != 0) {
				cookieNames += "-";
				cookieValues += "-";
				cookieDomains += "-";
				cookiePaths += "-";
				cookieVersions += "-";
			}
			Cookie cookie = cookies.get(index);
			String cookieName = cookie.getName();
			String cookieValue = cookie.getValue();
			String cookieDomain = cookie.getDomain();
			String cookiePath = cookie.getPath();
			String cookieVersion = String.valueOf(cookie.getVersion());
			cookieNames += cookieName;
			cookieValues += cookieValue;
			cookieDomains += cookieDomain;
			cookiePaths += cookiePath;
			cookieVersions += cookieVersion;
		}
		// The order phone, response, names, values, domains, paths, versions is what autoLogin
		// relies on when it reads indexes 0 and 1 back.
		ArrayList<String> loginMessage = new ArrayList<String>();
		loginMessage.add(cellPhoneNo);
		loginMessage.add(result);
		loginMessage.add(cookieNames);
		loginMessage.add(cookieValues);
		loginMessage.add(cookieDomains);
		loginMessage.add(cookiePaths);
		loginMessage.add(cookieVersions);

		SpUtil.writeAll(getActivity(), "com.example.yangletang.login",
				SpUtil.LOGIN_MESSAGE_KEYS, loginMessage);
	}

	@Override
	public void onDestroy() {
		// Marks pending HTTP callbacks as stale and interrupts the countdown, which then posts its
		// final message and exits.
		isDestroyed = true;
		if (timerThread != null) {
			timerThread.interrupt();
		}
		super.onDestroy();
	}
}
