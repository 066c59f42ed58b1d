/*
 * Produces a PingLunIsHelperedResult from a JSON reply, leaving field extraction to the bean
 * itself.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.PingLunIsHelperedResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 PingLunIsHelperedResult
 */
public class PingLunIsHelperedResult_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		PingLunIsHelperedResult result = new PingLunIsHelperedResult();
		// The bean reads the whole reply object passed in, not a sub-object picked out here.
		result.parseJson(json);
		return result;
	}

}
