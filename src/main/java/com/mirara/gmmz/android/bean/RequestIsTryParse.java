/*
 * Creates a RequestIsTryBean, fills it through parseJson from the given JSON, and returns it as a
 * NetResult.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestIsTryParse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		RequestIsTryBean isTryBean = new RequestIsTryBean();
		isTryBean.parseJson(json);
		return isTryBean;
	}

}
