/*
 * Builds a list of ProductsBrandMy from a JSON object in which every key except "ee" holds one
 * brand object.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsBrandMyList extends ResultDataBeanBase {

	private List<ProductsBrandMy> hby;

	public List<ProductsBrandMy> getHby() {
		return hby;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// Each parse replaces the list. A non-object value under any key other than "ee" makes
		// getJSONObject throw.
		this.hby = new ArrayList();
		Iterator iterator = json.keys();
		// 除 "ee" 外的每个键对应一个品牌
		while (iterator.hasNext()) {
			String str = (String) iterator.next();
			if (!"ee".equals(str)) {
				JSONObject jsonData = json.getJSONObject(str);
				ProductsBrandMy bh = new ProductsBrandMy();
				// The brand is added before it is parsed, so if parse throws, that entry is
				// already in the list.
				this.hby.add(bh);
				bh.parse(jsonData);
			}
		}
	}
}
