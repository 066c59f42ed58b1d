/*
 * Result of a phone login: parseSelf stores isFirst and username as text, each an empty string
 * when its key is absent or null, and callers read the public fields directly.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口 手机登录
 * */
public class Phone_login_bean extends ResultDataBeanBase  {
	public String isFirst;
	public String username;

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		isFirst = json.isNull("isFirst")?"":json.getString("isFirst");
		username = json.isNull("username")?"":json.getString("username");
	}
	
	

}
