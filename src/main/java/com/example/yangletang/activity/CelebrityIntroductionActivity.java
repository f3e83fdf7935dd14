/*
 * Shows a profile screen for one celebrity account whose id, name, designation, mobile, view1 text
 * and head image come from the Intent's "bundle" extra, with two CelebrityIntroductionFragment
 * pages in a pager switched by two tab headers. onCreate must run init before initView and
 * initViewPager, because the views read the bundle fields and the fragments are built with the id.
 * The follow state (isFocus, hasFocus, FocusTypeId) is loaded by checkFocus and changed by the
 * add, delete and blacklist requests, while a popup menu leads to grouping, reporting and
 * blacklisting. Every network callback exposes the isDestroyed flag to HttpUtils.
 */
package com.example.yangletang.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.adapter.TabPagerAdapter;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.custom_commonent.dialog.L_GroupDialog;
import com.example.yangletang.custom_commonent.dialog.LoadingDialog;
import com.example.yangletang.custom_commonent.others.CircleImageView;
import com.example.yangletang.custom_commonent.others.CustomPopupWindow;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.fragment.forum.CelebrityIntroductionFragment;
import com.example.yangletang.module.bean.FocusTypeBean;
import com.example.yangletang.module.bean.L_SignUpBean;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CelebrityIntroductionActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Id of the follow record returned by the isFocus request; stays null until checkFocus gets a
	 * "200" reply, and is passed as text to the friend-group screen.
	 */
	private String FocusTypeId = null;

	private LoadingDialog loadingDialog;

	private ArrayList<Fragment> fragments;

	private RelativeLayout rlHot, rlHotUnderline;
	private RelativeLayout rlNew, rlNewUnderline;

	private NoScrollViewPager vpComprehensiveArea;

	private TextView tvNew, tvHot;

	/**
	 * Text color of the selected tab header; BLACK below is the color of the unselected one.
	 */
	private final int RED = Color.parseColor("#d44343");
	private int BLACK = Color.parseColor("#1e1e1e");

	/** 名人信息 **/
	private int id;
	private String name;
	private String designation;
	private String mobile;
	private String view1;
	private String userHead;

	/**
	 * True when the current user follows this account; decides whether the follow button asks to
	 * cancel or to add.
	 */
	private boolean isFocus;
	private CustomPopupWindow ppw;

	/**
	 * Set in onDestroy and returned by each request callback's isDestroyed.
	 */
	private boolean isDestroyed = false;

	private TextView tvView1;
	private TextView tvName;
	private TextView tvDesignation;
	private RelativeLayout rlPrivateMessage, rlAddFocus;
	private RelativeLayout rlBack, rlRightButton;
	private CircleImageView cir_user_head;
	/**
	 * Raw follow flag from the server; the popup menu is built with false only when it equals
	 * exactly 1, so any other value, including 0 before checkFocus returns, gives true.
	 */
	private int hasFocus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_celebrity_introduction);
		init();
		initView();
		initViewPager();
		// Paints the first tab as selected to match the pager's starting page.
		changeTab(0);
	}

	/**
	 * Without the bundle, id stays 0 and every string stays null, which hides the designation and
	 * makes the private-message button show a retry toast.
	 */
	private void init() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			id = bundle.getInt("id");
			name = bundle.getString("name");
			designation = bundle.getString("designation");
			mobile = bundle.getString("mobile");
			view1 = bundle.getString("view1");
			userHead = bundle.getString("userHead");
		}
	}

	private void initViewPager() {
		fragments = new ArrayList<Fragment>();
		// The second argument picks the list kind: 1 for the first ("hot") tab, 2 for the second
		// ("new") tab, matching pager positions 0 and 1.
		fragments.add(CelebrityIntroductionFragment.newInstance(id, 1));
		fragments.add(CelebrityIntroductionFragment.newInstance(id, 2));

		vpComprehensiveArea = (NoScrollViewPager) findViewById(R.id.vp_celebrity_introduction);
		// With two fragments the limit is 1, so both pages stay alive while switching tabs.
		vpComprehensiveArea.setOffscreenPageLimit(fragments.size() - 1);
		vpComprehensiveArea.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
		vpComprehensiveArea.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changeTab(position);
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int position) {
			}
		});
	}

	/**
	 * Only positions 0 and 1 change the headers; any other position leaves them as they are.
	 */
	protected void changeTab(int position) {
		if (position == 0) {
			tvHot.setTextColor(RED);
			tvNew.setTextColor(BLACK);
			rlHotUnderline.setVisibility(View.VISIBLE);
			rlNewUnderline.setVisibility(View.GONE);
		} else if (position == 1) {
			tvHot.setTextColor(BLACK);
			tvNew.setTextColor(RED);
			rlHotUnderline.setVisibility(View.GONE);
			rlNewUnderline.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	private void initView() {

		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);

		rlRightButton = (RelativeLayout) findViewById(R.id.rl_right_button);
		rlRightButton.setOnClickListener(this);

		cir_user_head = (CircleImageView) findViewById(R.id.cir_user_head);

		// The stored head path is turned into an absolute URL before the image loader fetches it.
		ImageLoader.getInstance().displayImage(StringUtil.getAbsolutePath(userHead), cir_user_head);

		tvNew = (TextView) findViewById(R.id.tv_new);
		tvHot = (TextView) findViewById(R.id.tv_hot);

		rlHotUnderline = (RelativeLayout) findViewById(R.id.rl_hot_underline);
		rlNewUnderline = (RelativeLayout) findViewById(R.id.rl_new_underline);

		rlHot = (RelativeLayout) findViewById(R.id.rl_hot);
		rlHot.setOnClickListener(this);
		rlNew = (RelativeLayout) findViewById(R.id.rl_new);
		rlNew.setOnClickListener(this);

		tvName = (TextView) findViewById(R.id.tv_name);
		tvName.setText(StringUtil.getDefaultString(name));

		tvDesignation = (TextView) findViewById(R.id.tv_designation);
		// A null designation hides the view; otherwise the text gets a " -" suffix.
		if (designation != null) {
			tvDesignation.setText(StringUtil.getDefaultString(designation) + " -");
		} else
			tvDesignation.setVisibility(View.GONE);

		tvView1 = (TextView) findViewById(R.id.tv_view1);
		tvView1.setText(StringUtil.getDefaultString(view1));

		rlPrivateMessage = (RelativeLayout) findViewById(R.id.rl_private_message);
		rlPrivateMessage.setOnClickListener(this);

		rlAddFocus = (RelativeLayout) findViewById(R.id.rl_add_focus);
		rlAddFocus.setOnClickListener(this);
		// The follow button stays disabled until the first checkFocus response, so isFocus is
		// known before the user can act on it.
		rlAddFocus.setClickable(false);
		checkFocus();
	}

	private void checkFocus() {
		HttpUtils.isFocus(id, new HttpUtils.OnJsonGetListener() {
			@Override
			public void onJsonGet(JSONObject json) {
				// Re-enabled on every response, even null or non-"200", in which case isFocus
				// keeps its value and the button offers the matching action.
				rlAddFocus.setClickable(true);
				if (json != null) {
					// The JSONObject is turned back into text so Gson can map it onto
					// FocusTypeBean.
					FocusTypeBean focusTypeBean = new Gson().fromJson("" + json, FocusTypeBean.class);
					if (focusTypeBean.getStatus().equals("200")) {
						FocusTypeId = "" + focusTypeBean.getResult().getId();
						hasFocus = focusTypeBean.getResult().getResult();
						// Any nonzero result counts as followed; for example 2 sets isFocus to
						// true although the popup will still be built with true because hasFocus
						// is not 1.
						if (hasFocus != 0) {
							isFocus = true;
							((TextView) findViewById(R.id.tv_add_focus)).setText("取消关注");
						} else {
							isFocus = false;
							((TextView) findViewById(R.id.tv_add_focus)).setText("关注");
						}
					}
				}
			}

			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_add_focus:
			// The confirm dialog runs delFocus or addFocus only from submit; cancel does nothing.
			if (isFocus)
				new ChooseDialog(this, new ChooseDialog.OnCustomDialogListener() {
					@Override
					public void submit() {
						delFocus();
					}

					@Override
					public void cancel() {
					}
				}, "确定要取消关注吗?", false).show();
			else
				new ChooseDialog(this, new ChooseDialog.OnCustomDialogListener() {
					@Override
					public void submit() {
						addFocus();
					}

					@Override
					public void cancel() {
					}
				}, "确定要添加关注吗?", false).show();
			break;
		case R.id.rl_private_message:
			// The private-letter screen needs the mobile value, so without it only a retry toast
			// is shown.
			if (mobile != null) {
				L_PriviteLettterActivity.GotoWechat(this, "" + id, mobile, name, userHead);
			} else
				TsUtils.TsShort("拉取用户信息失败，请重试");
			break;
		case R.id.rl_hot:
			vpComprehensiveArea.setCurrentItem(0);
			break;
		case R.id.rl_new:
			vpComprehensiveArea.setCurrentItem(1);
			break;
		case R.id.rl_right_button:
			try {
				// The popup gets this activity as its click listener, so its items arrive back in
				// this same onClick; the 0 and the boolean are passed as the popup expects.
				ppw = new CustomPopupWindow(CelebrityIntroductionActivity.this, 0, hasFocus == 1 ? false : true, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ppw.show(findViewById(R.id.rl));
			break;
		// Opens group management for the follow record id, closing the popup first if one exists.
		case R.id.rl_fenzu:/** 分组 **/
			if (ppw != null)
				ppw.dismiss();
			L_FriendsGroupManager.ToManagerFriendsGroup(this, "" + FocusTypeId);
			break;
		case R.id.rl_jubao:/** 举报 **/
			ppw.dismiss();
			// The dialog's Success callback hands the typed reason to report.
			new L_GroupDialog(CelebrityIntroductionActivity.this, null, null, null, "输入举报原因", true, new L_GroupDialog.OnChooseListener() {

				@Override
				public void Success(String Tips) {
					report(Tips);
				}

				@Override
				public void Cancel() {
				}
			}).showDialog();
			break;
		case R.id.rl_heimingdan:
			ppw.dismiss();
			new ChooseDialog(CelebrityIntroductionActivity.this, new ChooseDialog.OnCustomDialogListener() {
				@Override
				public void submit() {
					// The query string carries the logged-in user's id as accountId and this
					// profile's id as targetAccountId.
					String url = "users/addBlack?accountId=" + MyApplication.getInstance().getMessage().getResult().getUser().getId()
							+ "&" + "targetAccountId=" + id;
					HttpUtils.get(url, new HttpUtils.OnJsonGetListener() {
						@Override
						public void onJsonGet(JSONObject json) {
							if (json != null) {
								L_SignUpBean l_SignUpBean = new Gson().fromJson("" + json, L_SignUpBean.class);
								if (l_SignUpBean.getStatus().equals("200")) {
									// A successful blacklist also clears the local follow state,
									// so the button returns to the add action.
									TsUtils.TsShort(name + "已成功加入黑名单");
									isFocus = false;
									hasFocus = 0;
									((TextView) findViewById(R.id.tv_add_focus)).setText("关注");
								} else if (l_SignUpBean.getStatus().equals("500"))
									TsUtils.showUnknownErr();
								else if (l_SignUpBean.getStatus().equals("400"))
									TsUtils.TsShort(l_SignUpBean.getMessage());
							} else
								TsUtils.showUnknownErr();
						}

						@Override
						public boolean isDestroyed() {
							return isDestroyed;
						}
					});
				}

				@Override
				public void cancel() {
				}
			}, "是否将" + name + "加入黑名单？", false).show();
			break;
		// Any other clicked id just closes the popup.
		default:
			ppw.dismiss();
			break;
		}
	}

	/** 举报名人 **/
	public void report(String Tips) {
		// Sends the reporter id, the reported account id and the reason as form fields; a null
		// reply shows a network error, and any status other than "200" shows the server message as
		// the failure reason.
		String url = "report/addRep";
		RequestParams params = new RequestParams();
		params.put("account.id", MyApplication.getInstance().getMessage().getResult().getUser().getId());
		params.put("repAccount.id", id);
		params.put("reason", Tips);
		HttpUtils.post(url, params, new HttpUtils.OnJsonGetListener() {
			@Override
			public void onJsonGet(JSONObject json) {
				if (json == null)
					TsUtils.showNetworkErr();
				else {
					L_SignUpBean l_SignUpBean = new Gson().fromJson("" + json, L_SignUpBean.class);
					if (l_SignUpBean.getStatus().equals("200")) {
						TsUtils.TsShort("举报成功！");
					} else {
						TsUtils.TsShort("举报失败：" + l_SignUpBean.getMessage());
					}
				}
			}

			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The flag is set before the superclass teardown.
		isDestroyed = true;
		super.onDestroy();
	}

	/**
	 * 取消关注
	 */
	private void delFocus() {
		// One loading dialog is created on first use and shared by delFocus and addFocus.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, "正在发送请求");
		}
		loadingDialog.show();

		// Disabling the button while the request is pending stops a second tap from sending a
		// duplicate request; every response path re-enables it.
		rlAddFocus.setClickable(false);

		// Unfollowing is sent with GET and the same two ids, while following uses POST.
		String url = "users/deleteFouc";
		RequestParams params = new RequestParams();
		params.put("accountId", MyApplication.getInstance().getMessage().getResult().getUser().getId());
		params.put("targetAccountId", id);
		HttpUtils.get(url, params, new HttpUtils.OnJsonGetListener() {
			@Override
			public void onJsonGet(JSONObject json) {
				rlAddFocus.setClickable(true);
				loadingDialog.dismiss();
				if (json == null) {
					Toast.makeText(CelebrityIntroductionActivity.this, "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
				} else {
					try {
						// The reply is read directly from the JSONObject; a missing status or
						// message throws JSONException and shows the failure toast, even when the
						// status is 200.
						int status = json.getInt("status");
						String msg = json.getString("message");
						if (status == 200) {
							// On success the local state flips to not followed, so the next tap
							// offers to add.
							isFocus = false;
							Toast.makeText(CelebrityIntroductionActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
							hasFocus = 0;
							((TextView) findViewById(R.id.tv_add_focus)).setText("关注");
						} else if (status == 400) {
							Toast.makeText(CelebrityIntroductionActivity.this, msg, Toast.LENGTH_SHORT).show();
						} else
							Toast.makeText(CelebrityIntroductionActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						Toast.makeText(CelebrityIntroductionActivity.this, "未知错误，取消关注失败", Toast.LENGTH_SHORT).show();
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
	 * 添加关注
	 */
	private void addFocus() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, "正在发送请求");
		}
		loadingDialog.show();

		rlAddFocus.setClickable(false);

		String url = "users/newFocus";
		RequestParams params = new RequestParams();
		params.put("accountId", MyApplication.getInstance().getMessage().getResult().getUser().getId());
		params.put("targetAccountId", id);

		HttpUtils.post(url, params, new HttpUtils.OnJsonGetListener() {
			@Override
			public void onJsonGet(JSONObject json) {
				// Re-enabled and the dialog closed before the reply is checked, so a failed
				// request also releases the button.
				rlAddFocus.setClickable(true);
				loadingDialog.dismiss();
				if (json == null) {
					Toast.makeText(CelebrityIntroductionActivity.this, "网络链接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
				} else {
					try {
						int status = json.getInt("status");
						String msg = json.getString("message");
						if (status == 200) {
							isFocus = true;
							// Setting hasFocus to 1 makes the popup menu be built with false next
							// time.
							hasFocus = 1;
							// Fetches the new follow record's id, which moving it into a friend group needs.
							checkFocus();
							Toast.makeText(CelebrityIntroductionActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
							((TextView) findViewById(R.id.tv_add_focus)).setText("取消关注");
						} else if (status == 400) {
							Toast.makeText(CelebrityIntroductionActivity.this, msg, Toast.LENGTH_SHORT).show();
						} else
							Toast.makeText(CelebrityIntroductionActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						// A reply without a numeric status or a message field lands here.
						Toast.makeText(CelebrityIntroductionActivity.this, "未知错误，关注失败", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
			}

			// Lets HttpUtils see whether the activity has already been destroyed when this reply
			// arrives.
			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}
		});
	}
}
