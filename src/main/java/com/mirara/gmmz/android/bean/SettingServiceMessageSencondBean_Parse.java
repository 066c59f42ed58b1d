/*
 * Factory that creates a SettingServiceMessageSecondBean for each response, fills it through
 * parseJson and returns it as a NetResultParent.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingServiceMessageSencondBean_Parse implements NetResultFactory {

	@Override
	public NetResultParent produce(JSONObject json) throws JSONException {
		SettingServiceMessageSecondBean result = new SettingServiceMessageSecondBean();
		result.parseJson(json);
		return result;
	}

}
