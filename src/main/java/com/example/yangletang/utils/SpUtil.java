/*
 * Wraps Android SharedPreferences as a string key-value store split over several named files whose
 * names and keys are the constants below. Each public method checks its arguments for null, then
 * goes through getSharePreferences, which keeps one application Context and one cached
 * SharedPreferences per file name in static state. A missing key is read through the DEFAULT_VALUE
 * sentinel and turned into null. isVersionChanged and clearAll are built on read and clear.
 */
package com.example.yangletang.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpUtil {
	
	//SharePreferences名字以及字段名
	public static final String VERSION_KEY = "yangletang.version";
	public static final String SETTING_SP_NAME = "yangletang.balance";
	//提醒列表SharePreferences名字
	public static final String ALERT_LIST_SP_NAME = "com.example.yangletang.alert";
	//用户登录信息
	public static final String LOGIN_SP_NAME = "com.example.yangletang.login";
	//数据显示记录
	public static final String DISPLAY_RECORDS_KEY = "com.example.yangletang.display_record_key";
	public static final String DISPLAY_RECORD_SP_NAME = "com.example.yangletang.display_records";
	//情绪篇、饮食篇、排便篇相关记录
	public static final String MATTER_KEY = "com.example.yangletang.matter_key";
	public static final String MATTER_SP_NAME = "com.example.yangletang.matter";
	//记录更新后是否第一次使用app
	public static final String IS_FIRST_USERAPP = "com.example.yangletang.firstuse";
	/**
	 * Sentinel passed as the getString fallback; a stored value that is literally this string
	 * reads back as missing, so read returns null for it.
	 */
	public final static String DEFAULT_VALUE = "defaultValue";
	/**
	 * Seven login keys in a fixed order; writeAll pairs keys with values by index, so the values
	 * must be supplied in this same order.
	 */
	public static final ArrayList<String> LOGIN_MESSAGE_KEYS;
	
	private static Context context;
	//将sharePrefrence作为缓存使用,方便key-value的查找,避免重复创建.key为SharePrefrence的名字
	private static Map<String,SharedPreferences> spMap = new HashMap<String,SharedPreferences>();
	
	static{
		LOGIN_MESSAGE_KEYS = new ArrayList<String>();
		LOGIN_MESSAGE_KEYS.add("userId");
		LOGIN_MESSAGE_KEYS.add("result");
		LOGIN_MESSAGE_KEYS.add("cookieNames");
		LOGIN_MESSAGE_KEYS.add("cookieValues");
		LOGIN_MESSAGE_KEYS.add("cookieDomains");
		LOGIN_MESSAGE_KEYS.add("cookesPaths");
		LOGIN_MESSAGE_KEYS.add("cookieVersions");
	}
	/**
	 * 获取spName对应的SharedPreferences,首次获取时创建并缓存
	 * @param paramContext
	 * @param spName
	 * @return
	 */
	private static SharedPreferences getSharePreferences(Context paramContext,String spName){
		Log.e("lmd","context.........................."+context);
		// Only the first context passed in is kept, and it is reused for every file. Its
		// application context is what is kept, so an Activity passed here is not held.
		if(context==null){
			context = paramContext.getApplicationContext();
		}
		// The cache is keyed by file name only, so each file is opened once and the same instance
		// is returned on later calls.
		SharedPreferences sp = spMap.get(spName);
		if(sp==null){
			sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
			spMap.put(spName, sp);
		}
		return sp;
	}
	/**
	 * 指定context与spName,取出key对应value,若为默认值则返回null
	 * @param paramContext
	 * @param spName
	 * @param key
	 * @return
	 */
	public static String read(Context paramContext,String spName,String key){
		String result = null;
		if(paramContext!=null&&spName!=null&&key!=null){
			SharedPreferences sp = getSharePreferences(paramContext,spName);
			// Using DEFAULT_VALUE as the fallback tells a missing key apart from a stored empty
			// string, which comes back as "" and not null.
			result = sp.getString(key, DEFAULT_VALUE);
			if(result.equals(DEFAULT_VALUE)){
				Log.e("lmd", "read........................"+"DEFAULT_VALUE");
				result=null;
			}else{
				Log.e("lmd", "read........................"+result);
			}
		}else{
			Log.e("lmd", "read........................"+"null");
		}
		return result;
	}
	/**
	 * 指定context,spName设置一个value
	 * @param paramContext
	 * @param spName
	 * @param key
	 * @param value
	 * @return 是否写成功
	 */
	public static boolean write(Context paramContext,String spName,String key,String value){
		boolean commit = false;
		if(paramContext!=null&&spName!=null&&key!=null&&value!=null){
			SharedPreferences sp = getSharePreferences(paramContext,spName);
			// commit writes synchronously and its boolean is returned, so false means the write
			// did not reach storage.
			commit = sp.edit().putString(key, value).commit();
			Log.e("lmd", "write........................"+commit);
		}else{
			Log.e("lmd", "write........................"+"null");
		}
		return commit;
	}
	/**
	 * 清除spName中的所有数据
	 * @param paramContext
	 * @param spName
	 */
	public static void clear(Context paramContext,String spName){
		if(paramContext!=null&&spName!=null){
			SharedPreferences sp = getSharePreferences(paramContext,spName);
			sp.edit().clear().commit();
		}
	}
	/**
	 * 制定context,spName设置一堆value,keys个数要与values容量对应
	 * @param paramContext
	 * @param spName 
	 * @param keys 
	 * @param values
	 */
	public static boolean writeAll(Context paramContext,String spName,ArrayList<String> keys,ArrayList<String> values){
		boolean result = false;
		if(paramContext!=null&&spName!=null&&keys!=null&&values!=null){
			// An empty values list writes nothing and returns false, even when keys is non-empty.
			if(values.size()==0){
				Log.e("lmd", "writeAll........................"+"size() == 0");
			}else{
				SharedPreferences sp = getSharePreferences(paramContext,spName);
				try{
					// The loop runs over values and stops at the end of keys, so extra items on
					// either side are dropped: with 3 keys and 5 values, pairs 0 to 2 are written,
					// the loop breaks at i=3, and true is returned.
					for (int i = 0; i < values.size(); i++) {
						if(i>=keys.size()){
							Log.e("lmd", "超过keys的最大size");
							break;
						}
						// Each pair is committed on its own, so an exception partway leaves
						// earlier pairs saved while the method returns false.
						sp.edit().putString(keys.get(i), values.get(i)).commit();
					}
					result = true;
					Log.e("lmd", "writeAll........................"+result);
				}catch(Exception e){
					Log.e("lmd", "writeAll........................"+"Exception");
				}
			}
		}else{
			Log.e("lmd", "writeAll........................"+"null");
		}
		return result;
	}
	/**
	 * 指定key组,从SharePrefrence中取出数据
	 * @param paramContext
	 * @param spName
	 * @param keys
	 * @return
	 */
	public static ArrayList<String> readAll(Context paramContext,String spName,ArrayList<String> keys){
		ArrayList<String> values = new ArrayList<String>();
		if(paramContext!=null&&spName!=null&&keys!=null){
			SharedPreferences sp = getSharePreferences(paramContext,spName);
			for (int i = 0; i < keys.size(); i++) {
				String value = sp.getString(keys.get(i), DEFAULT_VALUE);
				// Missing keys are skipped, so the result can be shorter than keys, and once any
				// key is absent a value's index no longer matches its key's index.
				if(!value.equals(DEFAULT_VALUE)){
					values.add(value);
				}else{
					Log.e("lmd", "readAll........................DEFAULT_VALUE");
				}
			}
			Log.e("lmd","text.size==>"+values.size());
		}else{
			// Null arguments give null rather than an empty list, so callers must check for both.
			values = null;
		}
		return values;
	}
	/**
	 * 更新后第一次启动APP
	 * @param context
	 */
	public static boolean isVersionChanged(Context context){
		boolean result = true;
		String app_version = SpUtil.read(context,SETTING_SP_NAME,VERSION_KEY);
		Log.d("lmd", "app_version==>"+app_version+"...Constants.APP_VERSION==>"+27);
		if(app_version!=null&&(!app_version.equals(DEFAULT_VALUE))){
			// Only a stored value that parses as 27 counts as unchanged: "27" gives false, "26"
			// gives true, and a value that is not an integer makes parseInt throw
			// NumberFormatException.
			if(Integer.parseInt(app_version)==27){
				result = false;
			}else{
				Log.e("lmd", "version==>"+app_version+" : Constants.APP_VERSION==>"+27);
			}
		}
		return result;
	}
	/**
	 * 清空app所有数据记录
	 */
	public static void clearAll(Context context){
		// The version key lives in SETTING_SP_NAME, so after clearAll isVersionChanged returns
		// true until the version is written again.
		clear(context,SETTING_SP_NAME);
		clear(context,ALERT_LIST_SP_NAME);
		clear(context,LOGIN_SP_NAME);
		clear(context,DISPLAY_RECORD_SP_NAME);
		clear(context,MATTER_SP_NAME);
	}

}
