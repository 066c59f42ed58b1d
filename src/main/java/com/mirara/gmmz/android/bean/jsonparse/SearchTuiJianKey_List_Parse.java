/*
 * Turns a JSON reply into a SearchTuiJianKey_List that its parseJson fills.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.SearchTuiJianKey_List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 SearchTuiJianKey_List
 */
public class SearchTuiJianKey_List_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// A fresh bean per call lets one factory serve repeated requests.
		SearchTuiJianKey_List result = new SearchTuiJianKey_List();
		result.parseJson(json);
		return result;
	}

}
