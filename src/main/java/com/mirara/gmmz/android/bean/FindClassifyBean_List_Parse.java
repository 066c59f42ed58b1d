/*
 * NetResultFactory that turns a reply into a FindClassifyBean_List.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 FindClassifyBean_List
 */
public class FindClassifyBean_List_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// A new object is parsed for each reply through the inherited parseJson.
		FindClassifyBean_List result = new FindClassifyBean_List();
		result.parseJson(json);
		return result;
	}

}
