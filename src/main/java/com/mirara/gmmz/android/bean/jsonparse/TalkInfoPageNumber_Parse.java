/*
 * Parses a JSON reply into a TalkInfoPageNumber through that bean's parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.TalkInfoPageNumber;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 TalkInfoPageNumber
 */
public class TalkInfoPageNumber_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// A new bean is made per call, and any JSONException goes straight to the caller.
		TalkInfoPageNumber result = new TalkInfoPageNumber();
		result.parseJson(json);
		return result;
	}

}
