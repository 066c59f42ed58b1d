/*
 * Wraps a JSON reply in a new NineTimeTopicList that the bean's own parseJson fills.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.NineTimeTopicList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 NineTimeTopicList
 */
public class NineTimeTopicListPars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		NineTimeTopicList result = new NineTimeTopicList();
		// Nothing is caught here, so parse errors reach the caller as JSONException.
		result.parseJson(json);
		return result;
	}

}
