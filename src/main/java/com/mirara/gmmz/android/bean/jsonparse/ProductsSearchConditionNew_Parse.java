/*
 * Builds a ProductsSearchConditionNew from a JSON reply; ProductsSearchCondition_Parse handles the
 * other condition type.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsSearchConditionNew;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsSearchConditionNew
 */
public class ProductsSearchConditionNew_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// Each call makes its own bean, which parseJson fills from the whole reply.
		ProductsSearchConditionNew result = new ProductsSearchConditionNew();
		result.parseJson(json);
		return result;
	}

}
