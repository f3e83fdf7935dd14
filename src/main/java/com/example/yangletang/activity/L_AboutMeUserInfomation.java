/*
 * Lets the signed-in user view and edit their profile: on creation it fetches nickname, sex,
 * mobile, introduction and avatar from the server and fills the form, and the save button
 * validates the fields and posts them back. If a new avatar was picked through the system content
 * picker, onActivityResult compresses it into FileBitMap, and saving first uploads it as Base64
 * and stores the returned value in result before the update is sent. Without a new picture the
 * update goes out directly. Both paths meet in the handler, which sends the update when a message
 * with arg1 of 1 arrives. Each network callback reports the isDestroyed flag that onDestroy sets.
 */
package com.example.yangletang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.L_SexDialog;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.module.bean.Base64UploadBean;
import com.example.yangletang.module.bean.L_SignUpBean;
import com.example.yangletang.module.bean.L_UserInfoBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.L_BitMapDisposeUtils;
import com.example.yangletang.utils.LoadLocalImage;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 功能描述：修改个人信息Activity
 **/

public class L_AboutMeUserInfomation extends BaseActivity implements View.OnClickListener {

	private RelativeLayout rl_backtitlebar_back;
	private TextView tv_backtitlebar_message;
	private LinearLayout ll_UserinfoMationPic;
	private CircleImageView civ_UserInfoPic;
	private EditText et_UserInfoMationName;
	private LinearLayout ll_UserInfoMationSex;
	private TextView tvUserInfoMationSex;
	private EditText et_UserInfoMationPhone;
	private EditText et_UserInfoMationIntroduction;
	private TextView TextViewSaveUserinfo;

	private LoadingDialog loadingDialog;

	private static final int CHOOSEPIC_KITKAT = 1;
	private static final int CHOOSEPIC = 2;

	/**
	 * Read once when the activity is constructed, from the login data held by the application; the
	 * fetch, and the update the handler sends, both use this id.
	 */
	private String UserId = MyApplication.getInstance().getMessage().getResult().getUser().getId();
	private boolean isDestroyed = false;

	private Bitmap FileBitMap;
	String UserName;
	String UserSex;
	String UserPhone;
	String UserIntro;
	/**
	 * Holds the avatar value returned by the Base64 upload; it stays null when no new picture was
	 * chosen, and it is passed as-is to the profile update.
	 */
	private String result = null;
	/**
	 * Only arg1 == 1 is handled. Created on the main thread, so the update request always starts
	 * from the main thread, even when it is triggered from an upload callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
				case 1:
					HttpUtils.UpdateUserInfo("" + UserId, result, UserName, UserSex, UserPhone, UserIntro, new HttpUtils.OnJsonGetListener() {
						@Override
						public void onJsonGet(JSONObject json) {
							LogUtil.e("--------json" + json);
							if (json!=null){
								L_SignUpBean l_signUpBean = new Gson().fromJson("" + json, L_SignUpBean.class);
								// Only statuses 200 and 500 give feedback; any other status, or a
								// null json, just closes the loading dialog below and leaves the
								// screen open.
								if (l_signUpBean.getStatus().equals("200")){
									TsUtils.TsShort("用户信息修改成功");
									finish();
								}else if (l_signUpBean.getStatus().equals("500")){
									TsUtils.TsShort("服务器异常");
								}
							}
							loadingDialog.dismiss();
						}

						@Override
						public boolean isDestroyed() {
						loadingDialog.dismiss();
						return isDestroyed;
						}
					});
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InitView();
		InitListener();
		InitData();
	}

	private void InitData() {
		HttpUtils.GetUserInfo(UserId, new HttpUtils.OnJsonGetListener() {
			@Override
			public void onJsonGet(JSONObject json) {
				LogUtil.e("LHT" + json);
				LogUtil.e("LHT" + StringUtil.isEmptyJson(json));
				if (null != json) {
					L_UserInfoBean l_userInfoBean = new Gson().fromJson(json.toString(), L_UserInfoBean.class);
					if (l_userInfoBean.getStatus().equals("200")) {
						et_UserInfoMationName.setText(TextUtils.isEmpty(l_userInfoBean.getResult().getNickname()) ? "" : l_userInfoBean.getResult().getNickname());
						if (!TextUtils.isEmpty(l_userInfoBean.getResult().getSex())){
							// "F" shows 女 and any other non-empty value shows 男; an empty value
							// keeps the layout's default text.
							tvUserInfoMationSex.setText(l_userInfoBean.getResult().getSex().equals("F")? "女" : "男");
						}
						et_UserInfoMationPhone.setText(TextUtils.isEmpty(l_userInfoBean.getResult().getMobile()) ? "" : l_userInfoBean.getResult().getMobile());
						et_UserInfoMationIntroduction.setText(TextUtils.isEmpty(l_userInfoBean.getResult().getView1()) ? "" : l_userInfoBean.getResult().getView1());
						if (l_userInfoBean.getResult().getUserHead() != null) {
							ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(l_userInfoBean.getResult().getUserHead()), civ_UserInfoPic);
						}else {
							LogUtil.e(getClass().getSimpleName()+"...用户头像是null");
						}

					} else {
						TsUtils.TsShort("获取用户信息出错，请稍候重试");
					}
				}
			}

			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}
		});
	}

	private void InitView() {
		// Set before setContentView so the focused field is panned into view when the keyboard
		// opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移界面

		setContentView(R.layout.l_aboutme_userinfomation);

		rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tv_backtitlebar_message.setText("账户信息");
		ll_UserinfoMationPic = (LinearLayout) findViewById(R.id.ll_UserinfoMationPic);
		civ_UserInfoPic = (CircleImageView) findViewById(R.id.civ_UserInfoPic);
		et_UserInfoMationName = (EditText) findViewById(R.id.et_UserInfoMationName);
		ll_UserInfoMationSex = (LinearLayout) findViewById(R.id.ll_UserInfoMationSex);
		tvUserInfoMationSex = (TextView) findViewById(R.id.et_UserInfoMationSex);
		et_UserInfoMationPhone = (EditText) findViewById(R.id.et_UserInfoMationPhone);
		et_UserInfoMationIntroduction = (EditText) findViewById(R.id.et_UserInfoMationIntroduction);
		TextViewSaveUserinfo = (TextView) findViewById(R.id.tv_SaveUserInfo);
	}

	private void InitListener() {
		rl_backtitlebar_back.setOnClickListener(this);
		TextViewSaveUserinfo.setOnClickListener(this);
		civ_UserInfoPic.setOnClickListener(this);
		ll_UserinfoMationPic.setOnClickListener(this);
		ll_UserInfoMationSex.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_UserInfoMationSex:
				// The dialog gets the sex TextView and its current text; SaveUserInfo later reads
				// the chosen sex back from that same TextView.
				L_SexDialog sexDialog = new L_SexDialog(this, tvUserInfoMationSex, tvUserInfoMationSex.getText().toString());
				sexDialog.ShowDialog();
				break;
			case R.id.ll_UserinfoMationPic:
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				// Limits the picker to JPEG images.
				intent.setType("image/jpeg");//设置文件类型，设置为只能选择jpg类型的图片
				// Both request codes are handled the same way in onActivityResult; API 19 and
				// above use CHOOSEPIC_KITKAT.
				if (Build.VERSION.SDK_INT >= 19) {
					startActivityForResult(intent, CHOOSEPIC_KITKAT);
				} else {
					startActivityForResult(intent, CHOOSEPIC);
				}
				break;
			case R.id.tv_SaveUserInfo:
				SaveUserInfo();
				break;
			case R.id.rl_backtitlebar_back:
				finish();
				break;
		}
	}

	private void SaveUserInfo() {
		loadingDialog = new LoadingDialog(this, "修改中..");
		loadingDialog.show();
		// Trims, then removes every remaining space, so " Li Hua " becomes "LiHua"; the same
		// applies to phone and introduction, so spaces inside the introduction are lost too.
		UserName = et_UserInfoMationName.getText().toString().trim().replace(" ", "");
		// Any text other than 男, including unset text, becomes "F", so UserSex is never empty and
		// its isEmpty check below never fails.
		UserSex = tvUserInfoMationSex.getText().toString().trim().replace(" ", "").equals("男") ? "M" : "F";
		UserPhone = et_UserInfoMationPhone.getText().toString().trim().replace(" ", "");
		UserIntro = et_UserInfoMationIntroduction.getText().toString().trim().replace(" ", "");
		if (TextUtils.isEmpty(UserIntro) || TextUtils.isEmpty(UserSex) || TextUtils.isEmpty(UserName) || TextUtils.isEmpty(UserPhone)) {
			TsUtils.TsShort("请完善个人信息");
			loadingDialog.dismiss();
		} else {
			// Checks the format only: 11 digits, starting with 1 and then 3 to 9.
			if (!isMobileNO(UserPhone)) {
				loadingDialog.show();
				TsUtils.TsShort("请正确输入手机号码");
				loadingDialog.dismiss();
			} else {
				// FileBitMap is only set after a picture was chosen, so an unchanged avatar skips
				// the upload and goes straight to the handler.
				if (FileBitMap != null) {
					GetImagePath("FileName.jpg", LoadLocalImage.imgToBase64(FileBitMap));
				} else {
					Message msg = Message.obtain();
					msg.arg1 = 1;
					handler.sendMessage(msg);
				}
			}
		}
	}

	//上传头像图片，完成后提交用户信息
	public void GetImagePath(String FileName, String FileContent) {
		HttpUtils.UploadBase64(FileName, FileContent, new HttpUtils.OnJsonGetListener() {
			@Override
			public void onJsonGet(JSONObject json) {
				LogUtil.e("修改用户头像" + json);
				Base64UploadBean base64UploadBean;
				if (json != null) {
					base64UploadBean = new Gson().fromJson("" + json, Base64UploadBean.class);
					if (base64UploadBean.getStatus().equals("200")) {
						result = base64UploadBean.getResult();
					} else if (base64UploadBean.getStatus().equals("400")) {
						TsUtils.showUnknownErr();
					} else if (base64UploadBean.getStatus().equals("500")) {
						TsUtils.showNetworkErr();
					}
				} else {
					TsUtils.TsShort("修改头像失败");
				}
				// Sent whether or not the upload succeeded, so the profile update still goes out
				// after a failed upload, with result unchanged.
				Message msg = Message.obtain();
				msg.arg1 = 1;
				handler.sendMessage(msg);
			}

			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handling depends only on data being present; resultCode is not checked.
		if (data != null) {
			switch (requestCode) {
				case CHOOSEPIC:
				case CHOOSEPIC_KITKAT:
					try {
						Uri selectedImage = data.getData();//获取所选图片的Uri
						// Resolves the picked content Uri to a file path, which is then decoded
						// and compressed into the bitmap that will later be uploaded.
						String picturePath = L_BitMapDisposeUtils.LocalBitMapPath(this, selectedImage);
						FileBitMap = L_BitMapDisposeUtils.compressImageFromFile(picturePath);
						civ_UserInfoPic.setImageBitmap(FileBitMap);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 验证手机号码（以1开头、第二位为3到9的11位号码）
	 *
	 * @param mobiles 待验证的号码
	 * @return 验证成功返回true，验证失败返回false
	 */
	public boolean isMobileNO(String mobiles) {
		// matches() requires the whole string, so "13812345678" and "14712345678" pass while
		// "12812345678" and "138123456789" fail.
		Pattern p = Pattern.compile("[1][3-9]\\d{9}");

		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	@Override
	protected void onDestroy() {
		// Set first, so callbacks that arrive while or after the activity is destroyed see true
		// through their isDestroyed methods.
		isDestroyed = true;
		if (FileBitMap != null) {
			FileBitMap = null;
		}
		super.onDestroy();
	}
}
