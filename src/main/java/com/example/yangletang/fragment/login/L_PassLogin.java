/*
 * Signs a user in with a phone number and a 6-character password. A single click listener on
 * rlLogin shows the loading dialog, validates both fields, and posts them to member/loginByMobile.
 * On status 200 it stores the parsed LoginMessage in MyApplication, saves the phone, response and
 * cookies through saveLoginMessage, opens MainActivity and finishes the host activity.
 * saveLoginMessage writes the same preference name and seven-entry layout that the dynamic-code
 * fragment's autoLogin reads back.
 */
package com.example.yangletang.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.yangletang.R;
import com.example.yangletang.activity.MainActivity;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.module.bean.LoginMessage;
import com.example.yangletang.utils.CommUtils;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.SpUtil;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.WeChatUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class L_PassLogin extends Fragment{
	
	private EditText etCellphoneNo;
	/**
	 * Holds the password in this form.
	 */
	private EditText etAutoCode;
	private RelativeLayout rlLogin;

	private boolean isDestroyed=false;
	private LoadingDialog loadingDialog;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.m_activity_passlogin, container,
				false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		etCellphoneNo = (EditText) view.findViewById(R.id.et_cellphone_no);
		etAutoCode = (EditText) view.findViewById(R.id.et_auto_code);
		rlLogin=(RelativeLayout)view.findViewById(R.id.rl_login);
		// Built once per view and shown at the start of each click, so every validation failure
		// has to dismiss it.
		loadingDialog =new LoadingDialog(getActivity(),"登录中...");
		rlLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingDialog.show();
				// All spaces are removed, not only the ends, so "138 0000 0000" becomes an
				// 11-digit number.
				final String PhoneString=etCellphoneNo.getText().toString().trim().replace(" ","");
				final String PassString=etAutoCode.getText().toString().trim().replace(" ","");
				if(TextUtils.isEmpty(PassString)||TextUtils.isEmpty(PhoneString)){
					TsUtils.TsShort("请正确输入信息！");
					loadingDialog.dismiss();
				} else {
					// A number needs exactly 11 characters and must also pass
					// CommUtils.isMobileNO.
					if(PhoneString.length()!=11|| !CommUtils.isMobileNO(PhoneString)){
						TsUtils.TsShort("请正确输入手机号码");
						loadingDialog.dismiss();
					}else {
						// The password must be exactly 6 characters; a 5-character entry is
						// rejected here.
						if(PassString.length()!=6){
							TsUtils.TsShort("请正确输入6位数号码");
							loadingDialog.dismiss();
						}else {
							// WeChatUtils.Login runs before the request, with the password as its
							// third argument; the dynamic-code login passes the returned token
							// instead.
							WeChatUtils.Login(getActivity(),PhoneString,PassString);
							String url = "member/loginByMobile";
							RequestParams params = new RequestParams();
							params.put("mobile", PhoneString);
							params.put("password", PassString);
							HttpUtils.post(url, params, MyApplication.getInstance().initCookieStore(getActivity()), new HttpUtils.OnJsonGetListener() {
								@Override
								public void onJsonGet(JSONObject json) {
									loadingDialog.dismiss();
									//请求失败
									if(StringUtil.isEmptyJson(json)){
										TsUtils.TsShort("登录失败");
									}else {
										try {
											int status = json.getInt("status");
											String msg = json.getString("message");
											TsUtils.TsShort(msg);
											if (status == 200) {
												//登录成功
												LoginMessage message = new Gson().fromJson(
														json.toString(), LoginMessage.class);
												MyApplication.getInstance().setMessage(message);
												// The saved response and cookies let the
												// dynamic-code fragment's autoLogin verify the token
												// on a later start.
												saveLoginMessage(PhoneString, json.toString());
												Intent intent = new Intent(getActivity(),
														MainActivity.class);
												startActivity(intent);
												getActivity().finish();
											}else{
												//登录失败
												TsUtils.TsShort("登录失败,请确认信息后重试");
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
					}
				}
			}
		});
	}
	/** 保存登录信息 */
	private void saveLoginMessage(String cellPhoneNo, String result) {
		// Uses the same encoding as the dynamic-code login: each cookie attribute goes into its
		// own '-'-joined string in cookie order, and the list is written as phone, response,
		// names, values, domains, paths, versions.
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
		super.onDestroy();
		// The pending HTTP listener reads this flag through isDestroyed().
		isDestroyed=true;
	}
}
