/*
 * Shows the return or exchange form for an order: order code, amount, reason, free-text reason, a
 * grid of picture cells, an add-picture button and a submit label. assignViews finds the views,
 * sets the title and gives the grid four columns backed by the inner GoodManagerAdapter, which
 * fills four cells with one placeholder drawable sized from the screen width. A tap on the
 * add-picture button shows a toast, and a tap on the back area finishes the activity.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;

/**
 * 我的-订单退换货处理页面
 * 
 * 
 */
public class L_AboutMeAllOrdersDetailsGoodManager extends BaseActivity implements View.OnClickListener
{
	private EditText etGoodManageCode;
	private EditText etGoodManageMoney;
	private LinearLayout llGoodManageReason;
	private TextView tvGoodManageReason;
	private EditText etGoodManageOtherReason;
	private GridView gvGoodManagePic;
	private ImageView ivGoodManageAddPic;

	private TextView tvGoodManageSubmit;

	private RelativeLayout rl_backtitlebar_back;
	private TextView tv_backtitlebar_message;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		InitView();
		InitListener();
	}

	private void InitListener()
	{
		rl_backtitlebar_back.setOnClickListener(this);
		ivGoodManageAddPic.setOnClickListener(this);
	}

	private void InitView()
	{
		setContentView(R.layout.l_aboutme_allordersdetailsgoodmanager);
		assignViews();
	}

	private void assignViews()
	{
		etGoodManageCode = (EditText) findViewById(R.id.et_GoodManageCode);
		etGoodManageMoney = (EditText) findViewById(R.id.et_GoodManageMoney);
		llGoodManageReason = (LinearLayout) findViewById(R.id.ll_GoodManageReason);
		tvGoodManageReason = (TextView) findViewById(R.id.tv_GoodManageReason);
		etGoodManageOtherReason = (EditText) findViewById(R.id.et_GoodManageOtherReason);
		gvGoodManagePic = (GridView) findViewById(R.id.gv_GoodManagePic);
		ivGoodManageAddPic = (ImageView) findViewById(R.id.iv_GoodManageAddPic);
		tvGoodManageSubmit = (TextView) findViewById(R.id.tv_GoodManageSubmit);

		rl_backtitlebar_back = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		tv_backtitlebar_message = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tv_backtitlebar_message.setText("退/换货品");
		
		// Four columns match the adapter's fixed count of 4, so the grid lays its cells out in one
		// row.
		gvGoodManagePic.setNumColumns(4);
		gvGoodManagePic.setAdapter(new GoodManagerAdapter());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_GoodManageAddPic:
			Toast.makeText(this, "未确定图片选择器", Toast.LENGTH_SHORT).show();
			break;
		case R.id.rl_backtitlebar_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取屏幕信息
	 */
	public int[] GetWindowsWidthAndHeight(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		int[] wid_hei = new int[] { width, height };
		return wid_hei;
	}

	private class GoodManagerAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// Always four cells; getItem returns null and getItemId returns 0, so nothing here
			// depends on item data, only on position.
			return 4;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// View recycling: a row is inflated and its ImageView cached in a GoodManagerHolder
			// tag only when convertView is null; a recycled view reuses its tag.
			View mView = convertView;
			GoodManagerHolder holder;
			if (mView == null)
			{
				mView = View.inflate(L_AboutMeAllOrdersDetailsGoodManager.this, R.layout.l_item_imageview, null);
				holder = new GoodManagerHolder();
				holder.iv_ItemIv = (ImageView) mView.findViewById(R.id.iv_ItemIv);
				mView.setTag(holder);
			} else
			{
				holder = (GoodManagerHolder) mView.getTag();
			}
			// Each cell is made square with side (screen width - 150) / 4 pixels. Example: on a
			// 1080-pixel-wide screen, (1080 - 150) / 4 = 930 / 4 = 232 by integer division. The
			// size is set on every call, for new and recycled views alike.
			holder.iv_ItemIv.getLayoutParams().width = (GetWindowsWidthAndHeight(L_AboutMeAllOrdersDetailsGoodManager.this)[0] - 150) / 4;
			holder.iv_ItemIv.getLayoutParams().height = (GetWindowsWidthAndHeight(L_AboutMeAllOrdersDetailsGoodManager.this)[0] - 150) / 4;
			holder.iv_ItemIv.setImageResource(R.drawable.l_aboutme_allorderstemp);
			return mView;
		}

		private class GoodManagerHolder
		{
			private ImageView iv_ItemIv;
		}

	}

}
