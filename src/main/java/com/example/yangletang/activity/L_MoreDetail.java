/*
 * Shows HTML text supplied by the caller in a WebView, under a back and title bar. GotoSeeDetail
 * puts the string in the "mDetail" extra. onCreate looks up the views, makes back close the
 * screen, sets the title, enables JavaScript and loads the string if it is present. If the extra
 * is missing, the page stays blank.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;

public class L_MoreDetail extends BaseActivity {
	private RelativeLayout rlBacktitlebarBack;
	private TextView tvBacktitlebarMessage;
	private RelativeLayout rlBacktitlebarTwoMessage;
	private TextView tvBacktitlebarTwoMessage;
	private WebView webView;
	/**
	 * Holds the HTML passed under "mDetail"; stays null when that extra is absent.
	 */
	private String MoreDetailString=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_moredetail);
		webView = (WebView) findViewById(R.id.wv_moredetail);
		rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		rlBacktitlebarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tvBacktitlebarMessage.setText("更多详情");
		rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
		tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
		webView.getSettings().setJavaScriptEnabled(true);
		MoreDetailString = getIntent().getStringExtra("mDetail");
		// Loading is skipped when no text was passed, leaving the WebView empty.
		if (MoreDetailString != null) {
			webView.getSettings().setDefaultTextEncodingName("UTF -8");
			// The string is rendered as text/html in UTF-8 with no base URL, so nothing is fetched
			// to show the page itself.
			webView.loadDataWithBaseURL(null, MoreDetailString, "text/html", "UTF-8", null);
		}
	}

	public static void GotoSeeDetail(Context context, String detail) {
		Intent mdetail = new Intent(context, L_MoreDetail.class);
		mdetail.putExtra("mDetail", detail);
		context.startActivity(mdetail);
	}
}
