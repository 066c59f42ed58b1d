/*
 * Builds a Live_Permissions_bean from a JSON reply using its inherited parseJson.
 */
package com.mirara.gmmz.android.bean.media;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播权限解析
 */
public class Live_Permissions_Pars implements NetResultFactory {

	/**
	 * Returns the concrete bean, so its public ee and res fields can be reached without a cast.
	 */
	public Live_Permissions_bean produce(JSONObject jsonobject) throws JSONException {
		Live_Permissions_bean result = new Live_Permissions_bean();
		result.parseJson(jsonobject);
		return result;
	}

}
