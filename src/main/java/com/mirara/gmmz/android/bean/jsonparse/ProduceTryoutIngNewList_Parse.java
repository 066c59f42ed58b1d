/*
 * Builds a ProductsShiYongIngList from a JSON reply, exactly as ProductsShiYongIngList_Parse does.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsShiYongIngList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsShiYongIngList
 */
public class ProduceTryoutIngNewList_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		ProductsShiYongIngList result = new ProductsShiYongIngList();
		// All field reading happens inside the bean's parseJson; this factory only picks the type.
		result.parseJson(json);
		return result;
	}

}
