/*
 * Builds a SkinTestHistoryResult from a JSON reply by delegating to its parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse.watertest;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.watertest.SkinTestHistoryResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 SkinTestHistoryResult
 */
public class SkinTestHistoryResult_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		SkinTestHistoryResult result = new SkinTestHistoryResult();
		// One new bean is made per call, and no state is kept between calls.
		result.parseJson(json);
		return result;
	}

}
