/*
 * Another disease detail screen. It fetches by id through HttpUtils and shows the returned JSON as
 * a toast. ToSeeDetail puts the id directly on the intent as a string extra. InitData appends the
 * id to a relative path and passes HttpUtils.get a listener. The listener toasts the JSON text
 * when it is not empty and shows a generic error otherwise. It also exposes isDestroyed so
 * HttpUtils can ask whether the screen still exists.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.swipemenulistview.TsUtils;

import org.json.JSONObject;

public class L_IllnessDetailActivity_beifen extends BaseActivity implements View.OnClickListener{
	private TextView tvName;
	private TextView tvKeshi;
	private TextView tvBuwei;
	private TextView tvZhengzhuang;
	private TextView tvChuangran;
	private TextView tvTujing;
	private TextView tvBacktitlebarMessage;
	private RelativeLayout rlBacktitlebarBack;
	private RelativeLayout rlBacktitlebarTwoMessage;
	private TextView tvBacktitlebarTwoMessage;
	/**
	 * Read through the listener's isDestroyed(); it becomes true in onDestroy.
	 */
	private boolean isDestroyed=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_illnessdetailactivity);
		assignViews();
		InitData();

	}

	private void InitData() {
		// The id arrives as a plain string extra, not in a bundle as in L_IllnessDetailActivity;
		// if the extra is missing, id is null and the path ends in "null".
		String id = getIntent().getStringExtra("id");

		String url = "/app/news/disease/" + id;
		// Only a relative path is passed here; the listener receives the parsed JSON.
		HttpUtils.get(url, new HttpUtils.OnJsonGetListener() {
			@Override
			public void onJsonGet(JSONObject json) {
				// StringUtil.isEmptyJson picks the branch; a non-empty object is joined with "" to
				// get its text form, which is then shown as a short toast.
				if (!StringUtil.isEmptyJson(json)) {
					TsUtils.TsShort("" + json);

				} else {
					TsUtils.showUnknownErr();
				}
			}
			@Override
			public boolean isDestroyed() {
				return isDestroyed;
			}
		});


	}

	/**
	 * Opens the screen with the id as the only extra, under the key "id".
	 */
	public static void ToSeeDetail(Context context,String id) {
		Intent Detail = new Intent(context, L_IllnessDetailActivity_beifen.class);
		Detail.putExtra("id", id);
		context.startActivity(Detail);

	}

	private void assignViews() {
		tvName = (TextView) findViewById(R.id.tv_name);
		tvKeshi = (TextView) findViewById(R.id.tv_keshi);
		tvBuwei = (TextView) findViewById(R.id.tv_buwei);
		tvZhengzhuang = (TextView) findViewById(R.id.tv_zhengzhuang);
		tvChuangran = (TextView) findViewById(R.id.tv_chuangran);
		tvTujing = (TextView) findViewById(R.id.tv_tujing);
		rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		rlBacktitlebarBack.setOnClickListener(this);
		tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tvBacktitlebarMessage.setText("疾病详情");
		rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
		tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_backtitlebar_back:
			finish();
			break;

		}
	}

	@Override
	protected void onDestroy() {
		isDestroyed = true;
		super.onDestroy();
	}
}
