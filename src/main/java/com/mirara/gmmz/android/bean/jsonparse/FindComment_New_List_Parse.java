/*
 * Produces a fresh FindComment_New_List for each response. The object parses itself via parseJson,
 * and any JSONException it raises passes through produce unchanged.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.FindComment_New_List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 FindComment_New_List
 */
public class FindComment_New_List_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		FindComment_New_List result = new FindComment_New_List();
		result.parseJson(json);
		return result;
	}

}
