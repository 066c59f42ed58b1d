/*
 * Parses a JSON reply into a WritCommentResult through the bean's own parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.WritCommentResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 WritCommentResult
 */
public class WritCommentResult_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		WritCommentResult result = new WritCommentResult();
		// The full reply object is handed over unchanged, and errors propagate as JSONException.
		result.parseJson(json);
		return result;
	}

}
