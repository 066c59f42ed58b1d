/*
 * Parses the brand center top level into two lists, built in order. topMenu elements become
 * Brands_Header_item entries, and levelOneCategory elements become Brands_Class_Message entries.
 * Both arrays are required, and getJSONArray throws if either is missing.
 */
package com.mirara.gmmz.android.bean.brands;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共的一个二层模型，存放品牌中心一级标题需要显示的数据及二级分类页
 *
 */
public class Brands_Header_list extends ResultDataBeanBase{

	private List<Brands_Header_item> headerItems;
	
	private List<Brands_Class_Message> classMessage;
	
	public List<Brands_Header_item> getAey() {
		return headerItems;
	}
	public List<Brands_Class_Message> getClassMessage() {
		return classMessage;
	}

	@Override
	protected void parseSelf(JSONObject jsonobject) throws JSONException {
		headerItems = new ArrayList<Brands_Header_item>();
		JSONArray temp = jsonobject.getJSONArray("topMenu");
		for (int i=0; i<temp.length(); i++){
			JSONObject jsonitem = temp.getJSONObject(i);
			Brands_Header_item item = new Brands_Header_item();
			item.parse(jsonitem);
			headerItems.add(item);
		}
		
		// Each levelOneCategory element must carry id and name and may carry hasSub and subs. If
		// this array fails after topMenu has parsed, headerItems is already set.
		classMessage = new ArrayList<Brands_Class_Message>();
		JSONArray itemImg = jsonobject.getJSONArray("levelOneCategory");
		for(int i = 0; i < itemImg.length(); i++){
			JSONObject obj_itemImg = itemImg.getJSONObject(i);
			Brands_Class_Message classitem = new Brands_Class_Message();
			classitem.parse(obj_itemImg);
			classMessage.add(classitem);
		}
	}

}
