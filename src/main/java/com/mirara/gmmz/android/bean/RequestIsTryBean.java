/*
 * Keeps "ee" and "res" as public strings, with "" for missing or null keys. getEe overrides the
 * inherited getter to return the ee field declared here, which parseSelf sets and setEe may
 * replace.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestIsTryBean extends ResultDataBeanBase {

	@Override
	public String getEe() {
		return ee;
	}

	public String getRes() {
		return res;
	}

	public String ee;
	public String res;

	@Override
	protected void parseSelf(JSONObject obj) throws JSONException {
		ee = obj.isNull("ee") ? "" : obj.getString("ee");
		res = obj.isNull("res") ? "" : obj.getString("res");
		return;

	}

	public void setEe(String ee) {
		this.ee = ee;
	}

	public void setRes(String res) {
		this.res = res;
	}

}
