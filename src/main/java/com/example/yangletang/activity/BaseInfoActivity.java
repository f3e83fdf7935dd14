/*
 * Loads the signed-in user's health profile from the server, shows it in an editable form and
 * posts the edited form back. onCreate binds the views and click handlers in initView, then
 * request() fetches the profile as JSON, parses it with Gson into userInfoResult and calls
 * initData to fill the views. onClick opens a picker dialog for each choice field and writes the
 * picked value into its label, so the form views themselves hold the pending edit. save() runs
 * only after the confirm dialog, reads every view into RequestParams and closes the screen when
 * the server replies with status 200. The views, userInfoResult, the two yes/no flags and
 * UserImageUrl are shared across these steps, and isDestroyed is reported to both HTTP listeners.
 */
package com.example.yangletang.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.ChooseBloodTypeDialog;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.custom_commonent.dialog.ChooseSexDialog;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.custom_commonent.dialog.SelectNativePlaceDialog;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.module.bean.UserInfoResult;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:TODO(基础信息修改页面)
 */
public class BaseInfoActivity extends BaseActivity implements View.OnClickListener {
	
	private CircleImageView cirUserHead;
	private EditText etName,etWeight,etHeight,etTemperature,etRetiringJob,etRetiringAge,etInterest,etDietaryHabit;
	private EditText etPresentJob,etAllergy,etHaveDisease,etFamilyHistory,etFamilyStatus;
	private EditText etLianXiRenName,etLianXiRenRelative,etLianXiRenPhoneNO;
	private TextView tvSex,tvBloodType,tvCardNo,tvBirthday,tvNativePlace;
	private RelativeLayout rlBloodType,rlSelectBirthday,rlSelectSex,rlHead;
	private RelativeLayout rlBack,rlRightButton,rlEmergencyContactButton;
	private LinearLayout llNativePlace,llEmergencyContactInfo;
	private ImageView ivHealthCareYes,ivHealthCareNo,ivPeriodicCheckYes,ivPeriodicCheckNo;
	/**
	 * Hold the current answer of each yes/no image pair. They start false, initData sets them from
	 * the loaded profile, and each tap on a pair overwrites them; save() sends them as 1 or 0.
	 */
	private boolean healthCare,periodicCheck;

	/**
	 * Built on first use and then reused, so each dialog keeps its state between opens.
	 */
	private ChooseSexDialog chooseSexDialog;
	private ChooseBloodTypeDialog chooseBloodTypeDialog;
	/**
	 * Stays null until initData assigns it or a new avatar comes back, and the head row ignores
	 * taps while it is null.
	 */
	private String UserImageUrl = null;
	private Gson gson = new Gson();
	/**
	 * Null until the GET succeeds; save() refuses to send without it because the profile and
	 * account ids come from here.
	 */
	private UserInfoResult userInfoResult;
	/**
	 * Uses the same yyyy-MM-dd shape the date picker writes, so the birthday label has one format
	 * whether loaded or picked.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_base_info);
		// initView must run first because request's callback writes into the views it binds.
		initView();
		request();
	}


	private void initView() {
		etLianXiRenName = (EditText) findViewById(R.id.et_lianxiren_name);
		etLianXiRenRelative = (EditText) findViewById(R.id.et_lianxiren_relative);
		etLianXiRenPhoneNO = (EditText) findViewById(R.id.et_lianxiren_phone_no);
		
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);
		
		rlHead = (RelativeLayout) findViewById(R.id.rl_head);
		rlHead.setOnClickListener(this);
		
		rlRightButton = (RelativeLayout) findViewById(R.id.rl_right_button);
		rlRightButton.setOnClickListener(this);
		
		rlEmergencyContactButton = (RelativeLayout) findViewById(R.id.rl_emergency_contact);
		rlEmergencyContactButton.setOnClickListener(this);
		
		llEmergencyContactInfo = (LinearLayout) findViewById(R.id.ll_emergency_contact_info);
		// The contact section starts folded; the rl_emergency_contact case toggles it.
		llEmergencyContactInfo.setVisibility(View.GONE);
		
		etName =  (EditText) findViewById(R.id.et_name);
		tvCardNo = (TextView) findViewById(R.id.tv_card_no);
		tvBirthday = (TextView) findViewById(R.id.tv_birthday);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvBloodType = (TextView) findViewById(R.id.tv_blood_type);
		etWeight = (EditText) findViewById(R.id.et_weight);
		etHeight = (EditText) findViewById(R.id.et_height);
		etTemperature = (EditText) findViewById(R.id.et_temperature);
		etRetiringJob = (EditText) findViewById(R.id.et_retiring_job);
		etRetiringAge = (EditText) findViewById(R.id.et_retiring_age);
		etInterest = (EditText) findViewById(R.id.et_interest);
		etDietaryHabit = (EditText) findViewById(R.id.et_dietaty_habit);
		etPresentJob = (EditText) findViewById(R.id.et_present_job);
		etAllergy = (EditText) findViewById(R.id.et_alergy);
		etHaveDisease = (EditText) findViewById(R.id.et_have_disease);
		etFamilyHistory = (EditText) findViewById(R.id.et_family_history);
		etFamilyStatus = (EditText) findViewById(R.id.et_family_status);
		ivHealthCareYes = (ImageView) findViewById(R.id.iv_health_care_yes);
		ivHealthCareNo = (ImageView) findViewById(R.id.iv_health_care_no);
		ivPeriodicCheckYes = (ImageView) findViewById(R.id.iv_periodic_check_yes);
		ivPeriodicCheckNo = (ImageView) findViewById(R.id.iv_periodic_check_no);
		ivHealthCareYes.setOnClickListener(this);
		ivHealthCareNo.setOnClickListener(this);
		ivPeriodicCheckYes.setOnClickListener(this);
		ivPeriodicCheckNo.setOnClickListener(this);
		
		cirUserHead = (CircleImageView) findViewById(R.id.cir_user_head);
		
		rlBloodType = (RelativeLayout) findViewById(R.id.rl_blood_type);
		rlBloodType.setOnClickListener(this);
		
		rlSelectBirthday = (RelativeLayout) findViewById(R.id.rl_select_birthday);
		rlSelectBirthday.setOnClickListener(this);
		
		tvNativePlace = (TextView) findViewById(R.id.tv_native_place);
		llNativePlace = (LinearLayout) findViewById(R.id.ll_native_place);
		llNativePlace.setOnClickListener(this);
		
		rlSelectSex = (RelativeLayout) findViewById(R.id.rl_select_sex);
		rlSelectSex.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_right_button:
			// Nothing is sent until the user confirms; cancel leaves the form as edited.
			new ChooseDialog(this, new ChooseDialog.OnCustomDialogListener() {
				@Override
				public void submit() {
					save();
				}

				@Override
				public void cancel() {
				}
			}, "确定要保存吗?", false).show();
			break;

		case R.id.rl_head:
			// Before the profile loads there is no avatar address, so the tap does nothing.
			if(UserImageUrl != null){
				Intent intent = new Intent(this,ChangeHeadActvitiy.class);
				intent.putExtra("Image", UserImageUrl);
				// Request code 1 is the value onActivityResult checks for.
				startActivityForResult(intent, 1);
			}
			break;
			
		case R.id.rl_select_birthday:
			DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
					// DatePicker months are zero-based, so the index is shifted to a calendar
					// month before formatting.
					monthOfYear ++;
					// Pads month and day to two digits: month index 2 becomes 3 and is written as
					// 03, and day 5 as 05, matching the sdf format.
					tvBirthday.setText(""+year+"-"+ (monthOfYear >= 10 ? ""+monthOfYear : "0"+monthOfYear) +"-"
														+ (dayOfMonth >= 10 ? ""+dayOfMonth : "0"+dayOfMonth));
				}
			} ,2016, 0, 1);
			datePickerDialog.show();
			break;
		
		case R.id.rl_select_sex:
			// The dialog is built once, so its starting choice comes from the sex label at the
			// first tap only.
			if (chooseSexDialog == null) {
				
				// Maps the shown label back to the M/F code the dialog takes; any other label,
				// including an empty one, is passed through unchanged.
				String previousSex = tvSex.getText().toString();
				String previousSexValue = previousSex;
				if(previousSex.equals("男")){
					previousSexValue = "M";
				}else if(previousSex.equals("女")){
					previousSexValue = "F";
				}
				
				chooseSexDialog = new ChooseSexDialog(this, previousSexValue,
						new ChooseSexDialog.OnSexSelectedListener() {
							@Override
							public void onSexSelected(String sex) {
								// Any code other than M shows the female label.
								tvSex.setText(sex.equals("M") ? "男" : "女");
							}
						});
			}
			chooseSexDialog.show();
			break;
			
		case R.id.rl_blood_type:
			if (chooseBloodTypeDialog == null) {
				try {
					// The dialog always opens with index 0 as its starting choice.
					chooseBloodTypeDialog = new ChooseBloodTypeDialog(this, 0,						
							new ChooseBloodTypeDialog.OnSexSelectListener() {

								@Override
								public void onSexSelect(int sex) {
									// Maps the picked index 0 to 4 to the label text, and save()
									// sends that text as bloodType. An index outside that range
									// leaves the label unchanged.
									switch (sex) {
									case 0:
										tvBloodType.setText("A型");
										break;

									case 1:
										tvBloodType.setText("B型");
										break;
									case 2:
										tvBloodType.setText("AB型");
										break;
									case 3:
										tvBloodType.setText("O型");
										break;

									case 4:
										tvBloodType.setText("特殊血型");
										break;

									default:
										break;
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
			chooseBloodTypeDialog.show();
			break;
			
		case R.id.ll_native_place:
			// Unlike the sex and blood type dialogs, a new dialog is built on every tap.
			SelectNativePlaceDialog dialog = new SelectNativePlaceDialog(this, new SelectNativePlaceDialog.OnNativePlaceSelectListener() {
				@Override
				public void onNativePlaceSelect(String nativePlace) {
					tvNativePlace.setText(nativePlace);
				}
			});
			dialog.show();
			break;
			
		case R.id.iv_health_care_yes:
			// Each pair behaves as a radio group: the tapped image gets the selected drawable, its
			// partner gets the default one, and the flag follows.
			ivHealthCareYes.setImageResource(R.drawable.m_radio_button_select);
			ivHealthCareNo.setImageResource(R.drawable.m_radio_button_default);
			healthCare = true;
			break;
		case R.id.iv_health_care_no:
			ivHealthCareYes.setImageResource(R.drawable.m_radio_button_default);
			ivHealthCareNo.setImageResource(R.drawable.m_radio_button_select);
			healthCare = false;
			break;
		case R.id.iv_periodic_check_yes:
			ivPeriodicCheckYes.setImageResource(R.drawable.m_radio_button_select);
			ivPeriodicCheckNo.setImageResource(R.drawable.m_radio_button_default);
			periodicCheck = true;
			break;
		case R.id.iv_periodic_check_no:
			ivPeriodicCheckYes.setImageResource(R.drawable.m_radio_button_default);
			ivPeriodicCheckNo.setImageResource(R.drawable.m_radio_button_select);
			periodicCheck = false;
			break;
		case R.id.rl_emergency_contact:			
			ImageView iv = (ImageView) findViewById(R.id.iv_fold);
			// Any state other than GONE counts as open, so the first tap after initView unfolds
			// the section and swaps the arrow icon.
			if(llEmergencyContactInfo.getVisibility()!=View.GONE){
				iv.setImageResource(R.drawable.expert_right);
				llEmergencyContactInfo.setVisibility(View.GONE);
			}else{
				llEmergencyContactInfo.setVisibility(View.VISIBLE);
				iv.setImageResource(R.drawable.m_unfold);
			}
			break;
		default:
			break;
		}
	}


	private void save() {
		// userInfoResult is still null when the GET failed or has not answered yet.
		if(userInfoResult == null){
			TsUtils.TsShort("服务器异常，保存失败");
			return;
		}
		
		UserInfoResult.ResultEntity result = userInfoResult.getResult();
		// Without the loaded entity there is no dynamicId or accountId to send.
		if(result == null || StringUtil.isEmptyData(result.toString())){
			TsUtils.TsShort("服务器异常，保存失败");
			return;
		}
		
		// A relative path handed to HttpUtils.post.
		String url = "users/editBaseData";
		RequestParams params = new RequestParams();
		params.put("dynamicId", result.getId());	// 健康动态ID
		params.put("accountId", result.getAccount().getId());   // 用户id
		params.put("nickname", etName.getText().toString()); // 姓名
		params.put("birthday", tvBirthday.getText().toString()); // 出生日期
		params.put("bloodType", tvBloodType.getText().toString()); // 血型
		// Turns the label back into the M/F code. A label that is neither value, such as an empty
		// one, sends an empty string.
		String sexValue = "";
		if(tvSex.getText().toString().equals("男")){
			sexValue = "M";
		}else if(tvSex.getText().toString().equals("女")){
			sexValue = "F";
		}
		params.put("sex", sexValue); // 性别
		params.put("weight", etWeight.getText().toString()); // 体重KG
		params.put("height", etHeight.getText().toString()); // 身高CM
		params.put("nativePlace", tvNativePlace.getText().toString()); // 籍贯
		params.put("temperature", etTemperature.getText().toString()); // 体温
		params.put("retiringJob", etRetiringJob.getText().toString());
		params.put("retiringAge", etRetiringAge.getText().toString());
		params.put("interest", etInterest.getText().toString()); // 爱好
		params.put("dietatyHabit", etDietaryHabit.getText().toString()); // 饮食习惯
		params.put("presentJob", etPresentJob.getText().toString()); // 当前工作情况
		params.put("alergy", etAllergy.getText().toString()); // 过敏史
		params.put("haveDisease", etHaveDisease.getText().toString()); // 现病史
		params.put("familyHistory", etFamilyHistory.getText().toString()); // 家族史
		params.put("familyStatus", etFamilyStatus.getText().toString()); // 家族成员情况
		params.put("healthCare", healthCare ? 1 : 0); // 是否正在接受健康关怀
		params.put("periodicCheck", periodicCheck ? 1 : 0); // 是否定期体检
		
		// Contact fields are trimmed before sending, unlike the profile fields above.
		params.put("name", etLianXiRenName.getText().toString().trim());
		params.put("relation", etLianXiRenRelative.getText().toString().trim());
		params.put("phone", etLianXiRenPhoneNO.getText().toString().trim());
		
		MyApplication.getInstance().getMessage().getResult().getUser().getId();
		// contactId is added only when the loaded account has at least one contact with a
		// non-empty id, which is the same first contact initData showed. Otherwise the parameter
		// is left out.
		if(result != null && result.getAccount() != null && result.getAccount().getEmergencyContacts() != null
				&& result.getAccount().getEmergencyContacts().size() != 0){
			String emergencyContactId = result.getAccount().getEmergencyContacts().get(0).getId();
			if(!StringUtil.isEmptyData(emergencyContactId)){
				params.put("contactId", emergencyContactId);
			}
		}
		// The loading dialog is dismissed first thing in the callback, on both the failure and the
		// success path.
		final LoadingDialog dialog = new LoadingDialog(this, "正在发送请求");
		dialog.show();
		HttpUtils.post(url, params, new HttpUtils.OnJsonGetListener() {
			
			@Override
			public void onJsonGet(JSONObject json) {
				dialog.dismiss();
				// A null JSON object is handled here as a network failure.
				if (json == null) {
					Toast.makeText(BaseInfoActivity.this, "网络链接错误，请检查网络设置",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					try {
						// The server message is shown for every parsed reply, but only status 200
						// closes the screen, so a rejected save keeps the user's edits on screen.
						int status = json.getInt("status");
						String msg = json.getString("message");
						TsUtils.TsShort(msg);
						if(status == 200){
							finish();
						}
					} catch (JSONException e) {
						Toast.makeText(BaseInfoActivity.this, "数据异常,保存失败",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}

			@Override
			public boolean isDestroyed() {
				// Reports the activity's own destroyed flag to HttpUtils.
				return isDestroyed;
			}
		});
	}


	
	private void request() {
		final LoadingDialog dialog = new LoadingDialog(this, "正在加载");
		dialog.show();
		// Builds the path from the logged-in user's id, read through MyApplication's stored login
		// message.
		String url = "users/getDataByAccountId/" + MyApplication.getInstance().getMessage().getResult().getUser().getId();
		HttpUtils.get(url, new HttpUtils.OnJsonGetListener() {
			@Override
			public void onJsonGet(JSONObject json) {
				dialog.dismiss();
				if (json == null) {
					Toast.makeText(BaseInfoActivity.this, "网络链接错误，请检查网络设置",
							Toast.LENGTH_SHORT).show();
					return;
				}				

				// Gson maps the whole reply onto UserInfoResult; save() later relies on this
				// object being set.
				userInfoResult = gson.fromJson(json.toString(),
						UserInfoResult.class);
				// A failure inside initData is only printed, leaving the views filled up to that
				// step and the rest untouched.
				try {
					initData();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}
		});
	}
	
	private void initData() throws Exception{
		// Every step below reads from this entity and its account, so it assumes both are present.
		UserInfoResult.ResultEntity result = userInfoResult.getResult();
		
		// The head image and UserImageUrl are derived from the same stored path.
		ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(result.getAccount().getUserHead()), cirUserHead);
		UserImageUrl = StringUtil.getDefaultString(StringUtil.getAbsolutePath(result.getAccount().getUserHead()));
		
		String name = result.getAccount().getNickname();
		etName.setText(name == null ? "" : name);
		
		String cardNo = result.getCardNumber();
		tvCardNo.setText(cardNo == null ? "" : cardNo);
		
		Log.e("lmd", "result.getBirthday()-------------->"+result.getBirthday());
		// Formatted with sdf into the same yyyy-MM-dd text the date picker produces.
		Date date = new Date(result.getAccount().getBirthday());
		tvBirthday.setText(sdf.format(date));
		
		
		String sex = result.getAccount().getSex();
		// A code that is neither M nor F leaves the sex label as the layout defined it.
		if(!StringUtil.isEmptyData(sex)){
			if(sex.equals("M")){
				tvSex.setText("男");
			}else if (sex.equals("F")) {
				tvSex.setText("女");
			}			
		}
		
		String bloodType = result.getBloodType();
		tvBloodType.setText(bloodType == null ? "" : bloodType);
		
		String weight = result.getWeight();		
		etWeight.setText(weight == null ? "" : weight);
		
		String height = result.getHeight();
		etHeight.setText(height == null ? "" : height);
		
		String nativePlace = result.getNativePlace();
		// Unlike the other fields, a null native place leaves the label as it was instead of
		// clearing it; a present value is trimmed first.
		if(nativePlace != null){
			tvNativePlace.setText(nativePlace.trim());
		}
		
		String temperature = result.getTemperature();
		etTemperature.setText(temperature == null ? "" : temperature);
		
		String retiringJob = result.getRetiringJob();
		etRetiringJob.setText(retiringJob == null ? "" : retiringJob);
		
		String retiringAge = result.getRetiringAge();
		etRetiringAge.setText(retiringAge == null ? "" : retiringAge);
		
		String interest = result.getInterest();
		etInterest.setText(interest == null ? "" : interest);
		
		String dietaryHabit = result.getDietatyHabit();
		etDietaryHabit.setText(dietaryHabit == null ? "" : dietaryHabit);
		
		String presentJob = result.getPresentJob();
		etPresentJob.setText(presentJob == null ? "" : presentJob);
		
		String allergy = result.getAlergy();
		etAllergy.setText(allergy == null ? "" : allergy);
		
		String haveDisease = result.getHaveDisease();
		etHaveDisease.setText(haveDisease == null ? "" : haveDisease);
		
		String familyHistory = result.getFamilyHistory();
		etFamilyHistory.setText(familyHistory == null ? "" : familyHistory);
		
		String familyStatus = result.getFamilyStatus();
		etFamilyStatus.setText(familyStatus == null ? "" : familyStatus);
		
		// Only the first emergency contact is shown, and save() sends that same contact's id, so
		// edits apply to that record.
		if(result.getAccount() != null && result.getAccount().getEmergencyContacts() != null
				&& result.getAccount().getEmergencyContacts().size() != 0){
			String lianXiRenName = result.getAccount().getEmergencyContacts().get(0).getName();
			String lianXiRenRelative = result.getAccount().getEmergencyContacts().get(0).getRelation();
			String lianXiRenPhone = result.getAccount().getEmergencyContacts().get(0).getPhone();
			etLianXiRenName.setText(lianXiRenName);
			etLianXiRenRelative.setText(lianXiRenRelative);
			etLianXiRenPhoneNO.setText(lianXiRenPhone);
		}
		
		// Any value other than "1" selects the "no" image. A null value throws here, which skips
		// the periodicCheck images below. save() sends the loaded values unless they are tapped.
		String healthCare = result.getHealthCare();
		String periodicCheck = result.getPeriodicCheck();
		// Sets the flags before the images so that a tap-free save repeats the loaded answers.
		this.healthCare = healthCare.equals("1");
		this.periodicCheck = periodicCheck.equals("1");
		if(!healthCare.equals("1")){
			ivHealthCareYes.setImageResource(R.drawable.m_radio_button_default);
			ivHealthCareNo.setImageResource(R.drawable.m_radio_button_select);			
		}else{
			ivHealthCareYes.setImageResource(R.drawable.m_radio_button_select);
			ivHealthCareNo.setImageResource(R.drawable.m_radio_button_default);
		}
		if(!periodicCheck.equals("1")){
			ivPeriodicCheckYes.setImageResource(R.drawable.m_radio_button_default);
			ivPeriodicCheckNo.setImageResource(R.drawable.m_radio_button_select);
		}else{
			ivPeriodicCheckYes.setImageResource(R.drawable.m_radio_button_select);
			ivPeriodicCheckNo.setImageResource(R.drawable.m_radio_button_default);
		}
	}


	/**
	 * ChangeHeadActvitiy returns the new avatar's address.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request started from the head row, code 1, is handled, and only on RESULT_OK,
		// so a cancelled change keeps the old avatar.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The returned address replaces UserImageUrl, so a second tap on the head row opens
			// the new image.
			UserImageUrl = data.getStringExtra("Image");
			ImageLoader.getInstance().displayImage(UserImageUrl, cirUserHead);
		}
	}

	/**
	 * Read by the HTTP listeners' isDestroyed() in request() and save().
	 */
	private boolean isDestroyed = false;
	@Override
	protected void onDestroy() {
		// Set before the superclass teardown so the listeners see it as soon as destruction
		// starts.
		isDestroyed = true;
		super.onDestroy();
	}
	
}
