/*
 * Builds a ProductsHotBrandList from a JSON reply by calling the bean's parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsHotBrandList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsHotBrandList
 */
public class ProductsHotBrandList_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		ProductsHotBrandList result = new ProductsHotBrandList();
		// Parse exceptions are declared rather than caught, so callers see a malformed reply as a
		// JSONException.
		result.parseJson(json);
		return result;
	}

}
