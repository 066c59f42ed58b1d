/*
 * Turns a JSON reply into a UserLogin bean, which reads its own fields.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.UserLogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 UserLogin
 */
public class UserLoginJsonPars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		UserLogin result = new UserLogin();
		// Nothing is caught, so a malformed reply reaches the caller as a JSONException.
		result.parseJson(json);
		return result;
	}

}
