/*
 * Shows one news article in a web view and lets the user share it, favorite or unfavorite it, and
 * open its comments. Launch extras from the "bundle" extra set the news id, the favorite id, the
 * counts and the share text. The page URL is built from the news id. favId is the shared state
 * behind the collect button. When it is null the star shows "not favorited" and a click offers to
 * favorite; otherwise a click offers to cancel. Each server reply updates favId, the star icon and
 * favCount together.
 */
package com.example.yangletang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.dialog.ChooseDialog;
import com.example.yangletang.custom_commonent.others.CustomPopupWindow;
import com.example.yangletang.custom_commonent.others.ProgressWebView;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.ShareUtils;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Implements OnClickListener for its own bottom buttons and also for the share popup's rows, since
 * the popup is built with this activity as its listener.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener
{
	private RelativeLayout rlBack;

	private LinearLayout llShare;
	private LinearLayout llCollect;
	private LinearLayout llComment;


	private ImageView ivCollect;
	private TextView tvCommentCount;
	private TextView tvFavCount;

	private CustomPopupWindow ppw;

	private ProgressWebView wv;

	private int newsId;

	/**
	 * Stays empty when no bundle is passed, so the web view then loads an empty URL.
	 */
	private String url = "";

	/**
	 * Server-side id of this user's favorite record for the article, or null when it is not
	 * favorited.
	 */
	private String favId;

	private int commentCount;
	private int favCount;


	private String Share_Title=null;
	private String Share_Message=null;
	private String	Share_ImageUrl=null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_news_detail);
		init();
		initView();
	}

	/**
	 * Must run before initView, which shows the counts and loads the URL that this method sets.
	 */
	private void init()
	{
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if(bundle != null)
		{
			newsId = bundle.getInt("newsId");
			// Example: newsId 42 gives ".../news/detail/42"; a missing "newsId" key gives 0.
			url = "http://news.example/app/p/news/detail/"+newsId;
			favId = bundle.getString("favId");
			commentCount = bundle.getInt("commentCount");
			favCount = bundle.getInt("favCount");
			Share_Title = bundle.getString("Share_Title");
			Share_Message = bundle.getString("Share_Message");
			Share_ImageUrl = bundle.getString("Share_ImageUrl");
		}
	}

	private void initView()
	{

		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);
		llShare = (LinearLayout) findViewById(R.id.ll_share);
		llShare.setOnClickListener(this);
		llCollect = (LinearLayout) findViewById(R.id.ll_collect);
		llCollect.setOnClickListener(this);
		llComment = (LinearLayout) findViewById(R.id.ll_comment);
		llComment.setOnClickListener(this);

		ivCollect = (ImageView) findViewById(R.id.iv_collect);
		tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
		tvCommentCount.setText(""+commentCount);
		tvFavCount = (TextView) findViewById(R.id.tv_fav_count);
		tvFavCount.setText(""+favCount);

		//初始化收藏标志
		if(favId == null)
		{
			ivCollect.setImageResource(R.drawable.m_star_default);
		}
		else
		{
			ivCollect.setImageResource(R.drawable.m_star_normal);
		}

		try
		{
			// If construction throws, ppw stays null, and the share click checks for that before
			// showing it.
			ppw = new CustomPopupWindow(this,1,true,this);
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}

		wv = (ProgressWebView) findViewById(R.id.wv);
		//同步会话，很多网站权限都是验证cookie
		List<Cookie> cookies = MyApplication.getInstance().initCookieStore(this).getCookies();
		for (Cookie cookie : cookies)
		{
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			if (cookie != null)
			{
				//cookies是在HttpClient中获得的cookie
				String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain();
				cookieManager.setCookie(url, cookieString);
				CookieSyncManager.getInstance().sync();
			}
		}
		wv.setWebViewClient(new WebViewClient(){

			//重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				view.loadUrl(url);	//加载新的url
				return true;	//返回true,代表事件已处理,事件流到此终止
			}


		});

		WebSettings ws = wv.getSettings();
		//调整页面以适应webview的显示范围
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		//设置缩放
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(true);
		//启用JS
		ws.setJavaScriptEnabled(true);

		// The listener is left empty, so loading progress triggers no extra action here.
		wv.setOnLoadingPercentageChangeListener(new ProgressWebView.OnLoadingPercentageChangeListener() {

			@Override
			public void onLoadingPercentageChange(int percentage) {

			}
		});


		LogUtil.e("url是"+url);
		wv.loadUrl(url);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_back:
				finish();
				break;
			case R.id.ll_share:
				if(ppw != null)
					ppw.show(findViewById(R.id.rl_show_ppw));
				break;
			// Both branches only ask for confirmation; the network call runs from the dialog's
			// submit callback.
			case R.id.ll_collect:
				if(favId == null)
				{
					new ChooseDialog(this, new ChooseDialog.OnCustomDialogListener() {

						@Override
						public void submit() {
							collectNews();
						}

						@Override
						public void cancel() {
						}
					},"确定要收藏吗",false).show();
				}
				else
				{
					new ChooseDialog(this, new ChooseDialog.OnCustomDialogListener() {

						@Override
						public void submit() {
							collectCancel();
						}

						@Override
						public void cancel() {
						}
					},"确定要取消吗",false).show();
				}

				break;
			case R.id.ll_comment:
				Intent intent = new Intent(this,CommentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("newsId", newsId);
				intent.putExtra("bundle", bundle);
				// A negative request code makes this behave like startActivity, so
				// onActivityResult is not called and the comment count shown here is not refreshed
				// on return.
				startActivityForResult(intent, -1);
				break;
			// This case and the share rows below are clicks from inside the share popup; each one
			// closes the popup after it acts.
			case R.id.tv_cancel:
			{
				ppw.dismiss();
			}
			break;

			case R.id.rl_sina:
			{
				ShareUtils.getInstance().SinaShare(this,url,Share_ImageUrl);
				ppw.dismiss();
			}
			break;


			case R.id.rl_qq_friends:
			{
				ShareUtils.getInstance().QQShare(this, Share_Title, url, Share_Message, Share_ImageUrl, "养乐堂", url);
				ppw.dismiss();
			}
			break;
			case R.id.rl_qq_space:
			{
				ShareUtils.getInstance().QZoneShare(this, Share_Title, url, Share_Message, Share_ImageUrl, "养乐堂", url);
				ppw.dismiss();
			}
			break;
			case R.id.rl_wechat_friends:
			{
				LogUtil.e("Share_Title"+Share_Title);
				LogUtil.e("url"+url);
				LogUtil.e("Share_Message"+Share_Message);
				LogUtil.e("Share_ImageUrl"+Share_ImageUrl);
				// WeChat friends falls back to the title when Share_Message is null and passes no
				// image URL.
				ShareUtils.getInstance().WhatShare(this, Share_Title, url, Share_Message== null?Share_Title:Share_Message, null, "养乐堂", url);
				ppw.dismiss();
			}
			break;
			case R.id.rl_wechat_moments:
			{
				LogUtil.e("Share_Title"+Share_Title);
				LogUtil.e("url"+url);
				LogUtil.e("Share_Message"+Share_Message);
				LogUtil.e("Share_ImageUrl"+Share_ImageUrl);
				ShareUtils.getInstance().WechatMomentsShare(this, Share_Title, url, Share_Message, null, "养乐堂", url);
				ppw.dismiss();
			}
			break;
			// Any other click, such as from the popup's background, just closes the popup.
			default:
				ppw.dismiss();
				break;

		}
	}

	// 取消收藏
	private void collectCancel()
	{
		// Disabled until the reply arrives, so a second tap cannot send a duplicate request;
		// onJsonGet re-enables it on every path.
		llCollect.setClickable(false);
		// This local relative path shadows the url field, which stays the article URL.
		String url = "favorites/cancle";
		RequestParams params = new RequestParams();
		params.put("accId", MyApplication.getInstance().getMessage().getResult().getUser().getId());
		params.put("id", favId);
		// A null json means the request failed. Status 200 is success, 400 shows the server's
		// message, and any other status shows a generic server error.
		HttpUtils.post(url, params, new HttpUtils.OnJsonGetListener()
		{
			@Override
			public void onJsonGet(JSONObject json)
			{
				llCollect.setClickable(true);
				if(json == null)
					Toast.makeText(NewsDetailActivity.this, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
				else
				{
					try
					{
						int status = json.getInt("status");
						String msg = json.getString("message");
						if(status == 200)
						{
							Toast.makeText(NewsDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
							// Clearing favId switches the next collect click back to the favorite
							// flow. Example: favCount 6 becomes 5.
							favId = null;
							ivCollect.setImageResource(R.drawable.m_star_default);
							favCount--;
							tvFavCount.setText(""+favCount);
						}
						else if(status == 400)
							Toast.makeText(NewsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(NewsDetailActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
					catch (JSONException e)
					{
						Toast.makeText(NewsDetailActivity.this, "未知错误，取消收藏失败", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}

			}
			@Override
			public boolean isDestroyed() {
				// Reports the activity as destroyed once it is finishing.
				return NewsDetailActivity.this.isFinishing();
			}
		});
	}

	// 收藏新闻
	private void collectNews()
	{
		llCollect.setClickable(false);
		String url = "favorites/doFav";
		RequestParams params = new RequestParams();
		params.put("accId", MyApplication.getInstance().getMessage().getResult().getUser().getId());
		params.put("newsId", newsId);
		HttpUtils.post(url, params, new HttpUtils.OnJsonGetListener()
		{
			@Override
			public void onJsonGet(JSONObject json)
			{
				llCollect.setClickable(true);
				if(json == null)
					Toast.makeText(NewsDetailActivity.this, "网络连接错误，请检查网络设置", Toast.LENGTH_SHORT).show();
				else
				{
					try
					{
						int status = json.getInt("status");
						String msg = json.getString("message");
						if(status == 200)
						{
							Toast.makeText(NewsDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
							// Stores the new favorite's id from "result" so a later cancel can
							// send it. Example: favCount 5 becomes 6.
							favId = json.getString("result");	// 收藏id
							ivCollect.setImageResource(R.drawable.m_star_normal);
							favCount++;
							tvFavCount.setText(""+favCount);
						}
						else if(status == 400)
							Toast.makeText(NewsDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
						else
							Toast.makeText(NewsDetailActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
					}
					catch (JSONException e)
					{
						Toast.makeText(NewsDetailActivity.this, "未知错误，收藏失败", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}

			}
			@Override
			public boolean isDestroyed() {
				return NewsDetailActivity.this.isFinishing();
			}
		});
	}

}
