/*
 * NetResultFactory that builds a fresh MessageList for each response, lets parseJson fill it and
 * returns it.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.MessageList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 MessageList
 */
public class MessageList_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		MessageList result = new MessageList();
		result.parseJson(json);
		return result;
	}

}
