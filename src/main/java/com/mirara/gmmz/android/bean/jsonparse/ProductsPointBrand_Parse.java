/*
 * Creates a ProductsPointBrand for each JSON reply and lets it parse itself.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsPointBrand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsPointBrand
 */
public class ProductsPointBrand_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// The factory holds no fields, so it can be reused across requests.
		ProductsPointBrand result = new ProductsPointBrand();
		result.parseJson(json);
		return result;
	}

}
