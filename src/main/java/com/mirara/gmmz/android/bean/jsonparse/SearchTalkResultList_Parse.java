/*
 * Parses a JSON reply into a SearchTalkResultList through the bean's own parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.SearchTalkResultList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 SearchTalkResultList
 */
public class SearchTalkResultList_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		SearchTalkResultList result = new SearchTalkResultList();
		// The whole reply is passed on; this class reads no keys itself.
		result.parseJson(json);
		return result;
	}

}
