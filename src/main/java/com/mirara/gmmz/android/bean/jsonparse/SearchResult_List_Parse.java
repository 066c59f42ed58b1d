/*
 * Builds a SearchResult_List from a JSON reply, as NewSearchTalkResultList_Parse also does.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.SearchResult_List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 SearchResult_List
 */
public class SearchResult_List_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// The factory keeps no state; each call creates and fills its own list.
		SearchResult_List result = new SearchResult_List();
		result.parseJson(json);
		return result;
	}

}
