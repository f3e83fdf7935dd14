/*
 * Shows a profile screen with a header of text views and a list below it that an inner adapter
 * fills. onCreate sets the layout and then calls assignViews, which looks up the views, makes the
 * back bar close the screen, sets the title and attaches the adapter. The adapter always reports
 * ten rows. It inflates each row from an item layout and keeps that row's child views in a holder
 * stored as the view's tag, so a recycled row skips the lookups. GoToFile is how other code opens
 * the screen.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;

public class L_HealthFile extends BaseActivity {
	private TextView tvFileName;
	private TextView tvFileSex;
	private TextView tvFileAge;
	private TextView tvFileType;
	private TextView tvFileTime;
	private ListView lvFileContent;
	private RelativeLayout rlBacktitlebarBack;
	private TextView tvBacktitlebarMessage;
	private RelativeLayout rlBacktitlebarTwoMessage;
	private TextView tvBacktitlebarTwoMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_healthfile);
		// assignViews must run after setContentView, because findViewById searches the layout set
		// there; called earlier, every lookup returns null and the setOnClickListener call throws.
		assignViews();

	}

	/**
	 * Starts the screen from any Context with no extras, since the activity reads nothing from its
	 * intent.
	 */
	public static void GoToFile(Context context) {
		Intent FileIntent = new Intent(context, L_HealthFile.class);
		context.startActivity(FileIntent);

	}

	private void assignViews() {
		tvFileName = (TextView) findViewById(R.id.tv_file_name);
		tvFileSex = (TextView) findViewById(R.id.tv_file_sex);
		tvFileAge = (TextView) findViewById(R.id.tv_file_age);
		tvFileType = (TextView) findViewById(R.id.tv_file_type);
		tvFileTime = (TextView) findViewById(R.id.tv_file_time);
		lvFileContent = (ListView) findViewById(R.id.lv_file_content);
		rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		rlBacktitlebarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});
		tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tvBacktitlebarMessage.setText("健康档案");
		rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
		tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);

		lvFileContent.setAdapter(new HealthAdapter());

	}

	private class HealthAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The list always shows ten rows; every position reports null as its item and 0 as its
			// id.
			return 10;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View mView = convertView;
			HealthHolder holder;
			// A null convertView means no recycled row is available, so one is inflated and its
			// children found once. Otherwise the holder saved by setTag is reused, so a row built
			// for position 0 and later recycled for position 7 skips findViewById.
			if (mView == null) {
				mView = View.inflate(L_HealthFile.this,
						R.layout.l_listview_file_item, null);
				holder = new HealthHolder();
				holder.tvFileCode = (TextView) mView
						.findViewById(R.id.tv_file_code);
				holder.tvFileType = (TextView) mView
						.findViewById(R.id.tv_file_type);
				holder.ivFileResult = (ImageView) mView
						.findViewById(R.id.iv_file_result);
				holder.tvFileResult = (TextView) mView
						.findViewById(R.id.tv_file_result);
				mView.setTag(holder);
			} else {
				holder = (HealthHolder) mView.getTag();
			}
			return mView;
		}

		/**
		 * Caches one row's child views; an instance is created once per inflated row and lives on
		 * that row as its tag.
		 */
		private class HealthHolder {
			private TextView tvFileCode;
			private TextView tvFileType;
			private ImageView ivFileResult;
			private TextView tvFileResult;
		}
	}

}
