/*
 * Reply holding all categories for browsing, parsed from the "res" array.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类浏览的全部分类
 */
public class FindClassifyBean_List extends ResultDataBeanBase {

	private List<FindClassifyDataBean> res;

	public List<FindClassifyDataBean> getRes() {
		return res;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing or null "res" gives an empty list.
		res = new ArrayList<FindClassifyDataBean>();
		// An absent "res" leaves an empty list; an element that is not an object throws
		// JSONException.
		JSONArray resArray = json.isNull("res") ? null : json.getJSONArray("res");
		for (int i = 0; resArray != null && i < resArray.length(); i++) {
			FindClassifyDataBean item = new FindClassifyDataBean();
			item.parse(resArray.getJSONObject(i));
			res.add(item);
		}
	}
}
