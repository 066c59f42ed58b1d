/*
 * Names one second-level category and holds its innermost entries. Those entries are read from the
 * "subs" array into Learn_makeup_item objects in order.
 */
package com.mirara.gmmz.android.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Learn_makeup_list_item {
	
	public String name; //二级分类的名字
	public ArrayList<Learn_makeup_item> lists; //最里层分类的集合（3）

	public Learn_makeup_list_item() {
	}


	public void parse(JSONObject json) throws JSONException {
		// A new list is made on every parse, so an absent "subs" gives an empty list and a
		// repeated parse does not append to old entries.
		lists = new ArrayList<Learn_makeup_item>();
		name=json.isNull("name")?"" : json.getString("name");
		JSONArray args1 = json.isNull("subs")?null : json.getJSONArray("subs");
		if(args1!=null){
		for(int i = 0 ; i<args1.length();i++){
			JSONObject jo = args1.getJSONObject(i);
			Learn_makeup_item makeup_item = new Learn_makeup_item();
			makeup_item.parse(jo);
			lists.add(makeup_item);
		}
		}
	}

}
