/*
 * Turns a JSON reply into a new PinglunReplyResult, which parses itself through parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.PinglunReplyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 PinglunReplyResult
 */
public class PinglunReplyResult_Pars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// One bean is made per produce call; the factory holds no fields, so one instance can
		// serve many calls.
		PinglunReplyResult result = new PinglunReplyResult();
		result.parseJson(json);
		return result;
	}

}
