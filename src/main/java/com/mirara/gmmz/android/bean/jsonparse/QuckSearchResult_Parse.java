/*
 * Turns a JSON reply into a QuckSearchResult that its own parseJson fills.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.QuckSearchResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 QuckSearchResult
 */
public class QuckSearchResult_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// A new instance per call keeps the results of separate replies apart.
		QuckSearchResult result = new QuckSearchResult();
		result.parseJson(json);
		return result;
	}

}
