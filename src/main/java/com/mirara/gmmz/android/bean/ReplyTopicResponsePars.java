/*
 * Builds a ReplyTopicReponseBean, fills it from the given JSON through the bean's parseJson, and
 * returns it as a NetResultParent. Any JSONException passes on to the caller.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyTopicResponsePars implements NetResultFactory {

	@Override
	public NetResultParent produce(JSONObject json) throws JSONException {
		ReplyTopicReponseBean bean = new ReplyTopicReponseBean();
		bean.parseJson(json);
		return bean;
	}

}
