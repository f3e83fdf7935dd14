/*
 * Shows an HTML detail page for a disease or a drug, chosen by id and type. ToSeeDetail packs id
 * and Type into a bundle under "Extra". onCreate first sets up the WebView in assignViews;
 * InitData then reads the bundle, picks a path and title by Type and sends an asynchronous GET
 * with the cookie store from MyApplication. On success the body is decoded as UTF-8 and loaded
 * into the WebView as HTML. On failure a toast appears unless onDestroy has already set
 * isDestroyed.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class L_IllnessDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tvBacktitlebarMessage;
	private RelativeLayout rlBacktitlebarBack;
	private RelativeLayout rlBacktitlebarTwoMessage;
	private TextView tvBacktitlebarTwoMessage;
	/**
	 * Set in onDestroy so a failure callback that arrives after the screen has closed skips the
	 * toast.
	 */
	private boolean isDestroyed = false;
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_webview);
		assignViews();
		InitData();

	}

	private void InitData() {
		// Requires the "Extra" bundle that ToSeeDetail writes; if the screen is started any other
		// way, bundle is null and getString throws.
		Bundle bundle = getIntent().getBundleExtra("Extra");
		String id = bundle.getString("id");
		int Type = bundle.getInt("Type");
		String url;
		// Type 0 selects the disease path and title; any other value, such as 1 or -1, selects the
		// drug path and title.
		if (Type == 0) {
			url = "http://api.example//app/news/disease/" + id;
			tvBacktitlebarMessage.setText("疾病详情");
		} else {
			url = "http://api.example//app/news/drugs/" + id;
			tvBacktitlebarMessage.setText("药品详情");
		}
		AsyncHttpClient client = new AsyncHttpClient();
		// The request uses the cookie store that MyApplication.initCookieStore returns.
		client.setCookieStore(MyApplication.getInstance().initCookieStore(null));
		client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// A null or zero-length body leaves the WebView blank and shows no message.
				if (responseBody != null && responseBody.length > 0) {
					try {
						String Detail = new String(responseBody, "UTF-8");
						webview.setWebChromeClient(new WebChromeClient());
						webview.setWebViewClient(new WebViewClient());
						webview.getSettings().setDefaultTextEncodingName(
								"UTF -8");
						// The page comes from the decoded string, not from a URL, so the WebView
						// renders the HTML without fetching the address itself.
						webview.loadDataWithBaseURL(null, Detail, "text/html",
								"UTF-8", null);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (!isDestroyed) {
					Toast.makeText(L_IllnessDetailActivity.this, "加载失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Entry point: pass Type 0 for a disease and any other value for a drug; both values travel
	 * inside one bundle under "Extra".
	 */
	public static void ToSeeDetail(Context context, String id, int Type) {
		Intent Detail = new Intent(context, L_IllnessDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putInt("Type", Type);
		Detail.putExtra("Extra", bundle);
		context.startActivity(Detail);
	}

	private void assignViews() {
		webview = (WebView) findViewById(R.id.webview);
		rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		rlBacktitlebarBack.setOnClickListener(this);
		tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
		rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
		tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
		// JavaScript is enabled before any content loads, and the WebViewClient keeps link
		// navigation inside this WebView instead of handing it to another app.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WebViewClient());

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
		// Raised before super.onDestroy so pending callbacks see the screen as gone.
		isDestroyed = true;
		super.onDestroy();
	}

}
