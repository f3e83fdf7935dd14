/*
 * Null-tolerant checks and defaults for response strings and input, plus image URL building;
 * isEmptyData's notion of empty drives the other helpers.
 */
package com.example.yangletang.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category :描述:名称数据容错类
 */
public class StringUtil {
	
	/**
	 * 验证数据空值
	 */

	public static boolean isEmptyData(String response){
		// Empty means null, "", or the literal texts "null" and "[]"; whitespace such as " "
		// counts as non-empty.
		if(response == null || response.equals("null") || response.equals("") || response.equals("[]"))
			return true;
		else
			return false;
	}
	
	/**
	 * 验证Json对象数据空值
	 */

	public static boolean isEmptyJson(JSONObject jsonObject){
		boolean bool=true;
		String result;
		if(jsonObject!=null){
			try {
				// A missing "result" field throws JSONException, caught with bool still true, so a
				// null object, an absent result and an empty one all count as empty.
				result = jsonObject.getString("result");
				if(!isEmptyData(result))
					bool=false;
				else
					bool=true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return bool;
		
	}
	
	/**
	 * 默认空值
	 */

	public static String getDefaultString(String response){
		if(isEmptyData(response))
			return "";
		else 
			return response;
	}
	
	/**
	 * 获取图片地址
	 */
	public static String getAbsolutePath(String param){
		String result=null;
		if(!isEmptyData(param)){
			param = param.trim();
			result="";
			// "a.png" splits into one part and gets the image-folder prefix; "x/a.png" gives two
			// parts and only the host prefix; "/" alone gives no parts and returns "".
			String[] params= param.split("/");
			if(params.length == 1){
				result="http://app.example//upload/enterprice/image/"+param;
			}else if(params.length > 1){
				result="http://app.example//"+param;
			}
		}
		return result;
	}
	
	/**
	 * 验证输入数值
	 */
	public static boolean isNumber(String param){
		boolean result=false;
		if(!isEmptyData(param)){
			try{  
				Double.valueOf(param).doubleValue();
				result=true;
	        }  
	        catch(Exception e)  
	        {  
	        	result=false;
	        	e.printStackTrace();
	        }  
		}

		return result;
	}
	
}
