/*
 * Builds a Phone_Security_Code_bean from the SMS code response for phone login; the full JSON
 * text, followed by a run of equals signs, is logged at debug level before parsing.
 */
package com.mirara.gmmz.android.bean;

import android.util.Log;
import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

/**手机登录验证短信接口*/
public class Phone_login_Security_Code_Pars implements NetResultFactory {

	@Override
	public NetResultParent produce(JSONObject json) throws JSONException {
		Log.d("tttt", json.toString()+"======");
		Phone_Security_Code_bean bean = new Phone_Security_Code_bean();
		bean.parseJson(json);
		return bean;
	}

}
