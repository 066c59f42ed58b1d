/*
 * Holds one brand-category entry that parse fills from a JSON object. The object carries an id, a
 * name, an optional hasSub and an optional subs array, and each subs element becomes a
 * Brands_Class_Three_Message item. Brands_Header_list creates these entries, and
 * Brands_Header_Class_list creates them when degree is "3".
 */
package com.mirara.gmmz.android.bean.brands;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共的模型，用于存放品牌中心品牌墙接口所需数据
 *
 */
public class Brands_Class_Message implements Serializable{
	
	
	private String id;
	
	private String name;
	
	private String hasSub;
	
	/**
	 * Null until parse runs. After that it is always a list, and it is empty when subs is absent
	 * or null.
	 */
	private ArrayList<Brands_Class_Three_Message> subs;
	
	public Brands_Class_Message(){}
	
	public Brands_Class_Message(String id, String name, String hasSub) {
		super();
		this.id = id;
		this.name = name;
		this.hasSub = hasSub;
	}

	public String getHasSub() {
		return hasSub;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public ArrayList<Brands_Class_Three_Message> getSubs() {
		return subs;
	}
	
	/**
	 * JSON的解析
	 * @param jsonobject
	 * @throws JSONException
	 */
	public void parse(JSONObject jsonobject) throws JSONException{
		// getString throws JSONException when id or name is missing, which aborts the whole parse.
		id = jsonobject.getString("id");
		name = jsonobject.getString("name");
		if(jsonobject.isNull("hasSub")){
			hasSub = "0";
		}else{
			hasSub = jsonobject.getString("hasSub");
		}
		subs = new ArrayList<Brands_Class_Three_Message>(0);
		JSONArray temp = null;
		if(jsonobject.isNull("subs")){
			temp = null;
		}else{
			temp = jsonobject.getJSONArray("subs");
		}
		if(temp != null){
			for(int i = 0; i < temp.length(); i++){
				JSONObject jsonItem = temp.getJSONObject(i);
				Brands_Class_Three_Message item = new Brands_Class_Three_Message();
				item.parse(jsonItem);
				subs.add(item);
			}
		}
		
	}
	
}
