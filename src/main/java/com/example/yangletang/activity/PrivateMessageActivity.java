/*
 * Shows a private-message screen whose title and other-party account id come from the launching
 * intent's "bundle" extra. It has a ten-row list and a popup opened from the right-hand header
 * button. The report and blacklist methods post the current user's id and the other account's id
 * through HttpUtils and toast the server's "message" field. Their listeners read an isDestroyed
 * flag that onDestroy sets.
 */
package com.example.yangletang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.others.CustomPopupWindow;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateMessageActivity extends BaseActivity implements View.OnClickListener
{

	private RelativeLayout rlBack;

	private RelativeLayout rlRightButton;

	private TextView tvTitle;

	private ListView lvMessageContent;

	private BaseAdapter adapter;

	/**
	 * Replaced by the bundle's "title" when a bundle is passed; a bundle without that key sets it
	 * to null.
	 */
	private String title = "私信";

	/**
	 * 对方账户id
	 */
	private int id;

	private CustomPopupWindow ppw;

	private boolean isDestroyed = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_private_message);
		init();
		initView();

	}
	private void init()
	{
		Bundle bundle = getIntent().getBundleExtra("bundle");// 用于接收传过来的标题
		if(bundle != null)
		{
			title = bundle.getString("title");
			id = bundle.getInt("id");
		}
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	private void initView()
	{
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);
		rlRightButton = (RelativeLayout) findViewById(R.id.rl_right_button);
		rlRightButton.setOnClickListener(this);

		try
		{
			// On failure ppw stays null; onClick does not check for that before using it.
			ppw = new CustomPopupWindow(this,0,true,this);
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}


		lvMessageContent = (ListView) findViewById(R.id.lv_message_cotent);
		// Each row inflates a fresh copy of the same layout and ignores convertView, so every row
		// looks the same and no item data is bound.
		adapter = new BaseAdapter()
		{

			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				return LayoutInflater.from(PrivateMessageActivity.this)
						.inflate(R.layout.m_list_item_private_message_style2,null);
			}

			@Override
			public long getItemId(int position)
			{
				return 0;
			}

			@Override
			public Object getItem(int position)
			{
				return null;
			}

			@Override
			public int getCount()
			{
				return 10;
			}
		};
		lvMessageContent.setAdapter(adapter);
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_right_button:
				ppw.show(findViewById(R.id.ll_insert_comment));
				break;
			// These popup rows are listed so that they fall through to nothing instead of reaching
			// the default case, so tapping them leaves the popup open.
			case R.id.rl_jubao:
			case R.id.rl_heimingdan:
				break;
			default:
				ppw.dismiss();
				break;
		}

	}

	public void report()
	{
		String url = "report/addRep";
		RequestParams params = new RequestParams();
		// Uses dotted keys account.id and repAccount.id, unlike addToBlacklist, which uses flat
		// accountId and targetAccountId.
		params.put("account.id", MyApplication.getInstance().getMessage().getResult().getUser().getId());
		params.put("repAccount.id", id);
		HttpUtils.post(url, params, new HttpUtils.OnJsonGetListener()
		{

			@Override
			public void onJsonGet(JSONObject json)
			{
				if(json == null)
				{
					// A null json means the request failed; otherwise only the server's message is
					// shown, whatever the status.
					TsUtils.showNetworkErr();
				}
				else
				{
					try
					{
						String msg = json.getString("message");
						TsUtils.TsShort(msg);
					}
					catch (JSONException e)
					{
						TsUtils.TsShort("未知错误");
						e.printStackTrace();
					}
				}
			}

			@Override
			public boolean isDestroyed()
			{
				return isDestroyed;
			}
		});

	}

	private void addToBlacklist()
	{
		String url = "users/addBlack";
		RequestParams params = new RequestParams();
		params.put("accountId", MyApplication.getInstance().getMessage().getResult().getUser().getId());
		params.put("targetAccountId", id);
		HttpUtils.post(url, params, new HttpUtils.OnJsonGetListener()
		{
			@Override
			public void onJsonGet(JSONObject json)
			{
				if(json == null)
				{
					TsUtils.showNetworkErr();
				}
				else
				{
					try
					{
						String msg = json.getString("message");
						TsUtils.TsShort(msg);
					}
					catch (JSONException e)
					{
						TsUtils.showUnknownErr();
						e.printStackTrace();
					}
				}
			}

			@Override
			public boolean isDestroyed()
			{
				return isDestroyed;
			}
		});
	}

	/**
	 * 页面销毁
	 */
	@Override
	protected void onDestroy()
	{
		// Set before super.onDestroy so that pending request listeners see the screen as gone from
		// this point on.
		isDestroyed = true;
		super.onDestroy();
	}
}
