/*
 * NetResultFactory that turns a reply into a FeedBackBean.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 FeedBackBean
 */
public class FeedBackBean_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// A new object is created and parsed for each reply.
		FeedBackBean result = new FeedBackBean();
		result.parseJson(json);
		return result;
	}

}
