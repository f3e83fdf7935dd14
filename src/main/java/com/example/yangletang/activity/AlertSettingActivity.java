/*
 * Manages a list of alarm reminders that is kept as JSON in shared preferences. onCreate reads and
 * parses the JSON into the static alertList, then builds a ListView with one row per alarm plus a
 * final "custom alarm" row. Tapping a switch flips that alarm's image id in memory. onPause turns
 * the whole list back into JSON and writes it. Coming back from the detail or custom-alarm screen
 * only redraws the list from alertList.
 */
package com.example.yangletang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseActivity;
import com.example.yangletang.module.bean.AlertList;
import com.example.yangletang.utils.SpUtil;
import com.google.gson.Gson;

public class AlertSettingActivity extends BaseActivity implements View.OnClickListener{
	private RelativeLayout rlBack;
	private TextView tvTitle;
	private String title = "提醒设置";
	private ListView lvAlertSetting;
	private BaseAdapter adapter;
	private Gson gson = new Gson();//Gson对象
	public static final String ALERT_LIST_KEY = "com.example.yangletang.alert.key";
	/**
	 * The switch state is stored as the drawable id itself, so an alarm's switch image both draws
	 * the switch and records whether it is on.
	 */
	public static final int OFF = R.drawable.m_switch_close;
	public static final int ON  = R.drawable.m_switch_open;
	public static AlertList alertList;//闹钟Bean类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_activity_alert_setting);
		// initData must run before initView so that the adapter's first getCount sees the loaded
		// list.
		initData();			//读取闹钟数据
		initView();			//初始化UI
	}
	//读取闹钟数据
	private void initData() {
		String jsonStr = SpUtil.read(this, "com.example.yangletang.alert", ALERT_LIST_KEY);//将软件内部保存的json读取出来
		alertList = gson.fromJson(jsonStr,AlertList.class);//读取文件(程序第一次运行为null)
	}
	//初始化UI
	private void initView() {
		rlBack = (RelativeLayout) findViewById(R.id.rl_back);
		rlBack.setOnClickListener(this);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);
		lvAlertSetting = (ListView) findViewById(R.id.lv_alert_setting);//ListView
		//将自己添加的闹钟通过适配器添加到页面
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				int num = 0;
				if(alertList!=null&&alertList.getAlerts().size()!=0){
					num = alertList.getAlerts().size();
				}
				// For example, with 3 alarms this returns 4: positions 0 to 2 are alarms and
				// position 3 is the custom row. With no data it returns 1.
				return num + 1;//最后多一个("自定义闹钟"), 所以 + 1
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
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// ViewHolder stores itself as the view's tag in its constructor, so a recycled row
				// already carries its holder.
				if(convertView!=null){
					holder = (ViewHolder)convertView.getTag();//convertView不为空，复用convertView
				}else{
					convertView = LayoutInflater.from(AlertSettingActivity.this)//没缓存过convertView，就创建
							.inflate(R.layout.m_list_item_alert_setting, null);
					holder = new ViewHolder(convertView);
				}
				//创建每个闹钟条目item
				if(alertList !=null &&//有闹钟数据
				   alertList.getAlerts()!=null &&//有闹钟列表
				   position<alertList.getAlerts().size()){//当前位置是已经设置好的闹钟
					//通过ListView的每个条目
					final AlertList.Alert alert = alertList.getAlerts().get(position);//获得每个闹钟标签
					// Both layouts are set on every bind because a recycled view may last have
					// been shown as the other kind of row.
					holder.rlAlert.setVisibility(View.VISIBLE);
					holder.rlCustomAlert.setVisibility(View.GONE);
					holder.rlAlert.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Bundle bundle = new Bundle();
							bundle.putInt("position", position);//将每个闹钟条目的position放入Bundle
							Intent intent = new Intent(AlertSettingActivity.this,
													   SetAlertDetailActivity.class);
							// The detail screen gets the row index as an int extra under the key
							// "bundle". Request code 2 brings control back to onActivityResult,
							// which redraws the list.
							intent.putExtra("bundle",position);
							startActivityForResult(intent, 2);//通过intent传递position; 返回时刷新列表
						}
					});//每个闹钟条目，当点击时发生的响应
					String title = alert.getTitle();
					if(title!=null){
						holder.tvTitle.setText(title);
					}
					String time = alert.getTime();
					if(time!=null){
						holder.tvTime.setText(time);
					}
					final int switchImage = alert.getSwitchImage();//开关的状态
					// The image and listener are cleared first so a recycled row does not keep the
					// previous alarm's switch. When switchImage is 0 the row shows no switch and
					// ignores taps.
					holder.ivSwitch.setImageDrawable(null);
					holder.rlSwitch.setOnClickListener(null);
					if(switchImage!=0){
						holder.ivSwitch.setImageResource(switchImage);//设置每个闹钟标签的状态
						holder.rlSwitch.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// This compares against the value captured at bind time.
								// notifyDataSetChanged rebinds the row, so the next tap sees the
								// new state. For example, ON becomes OFF and the rebind captures
								// OFF.
								if(switchImage == ON){
									alert.setSwitchButton(OFF);
								}else{
									alert.setSwitchButton(ON);
								}
								adapter.notifyDataSetChanged();
							}
						});
					}	
				}else{
					holder.rlAlert.setVisibility(View.GONE);
					holder.rlCustomAlert.setVisibility(View.VISIBLE);
					// Taps on the custom row go to the activity's onClick, which dispatches on the
					// view id rl_custom_alert.
					holder.rlCustomAlert.setOnClickListener(AlertSettingActivity.this);
				}
				return convertView;
			}
		};
		lvAlertSetting.setAdapter(adapter);
		lvAlertSetting.setDivider(null);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rl_custom_alert://点了"自定义闹钟"
				Intent intent = new Intent(this,CustomAlertActivity.class);
				// Request code 1 returns to onActivityResult, which redraws the list without
				// looking at the code.
				startActivityForResult(intent, 1);//然后可以设置一个自定义闹钟并返回
				break;
			case R.id.rl_back:
				finish();
				break;
		}
	}
	//这里主要是为了存储
	@Override
	protected void onPause() {
		// Saving in onPause stores the changes whenever this screen is left, including when it
		// opens the detail or custom screen.
		String json = gson.toJson(alertList);//将alertList实例转换为json
		boolean write = SpUtil.write(this,"com.example.yangletang.alert",//将修改存到软件内部
									 ALERT_LIST_KEY,
									 json);
		// If SpUtil.write returns false, the user only sees a toast, and the in-memory list stays
		// as it is.
		if(!write){
			Toast.makeText(this, "未知错误,保存失败", Toast.LENGTH_SHORT).show();
		}
		super.onPause();
	}
	//从自定义闹钟页面返回后刷新列表
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code and result are ignored, so every return redraws the list from
		// alertList. The null check covers a result that arrives before initView.
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
	class ViewHolder{
		TextView tvTitle;//提醒设置等标题
		TextView tvTime;//提醒时间
		ImageView ivSwitch;//开关
		RelativeLayout rlAlert;//根布局1
		RelativeLayout rlCustomAlert;//根布局2
		RelativeLayout rlSwitch;//"开关"根布局
		
		ViewHolder(View convertView){
			convertView.setTag(this);
			init(convertView);
		}
		private void init(View convertView) {
			tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			ivSwitch = (ImageView) convertView.findViewById(R.id.iv_switch);
			rlAlert = (RelativeLayout) convertView.findViewById(R.id.rl_alert);
			rlCustomAlert = (RelativeLayout) convertView.findViewById(R.id.rl_custom_alert);
			rlSwitch = (RelativeLayout) convertView.findViewById(R.id.rl_switch);
		}
	}
	
}
