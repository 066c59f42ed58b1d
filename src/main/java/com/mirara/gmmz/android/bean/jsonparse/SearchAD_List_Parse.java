/*
 * Parses a JSON reply into a SearchAD_List through the bean's parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.SearchAD_List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 SearchAD_List
 */
public class SearchAD_List_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		SearchAD_List result = new SearchAD_List();
		// JSONException is declared, not handled, so a bad reply reaches the caller as an
		// exception.
		result.parseJson(json);
		return result;
	}

}
