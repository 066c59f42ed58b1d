/*
 * Result of an action request that carries only the server's message text; parseSelf stores ""
 * when "message" is missing or null.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐/举报等操作结果，message 为服务器给出的提示
 */
public class TuiJian_Comm extends ResultDataBeanBase {

	private String message;

	public String getMessage() {
		return message;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		message = json.isNull("message") ? "" : json.getString("message");
	}
}
