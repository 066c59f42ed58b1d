/*
 * Creates a new MessageNumber for each response. The object reads its own fields through
 * parseJson, and produce keeps no state between calls.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.MessageNumber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 MessageNumber
 */
public class MessageNumber_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		MessageNumber result = new MessageNumber();
		result.parseJson(json);
		return result;
	}

}
