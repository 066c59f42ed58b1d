/*
 * Network result factory for the unread counts. produce creates an UnReadMessageBean and fills it
 * through the inherited parseJson.
 */
package com.mirara.gmmz.android.bean.ninetime;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子未读数解析
 */
public class UnReadMessagePars implements NetResultFactory {

	public UnReadMessageBean produce(JSONObject jsonobject) throws JSONException {
		UnReadMessageBean result = new UnReadMessageBean();
		result.parseJson(jsonobject);
		return result;
	}

}
