/*
 * Reply holding the products in a category, parsed from the "py" array.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类下的商品列表
 */
public class FindClassifyBean_Item_List extends ResultDataBeanBase {

	private List<FindClassifyDataItemBean> py;

	public List<FindClassifyDataItemBean> getPy() {
		return py;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null "py" gives an empty list.
		py = new ArrayList<FindClassifyDataItemBean>();
		// An absent "py" leaves an empty list, not null; each element must be a JSON object.
		JSONArray pyArray = json.isNull("py") ? null : json.getJSONArray("py");
		for (int i = 0; pyArray != null && i < pyArray.length(); i++) {
			FindClassifyDataItemBean item = new FindClassifyDataItemBean();
			item.parse(pyArray.getJSONObject(i));
			py.add(item);
		}
	}
}
