/*
 * Factory that creates a SettingServiceMessageBean for each response, fills it with parseJson and
 * returns it as a NetResultParent.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingServiceMessageBean_Parse implements NetResultFactory {

	@Override
	public NetResultParent produce(JSONObject json) throws JSONException {
		SettingServiceMessageBean result = new SettingServiceMessageBean();
		result.parseJson(json);
		return result;
	}

}
