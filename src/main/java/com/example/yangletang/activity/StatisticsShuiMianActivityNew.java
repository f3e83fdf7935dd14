/*
 * Shows sleep statistics from a JSON string that another screen passes in through
 * GoToShuiMianView. onCreate binds the views in assignViews, then initData parses the JSON with
 * Gson. It draws the first few entries as bars, sums the whole list into an average line and two
 * rings, and asks HttpUtils for a tips page for the WebView. The tips reply comes back later
 * through a listener that reads isDestroyed, which onDestroy sets.
 */
package com.example.yangletang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.others.CustomHistogramView;
import com.example.yangletang.custom_commonent.others.RoundProgressBar;
import com.example.yangletang.module.bean.L_ShuiMainBean;
import com.example.yangletang.utils.CommUtils;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.TieShiTips;
import com.example.yangletang.utils.TimeUtils;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * Sleep statistics screen. Reads the JSON passed in by GoToShuiMianView and fills a bar chart of
 * at most MAXDAY entries, a sleep quality ring, a nap ring and a tips web page.
 */
public class StatisticsShuiMianActivityNew extends BaseActivity implements
		android.view.View.OnClickListener {

	private CustomHistogramView hsShuimianView;
	private TextView tvShuimianHour;
	private RoundProgressBar rpShuimianView1;
	private RoundProgressBar rpShuimianView2;

	private LinearLayout llView1Message1, llView1Message2, llView1Message3,
			llView2Message1;
	private TextView tvView1Message1, tvView1Message2, tvView1Message3,
			tvView2Message2;

	private RelativeLayout rlBacktitlebarBack;
	private TextView tvBacktitlebarMessage, tvBacktitlebarTwoMessage;
	private RelativeLayout rlBacktitlebarTwoMessage;

	private WebView wv_shuimian_tieshi;

	private boolean isDestroyed = false;// 页面销毁后置为true，小贴士回调据此判断
	/**
	 * Upper bound on the number of bars. initData lowers it to the list size when fewer entries
	 * arrive, so after that call it holds the bar count.
	 */
	private int MAXDAY = 5;

	/**
	 * Looks up each widget once. initData writes into these fields, so this must run before it.
	 */
	private void assignViews() {
		hsShuimianView = (CustomHistogramView) findViewById(R.id.hs_shuimian_view);
		tvShuimianHour = (TextView) findViewById(R.id.tv_shuimian_hour);
		rpShuimianView1 = (RoundProgressBar) findViewById(R.id.rp_shuimian_view1);

		llView1Message1 = (LinearLayout) findViewById(R.id.ll_view1_message1);
		tvView1Message1 = (TextView) findViewById(R.id.tv_view1_message1);
		llView1Message2 = (LinearLayout) findViewById(R.id.ll_view1_message2);
		tvView1Message2 = (TextView) findViewById(R.id.tv_view1_message2);
		llView1Message3 = (LinearLayout) findViewById(R.id.ll_view1_message3);
		tvView1Message3 = (TextView) findViewById(R.id.tv_view1_message3);

		rpShuimianView2 = (RoundProgressBar) findViewById(R.id.rp_shuimian_view2);
		llView2Message1 = (LinearLayout) findViewById(R.id.ll_view2_message1);
		tvView2Message2 = (TextView) findViewById(R.id.tv_view2_message2);

		rlBacktitlebarBack = (RelativeLayout) findViewById(R.id.rl_backtitlebar_back);
		// The back area is the only view registered with this listener; onClick finishes the
		// screen for it.
		rlBacktitlebarBack.setOnClickListener(this);
		tvBacktitlebarMessage = (TextView) findViewById(R.id.tv_backtitlebar_message);
		tvBacktitlebarMessage.setText("睡眠统计");
		
		
		rlBacktitlebarTwoMessage = (RelativeLayout) findViewById(R.id.rl_backtitlebar_TwoMessage);
		tvBacktitlebarTwoMessage = (TextView) findViewById(R.id.tv_backtitlebar_TwoMessage);
		
		wv_shuimian_tieshi = (WebView) findViewById(R.id.wv_shuimian_tieshi);

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_statisticsshuimian);
		// The order matters: initData writes into the views found by assignViews, so swapping the
		// two calls leaves the fields null when they are used.
		assignViews();
        initData();
 
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		DecimalFormat sleepTimeFormat = new DecimalFormat("0.0");
		// Expects the "Extra" bundle with key "ShuiMianString", as GoToShuiMianView builds it.
		Bundle Bundle = getIntent().getBundleExtra("Extra");
		String JsonString = Bundle.getString("ShuiMianString");// 得到的原始数据
		LogUtil.e("获取到的睡眠jsson" + JsonString);
		// An empty or null JSON string returns here, which leaves every view with its layout
		// defaults and skips the tips request.
		if (TextUtils.isEmpty(JsonString)) {
			return;
		}
		final List<L_ShuiMainBean.ResultEntity> ShuiMianList = // 处理的数据拿到了
		new Gson().fromJson(JsonString, L_ShuiMainBean.class).getResult();// 数据解析
																			// 开源框架
																			// gson

		float MaxSleepTime = 24.0f;
		// The axis starts at 0 to 24 hours. max rises only for an entry longer than 24 and min
		// falls only for a negative value, so ordinary data keeps the 0 to 24 scale.
		float MinSleepTIme = 0.0f;
		ArrayList<Float> vCoordinate = new ArrayList<Float>();
		ArrayList<String> hCoordinate = new ArrayList<String>();
		final ArrayList<ArrayList<Float>> datas = new ArrayList<ArrayList<Float>>();
		int NumAfterNoonSleep = 0;// 午睡天数
		float NumSleepTime = 0.0f;// 睡眠总时长
		ArrayList<Float> ShuiMianDatas = new ArrayList<Float>();// 柱状图数据
		// Caps the bars at the list size so get(i) stays in range: 3 entries give 3 bars, while 8
		// entries give 5.
		if (ShuiMianList.size() < MAXDAY) {
			MAXDAY = ShuiMianList.size();
		}
		for (int i = 0; i < MAXDAY; i++) {
			if (ShuiMianList.get(i) != null && ShuiMianList.get(i).getSleep() != null) {
				// A date label is added for any entry with a sleep record, even when its sleep
				// time is not numeric, so labels and bars can differ in count.
				hCoordinate.add(TimeUtils.getFormattedDateTime("M/d",
						ShuiMianList.get(i).getSleep().getHypnagogicTime()));//拿到第一张图的横坐标
				if (StringUtil.isNumber(ShuiMianList.get(i).getSleep().getSleepTime())) {
					float tempData = Float.valueOf((ShuiMianList.get(i).getSleep().getSleepTime()));
					ShuiMianDatas.add(tempData);
					if (MaxSleepTime < tempData) {
						MaxSleepTime = tempData;
					}
					if (MinSleepTIme > tempData) {
						MinSleepTIme = tempData;
					}
				}
			}
		}
		// The chart takes one series per inner list, and only one series is built here.
		datas.add(ShuiMianDatas);

		float GoodSleep = 0;// 最好
		float YiBanSleeP = 0;// 一般
		float LowSleep = 0;// 最低

		
		// Unlike the bar loop, this walks the whole list rather than the first MAXDAY entries, so
		// the totals cover every entry received.
		for (int i = 0; i < ShuiMianList.size(); i++) {
			if (ShuiMianList.get(i).getSleep() != null) {
				if (ShuiMianList.get(i).getSleep().getSleepTime() != null) {
					// A non-numeric time adds nothing to the sum, but the entry is still counted
					// for quality and nap below. A NumberFormatException skips those counts
					// through continue. A null sleep time skips the entry entirely.
					if (CommUtils.IsNumberString(ShuiMianList.get(i).getSleep()
							.getSleepTime())) {
						try {
							NumSleepTime += Float.valueOf(ShuiMianList.get(i)
									.getSleep().getSleepTime());// 累计睡眠时长，用于计算平均时长
						} catch (NumberFormatException e) {
							NumSleepTime += 0;
							e.printStackTrace();
							continue;
						}
					}
					if (ShuiMianList.get(i).getSleep() != null) {
						if (ShuiMianList.get(i).getSleep().getSleepQuality() != null) {
							// Quality "0" (良好) counts as good, "1" as average, and any other
							// non-null value (差, 失眠) as low. A null quality is counted nowhere.
							if (ShuiMianList.get(i).getSleep()
									.getSleepQuality().equals("0")) {
								GoodSleep += 1;
							} else if (ShuiMianList.get(i).getSleep()
									.getSleepQuality().equals("1")) {
								YiBanSleeP += 1;
							} else {
								LowSleep += 1;
							}
						}						
						// Only the string "1" counts as a nap day; null or any other value does
						// not.
						if ("1".equals(ShuiMianList.get(i).getSleep().getAfternoonNap())) {
							NumAfterNoonSleep += 1;
						}
					}
				}
			}
		}
		// Builds five evenly spaced ticks from min to max and shows any negative tick as 0. With
		// min 0 and max 24 they are 0, 6, 12, 18 and 24.
		for (int j = 0; j < 5; j++) {
			vCoordinate.add((MaxSleepTime - MinSleepTIme) / 4 * j
					+ MinSleepTIme < 0 ? 0
					: (MaxSleepTime - MinSleepTIme) / 4 * j + MinSleepTIme);
		}

		LogUtil.e("MAX      " + MaxSleepTime);
		LogUtil.e("MIN       " + MinSleepTIme);
		LogUtil.e("vCoordinate      " + vCoordinate.toString());
		LogUtil.e("hCoordinate       " + hCoordinate.toString());
		LogUtil.e("datas      " + datas.toString());

		try {
			// Reversed so the largest tick comes first, giving 24, 18, 12, 6, 0 in the example
			// above. Drawing errors are logged, and the rest of the screen still fills.
			Collections.reverse(vCoordinate);
			hsShuimianView.reset(null, MaxSleepTime, MinSleepTIme, vCoordinate,
					hCoordinate, datas);
		} catch (Exception e) {
			LogUtil.e("在画睡眠柱状图的时候遇到了exception。。。" + e.getMessage());
		}

		// The total is divided by 30, not by the entry count. A total of 210 hours shows "7.0"
		// whether 7 or 30 entries arrived. The "0.0" format keeps one decimal.
		tvShuimianHour.setText("平均睡眠时长"
				+ sleepTimeFormat.format((NumSleepTime / 30)) + "小时");
		// The nap ring shows nap days out of 30 as a truncated percent: 15 days gives 50, and 7
		// days gives 23.
		rpShuimianView2
				.reset(new int[] { (int) (((float) Float
						.valueOf(NumAfterNoonSleep) / (float) (30)) * 100) },
						null);
		tvView2Message2.setText("午睡" + NumAfterNoonSleep + "天");

		int[] SleepArray = new int[3];
		// Each quality count becomes a truncated percent of 30 days: 12 good days gives 40. The
		// three segments take the colors below in the same order.
		SleepArray[0] = (int) (GoodSleep / 30 * 100);
		SleepArray[1] = (int) (YiBanSleeP / 30 * 100);
		SleepArray[2] = (int) (LowSleep/ 30 * 100);

		int[] color = new int[3];
		color[0] = Color.parseColor("#F08C4D");
		color[1] = Color.parseColor("#F3B64C");
		color[2] = Color.parseColor("#74D3CD");
		rpShuimianView1.reset(SleepArray, color);
		// The counts are floats, so the text reads like "精神  3.0天".
		tvView1Message1.setText("精神  " + GoodSleep + "天");
		tvView1Message2.setText("一般  " + YiBanSleeP + "天");
		tvView1Message3.setText("萎靡  " + LowSleep + "天");
		
		//设置小贴士
		HttpUtils.mgetString(TieShiTips.getShuiMian(), new HttpUtils.OnStringGetListener() {
			
			@Override
			public void OnStringGet(String str) {
				if (!TextUtils.isEmpty(str)) {
						wv_shuimian_tieshi.getSettings().setDefaultTextEncodingName("UTF -8");
						wv_shuimian_tieshi.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
				}
			}
			
			@Override
			public boolean isDestroyed() {
				// Lets HttpUtils see that the screen is gone; onDestroy sets the flag.
				return isDestroyed;
			}
		});
		
	}

	/**
	 * 方法描述：used for other Activities to start StatisticActivity
	 * 
	 * @param : @param context
	 * @param : @param JsonString
	 * @return :void
	 */
	public static void GoToShuiMianView(Context context, String JsonString) {
		// Packs the JSON under the same "Extra" and "ShuiMianString" keys that initData reads
		// back.
		Intent ShuiMianIntent = new Intent(context,
				StatisticsShuiMianActivityNew.class);
		Bundle bundle = new Bundle();
		bundle.putString("ShuiMianString", JsonString);
		ShuiMianIntent.putExtra("Extra", bundle);
		context.startActivity(ShuiMianIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_backtitlebar_back:
			this.finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Set before super.onDestroy, so a tips reply arriving from this point on sees the screen
		// as gone.
		isDestroyed = true;
		super.onDestroy();
	}
}
