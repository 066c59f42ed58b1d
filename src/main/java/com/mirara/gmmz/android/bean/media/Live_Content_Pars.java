/*
 * Produces a Live_Content_bean from a JSON reply through the bean's inherited parseJson.
 */
package com.mirara.gmmz.android.bean.media;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求开播解析
 */
public class Live_Content_Pars implements NetResultFactory {

	/**
	 * The covariant return gives callers a Live_Content_bean directly.
	 */
	public Live_Content_bean produce(JSONObject jsonobject) throws JSONException {
		Live_Content_bean result = new Live_Content_bean();
		result.parseJson(jsonobject);
		return result;
	}

}
