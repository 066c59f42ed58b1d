package com.mirara.gmmz.android.bean.media;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求开播的结果，res 为 "1" 时可以开始推流
 */
public class Live_Content_bean extends ResultDataBeanBase {

	private String res;

	public String getRes() {
		return res;
	}

	/**
	 * Keys missing or null in "de" become "".
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		res = de.isNull("res") ? "" : de.getString("res");
	}
}
