/*
 * Builds a ShiYongReplyList from a JSON reply through the bean's parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ShiYongReplyList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ShiYongReplyList
 */
public class ShiYongReplyList_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		ShiYongReplyList result = new ShiYongReplyList();
		// A JSONException from the bean propagates, and the partly filled list is dropped.
		result.parseJson(json);
		return result;
	}

}
