/*
 * Parses a response whose "data" array holds post entries. Each element becomes a
 * Learn_makeup_item_item, and the items are kept in array order.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Learn_makeup_item_List extends ResultDataBeanBase {
	private ArrayList<Learn_makeup_item_item> makeup_list_items;//item最带有二级分类的集合

	public Learn_makeup_item_List() {
	}

	public ArrayList<Learn_makeup_item_item> getMakeup_list_items() {
		return makeup_list_items;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// Created before the "data" check, so an absent or null array gives an empty list instead
		// of null. Each parse replaces the earlier list.
		makeup_list_items = new ArrayList<Learn_makeup_item_item>();

		JSONArray args2 = json.isNull("data")?null : json.getJSONArray("data");
		if(args2!=null){
		for(int i =0 ; i<args2.length();i++){
			JSONObject jo = args2.getJSONObject(i);
			Learn_makeup_item_item makeup_list_item = new Learn_makeup_item_item();
			makeup_list_item.parse(jo);
			makeup_list_items.add(makeup_list_item);
		}
		}
	}

}
