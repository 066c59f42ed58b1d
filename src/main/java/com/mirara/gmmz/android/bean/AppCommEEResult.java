/*
 * Generic reply that reduces the inherited ee code to an error flag and keeps the server's
 * message.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用结果：ee（"1" 为成功）和提示 message
 */
public class AppCommEEResult extends ResultDataBeanBase {

	/** true when ee is not "1" */
	public boolean mERROR;
	/** 服务器给出的提示（de.message） */
	public String mMessage;

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// Any ee other than "1", including null, counts as an error.
		mERROR = !"1".equals(getEe());
		// A missing or null message becomes "" so callers need no null check.
		mMessage = json.isNull("message") ? "" : json.getString("message");
	}
}
