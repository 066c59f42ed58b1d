/*
 * NetResultFactory that turns a reply into an EssenceComment_List.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 EssenceComment_List
 */
public class EssenceComments_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		EssenceComment_List result = new EssenceComment_List();
		result.parseJson(json);
		return result;
	}

}
