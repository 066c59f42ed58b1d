/*
 * Result bean whose parseSelf copies the "ee" value into ok and the "id" value into msg. Each
 * falls back to an empty string when absent or null.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装
 */
public class Installation_bean extends ResultDataBeanBase {
	public String ok;
	public String msg;
	

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {

			
			ok=(json.isNull("ee")? "" : json.getString("ee"));
			msg=(json.isNull("id")? "" : json.getString("id"));
		}

	}
