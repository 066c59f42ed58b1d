/*
 * Parses a JSON reply into a Products bean through the bean's own parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.Products;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 Products
 */
public class Prodcuts_JsonParse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		Products result = new Products();
		// A JSONException here ends the call, and the half-filled bean is discarded.
		result.parseJson(json);
		return result;
	}

}
