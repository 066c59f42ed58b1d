/*
 * Parses a brand search response, turning each element of the "lst" array into a
 * BrandIQuckSearchItem in server order. The list is replaced on every parseSelf call, so a second
 * response never appends to the first.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩品牌，搜索品牌的结果：匹配的品牌列表
 */
public class BrandQuckSearchResult extends ResultDataBeanBase {

	private List<BrandIQuckSearchItem> list;

	public List<BrandIQuckSearchItem> getList() {
		return list;
	}

	/**
	 * list is never null; it is empty when "lst" is absent.
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		list = new ArrayList<BrandIQuckSearchItem>();
		// A JSON null under "lst" is handled like an absent key.
		JSONArray array = de.isNull("lst") ? null : de.getJSONArray("lst");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				BrandIQuckSearchItem item = new BrandIQuckSearchItem();
				item.parse(array.getJSONObject(i));
				list.add(item);
			}
		}
	}
}
