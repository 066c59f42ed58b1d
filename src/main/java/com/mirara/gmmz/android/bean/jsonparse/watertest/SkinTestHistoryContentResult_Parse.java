/*
 * Parses a JSON reply into a SkinTestHistoryContentResult through the bean's parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse.watertest;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.watertest.SkinTestHistoryContentResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 SkinTestHistoryContentResult
 */
public class SkinTestHistoryContentResult_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		SkinTestHistoryContentResult result = new SkinTestHistoryContentResult();
		// The bean reads the whole reply; this factory only chooses the type and returns it.
		result.parseJson(json);
		return result;
	}

}
