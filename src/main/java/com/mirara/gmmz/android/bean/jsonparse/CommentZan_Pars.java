/*
 * Creates a fresh CommentZan for each response and leaves the parsing to its parseJson; a
 * JSONException from there reaches the caller.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.CommentZan;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 CommentZan
 */
public class CommentZan_Pars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		CommentZan result = new CommentZan();
		result.parseJson(json);
		return result;
	}

}
