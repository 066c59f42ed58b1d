/*
 * Builds a LiveEndData_Bean from a JSON reply through the parseJson the bean inherits.
 */
package com.mirara.gmmz.android.bean.media;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播结束统计解析
 */
public class LiveEndData_parse implements NetResultFactory {

	/**
	 * The narrowed return type spares callers a cast.
	 */
	public LiveEndData_Bean produce(JSONObject jsonobject) throws JSONException {
		LiveEndData_Bean result = new LiveEndData_Bean();
		result.parseJson(jsonobject);
		return result;
	}

}
