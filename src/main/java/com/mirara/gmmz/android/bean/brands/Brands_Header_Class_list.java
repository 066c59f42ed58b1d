/*
 * Parses the second-level category bar, whose layout depends on degree. When degree is "3", each
 * cfy element is a Brands_Class_Message with its own nested subs; otherwise each is a flat
 * Brands_Class_Three_Message record. Each parse fills only one of the two lists.
 */
package com.mirara.gmmz.android.bean.brands;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Brands_Header_Class_list extends ResultDataBeanBase {
	
	private String degree;
	private List<Brands_Class_Message> classList;
	private List<Brands_Class_Three_Message> listThreeClass;
	
	public List<Brands_Class_Message> getAey() {
		return classList;
	}

	public String getDegree() {
		return degree;
	}
	
	public List<Brands_Class_Three_Message> getListThreeClass() {
		return listThreeClass;
	}
	
	@Override
	protected void parseSelf(JSONObject obj) throws JSONException {
		// Both lists are created before any key is read, so after a parse the unused list is empty
		// rather than null.
		classList = new ArrayList<Brands_Class_Message>();
		listThreeClass = new ArrayList<Brands_Class_Three_Message>();
		degree = obj.getString("degree");
		JSONArray arr = obj.getJSONArray("cfy");
		if("3".equals(degree)){
			for (int i = 0; i < arr.length(); i++) {
				JSONObject item = arr.getJSONObject(i);
				Brands_Class_Message bcm = new Brands_Class_Message();
				bcm.parse(item);
				classList.add(bcm);
			}
		}else{
			for (int i = 0; i < arr.length(); i++) {
				JSONObject item = arr.getJSONObject(i);
				Brands_Class_Three_Message btm = new Brands_Class_Three_Message();
				btm.parse(item);
				listThreeClass.add(btm);
			}
		}
	}

}
