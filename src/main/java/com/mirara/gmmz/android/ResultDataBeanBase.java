/*
 * Base for server responses: parseJson reads "rd", requires a "de" object, takes "ee" from it and
 * then passes "de" to the subclass's parseSelf.
 */
package com.mirara.gmmz.android;

import com.fendanor.net.NetResultParent;
import com.fendanor.utils.AppDebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类是和服务器交互的基类
 * 
 */
public abstract class ResultDataBeanBase extends NetResultParent {

	/**
	 * Starts as "1", so getEe returns "1" before parsing or when "de" has no usable "ee".
	 */
	private String ee = "1";
	private int rd;

	public String getEe() {
		return ee;
	}

	public String getParamtersFromJSON(JSONObject de2, String key) throws JSONException {
		// org.json's isNull is true for both a missing key and JSON null, and both give "".
		return de2.isNull(key) ? "" : de2.getString(key);
	}

	public int getRd() {
		return rd;
	}

	protected abstract void parseSelf(JSONObject de) throws JSONException;

	@Override
	public void parseJson(JSONObject rootJson) throws JSONException {
		// A missing or null "rd" becomes -1.
		rd = rootJson.isNull("rd") ? -1 : rootJson.getInt("rd");
		AppDebugLog.logSystemOut("ResultDataBeanBase===》" + rootJson);
		JSONObject de = rootJson.isNull("de") ? null : rootJson
				.getJSONObject("de");
		// Throwing here means parseSelf never receives a null object.
		if (de == null) {
			throw new JSONException("从服务器获得结果中没有 de 字段");
		}
		this.ee = de.isNull("ee") ? "1" : de.getString("ee");
		parseSelf(de);
	}
}
