/*
 * Turns a JSON reply into a SkinTestAnalysisResult, which parses itself in parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse.watertest;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.watertest.SkinTestAnalysisResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 SkinTestAnalysisResult
 */
public class SkinTestAnalysisResult_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		SkinTestAnalysisResult result = new SkinTestAnalysisResult();
		// A fresh bean is made per call, and a JSONException ends the call without returning
		// anything.
		result.parseJson(json);
		return result;
	}

}
