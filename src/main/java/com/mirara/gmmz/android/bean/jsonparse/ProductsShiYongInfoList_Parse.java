/*
 * Builds a ProductsShiYongInfoList from a JSON reply by delegating to its parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsShiYongInfoList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsShiYongInfoList
 */
public class ProductsShiYongInfoList_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		ProductsShiYongInfoList result = new ProductsShiYongInfoList();
		// The bean receives the full reply object, and any JSONException propagates unchanged.
		result.parseJson(json);
		return result;
	}

}
