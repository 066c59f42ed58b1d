/*
 * Parses one group object: the type, title and id strings, plus a productList array whose elements
 * each become a FindComment_New_Item, kept in array order.
 */
package com.mirara.gmmz.android.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindComment_New
{
	public String type, title, id;
	
	public ArrayList<FindComment_New_Item> items;

	protected String getJSONParams(String name, JSONObject obj)
 throws JSONException {
		return obj.isNull(name) ? "" : obj.getString(name);
	}

	public void parse(JSONObject obj) throws JSONException
	{
		type = getJSONParams("type", obj);
		title = getJSONParams("title", obj);
		id = getJSONParams("id", obj);
		
		// Without a productList key, items is never assigned and stays null on a fresh instance;
		// an empty array gives an empty list.
		if (!obj.isNull("productList"))
		{
			JSONArray array = obj.getJSONArray("productList");
			
			items = new ArrayList<FindComment_New_Item>(array.length());
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject jsonObject = array.getJSONObject(i);
				
				FindComment_New_Item item = new FindComment_New_Item();
				item.parse(jsonObject);
				items.add(item);
			}
		}
	}
}
