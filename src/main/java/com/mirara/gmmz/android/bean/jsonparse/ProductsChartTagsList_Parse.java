/*
 * Parses a JSON reply into a new ProductsChartTagsList through its parseJson.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsChartTagsList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsChartTagsList
 */
public class ProductsChartTagsList_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		ProductsChartTagsList result = new ProductsChartTagsList();
		// The entire reply object is handed over, and any JSONException reaches the caller.
		result.parseJson(json);
		return result;
	}

}
