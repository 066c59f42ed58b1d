/*
 * Creates a ProductsBrandMyList for each JSON reply and lets the bean parse itself.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsBrandMyList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsBrandMyList
 */
public class ProductsBrandMyList_Parse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// No state is shared: a new list is created for every reply.
		ProductsBrandMyList result = new ProductsBrandMyList();
		result.parseJson(json);
		return result;
	}

}
