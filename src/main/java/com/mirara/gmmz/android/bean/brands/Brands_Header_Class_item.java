/*
 * Third-level header entry. parse reads name, id and a subs array, and turns each subs element
 * into a Brands_Class_Three_Message item.
 */
package com.mirara.gmmz.android.bean.brands;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共为模型，解析品牌中心分类页三级标题栏
 *三级栏目的类型是品牌还是单品
 */
public class Brands_Header_Class_item {
	
	private String name;
	
	private String id;
	
	private ArrayList<Brands_Class_Three_Message> subs;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Brands_Class_Three_Message> getSubs() {
		return subs;
	}

	public void parse (JSONObject jsonobject) throws JSONException{
		name = jsonobject.getString("name");
		id = jsonobject.getString("id");
		subs = new ArrayList<Brands_Class_Three_Message>(0);
		// Unlike Brands_Class_Message, subs is required here. A missing or null subs makes
		// getJSONArray throw, so an entry with no sub-items cannot be parsed.
		JSONArray temp = jsonobject.getJSONArray("subs");
		for(int i=0 ; i<temp.length(); i++){
						
			JSONObject jsonObjectItem = temp.getJSONObject(i);
			
			Brands_Class_Three_Message item = new Brands_Class_Three_Message();
			item.parse(jsonObjectItem);
			subs.add(item);
		}
	}
}
