/*
 * Turns the response's "try" array into a list of ProductsShiYongIng, parsing each element in
 * order. A missing or null "try" leaves getTtry returning null rather than an empty list.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @category 试用列表
 * 
 */
public class ProductsShiYongIngList extends ResultDataBeanBase {

	public List<ProductsShiYongIng> getTtry() {
		return ttry;
	}

	private List<ProductsShiYongIng> ttry;

	@Override
	protected void parseSelf(JSONObject obj) throws JSONException {
		JSONArray temp = obj.isNull("try") ? null : obj.getJSONArray("try");
		if (temp != null) {
			ttry = new ArrayList<ProductsShiYongIng>(temp.length());
			for (int i = 0, max = temp.length(); i < max; i++) {
				ProductsShiYongIng ing = new ProductsShiYongIng();
				// getJSONObject throws JSONException when an element is not an object, which stops
				// parsing of the rest of the array.
				JSONObject tempObj = temp.getJSONObject(i);
				ing.parse(tempObj);
				ttry.add(ing);
			}
		}
	}
}
