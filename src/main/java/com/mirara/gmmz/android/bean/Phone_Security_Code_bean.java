/*
 * Result of an SMS code request; parseSelf keeps only the time value as text, or an empty string
 * when time is absent or null.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口 短信接口
 * */
public class Phone_Security_Code_bean extends ResultDataBeanBase {
	public String time;

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		time = json.isNull("time")?"":json.getString("time");
	}
	
	

}
