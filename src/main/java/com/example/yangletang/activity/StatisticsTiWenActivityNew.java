/*
 * Temperature statistics screen that draws up to five readings as a line chart and loads a tips
 * page. init pulls the JSON string from the "bundle" extra. initView parses that string with Gson,
 * labels each reading by its M/d date and rounds values to one decimal. It then builds five
 * vertical ticks and hands them to the chart. The tips reply comes back through a listener that
 * checks isDestroyed, which onDestroy sets.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.custom_commonent.others.CustomLineChartView;
import com.example.yangletang.module.bean.TemperatureList;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.StringUtil;
import com.example.yangletang.utils.TieShiTips;
import com.example.yangletang.utils.TimeUtils;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

public class StatisticsTiWenActivityNew extends BaseActivity implements
		android.view.View.OnClickListener {
	private RelativeLayout rlBack;
	private TextView tvTitle;

	private String title = "体温统计";
	private CustomLineChartView lineChartView;
	private WebView webView;
	/**
	 * Stays null when the "bundle" extra is missing. Gson returns null for a null string, and
	 * initView then falls back to an empty list.
	 */
	private String json;   //用来接受参数
	private Gson gson = new Gson();
	private boolean isDestroyed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_statistics_tiwen_new);
		// init must run first, because initView parses json.
		init();
		initView();
	}

	private void init(){
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if(bundle !=null){
			json = bundle.getString("json");
		}
	}
	
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.wv_tiwen_tieshi);
		
		
		//填充图表
		Log.e("lmd", "json-->"+json);
		lineChartView = (CustomLineChartView)findViewById(R.id.line_chart_view);
		
		//竖坐标
		float max = 0;
		// Both bounds start at 0, so min falls only for negative readings and max is the highest
		// reading or 0. Readings of 36.5 and 37.2 give a 0 to 37.2 range.
		float min = 0;
		ArrayList<Float> vCoordinate = new ArrayList<Float>();  
		//横坐标
		ArrayList<String> hCoordinate = new ArrayList<String>();  
		//数据
		ArrayList<ArrayList<Float>> datas = new ArrayList<ArrayList<Float>>();
		//数据装换成bean
		TemperatureList temperatureList = gson.fromJson(json, TemperatureList.class);
		ArrayList<TemperatureList.ResultEntity> temperatures = temperatureList != null
				? temperatureList.getResult() : new ArrayList<TemperatureList.ResultEntity>();
		ArrayList<Float> temps = new ArrayList<Float>();
		for(int i = 0;i<temperatures.size();i++){
			// Keeps the first five entries in list order.
			if(i>=5)break;//控制只取最近的5条数据
			TemperatureList.ResultEntity t = temperatures.get(i);
			String tempStr = t.getTemperature();
			long time = t.getCheck_Time();
			
			//添加体温数据
			String date = TimeUtils.getFormattedDateTime("M/d", time);
			// The label is added before the numeric check, so an unreadable temperature leaves a
			// date with no point.
			hCoordinate.add(date);
			if(StringUtil.isNumber(tempStr)){
				float temp = Float.valueOf(tempStr);
				// Converts the float to BigDecimal and rounds HALF_UP to one place, so 36.66
				// becomes 36.7.
				BigDecimal b = new BigDecimal(temp);  
				temp = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
				temps.add(temp);
				if(temp < min){
					min = temp;
				}
				if(temp > max){
					max = temp;
				}
			}
		}
		// One inner list, so the chart draws one line.
		datas.add(temps);

		// Ticks are built from min to max and then reversed, as the chart draws the first on top. The
		// ends keep the raw values and the inner three are rounded to one decimal. With 0 and 37.5
		// this gives 37.5, 28.1, 18.8, 9.4, 0. With no readings all five are 0.
		float ysubX = (max - min)/4;
		for(int i = 0 ;i<5;i++){
			if(i == 4){
				vCoordinate.add(new Float(max));
			}else if(i == 0){
				vCoordinate.add(new Float(min));
			}else {
				float temp = min+i*ysubX;
				BigDecimal b = new BigDecimal(temp);  
				temp = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
				vCoordinate.add(temp);
			}
		}
		

		
		Collections.reverse(vCoordinate);
		// Drawing errors are printed, and the tips request below still runs.
		try {
			lineChartView.reset(null, max, min, vCoordinate, hCoordinate, datas);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		
		//设置小贴士
		HttpUtils.mgetString(TieShiTips.getTiWen(), new HttpUtils.OnStringGetListener() {
			
			@Override
			public void OnStringGet(String str) {
				// Only a non-empty reply is loaded into the WebView.
				if (!TextUtils.isEmpty(str)) {
						webView.getSettings().setDefaultTextEncodingName("UTF -8");
						webView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
				}
			}
			
			@Override
			public boolean isDestroyed() {
				// Lets HttpUtils see that the screen is gone; onDestroy sets the flag.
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
