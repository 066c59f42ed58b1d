/*
 * Builds a WritCommentBuyCondition from a JSON reply by delegating to its parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.WritCommentBuyCondition;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 WritCommentBuyCondition
 */
public class WritCommentBuyCondition_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// Each call returns an independent bean, because the factory holds no fields.
		WritCommentBuyCondition result = new WritCommentBuyCondition();
		result.parseJson(json);
		return result;
	}

}
