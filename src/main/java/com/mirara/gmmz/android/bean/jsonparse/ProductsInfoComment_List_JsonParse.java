/*
 * Produces a ProductsInfoComment_List from a JSON reply; the bean's parseJson does the work.
 */
package com.mirara.gmmz.android.bean.jsonparse;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.bean.ProductsInfoComment_List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 ProductsInfoComment_List
 */
public class ProductsInfoComment_List_JsonParse implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// A new instance each time means earlier results are never overwritten.
		ProductsInfoComment_List result = new ProductsInfoComment_List();
		result.parseJson(json);
		return result;
	}

}
