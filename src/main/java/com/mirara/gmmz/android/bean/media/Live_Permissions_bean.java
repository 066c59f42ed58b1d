package com.mirara.gmmz.android.bean.media;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前用户是否有直播权限：ee 为 "1" 且 res 为 "1" 时可以开直播
 */
public class Live_Permissions_bean extends ResultDataBeanBase {

	public String ee;
	public String res;

	/**
	 * ee copies the reply's "ee"; res becomes "" when absent.
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		ee = getEe();
		res = de.isNull("res") ? "" : de.getString("res");
	}
}
