/*
 * Parses a JSON reply into a ProductsSearchCondition through the bean's own parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsSearchCondition;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsSearchCondition
 */
public class ProductsSearchCondition_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		ProductsSearchCondition result = new ProductsSearchCondition();
		// A JSONException here leaves the caller with no result, because nothing is caught.
		result.parseJson(json);
		return result;
	}

}
