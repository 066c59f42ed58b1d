/*
 * Parses one page of fans. total is read as a string and is empty when absent, and each fpy
 * element becomes a FansItem.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云笔记，我的圈子粉丝list
 *
 */
public class FansList extends ResultDataBeanBase{
	
	private String total;//粉丝list中粉丝的数量
	private List<FansItem> fans;
	
	public List<FansItem> getAey() {
		return fans;
	}
	public String getTotal() {
		return total;
	}
	@Override
	protected void parseSelf(JSONObject jsonobject) throws JSONException {
		total = jsonobject.isNull("total") ? "" : jsonobject.getString("total");
		fans = new ArrayList<FansItem>();
		// fpy is required here. A missing or null array makes getJSONArray throw, after total has
		// already been set.
		JSONArray temp = jsonobject.getJSONArray("fpy");
		for(int i=0;i<temp.length();i++){
			JSONObject jsonitem = temp.getJSONObject(i);
			FansItem f = new FansItem();
			f.parse(jsonitem);
			fans.add(f);
		}
	}

}
