/*
 * Parses a brand reply whose brands are the members of a JSON object, each under its own key,
 * rather than entries of an array.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Girl_Friend_Brrands_List extends ResultDataBeanBase{
	
	private List<My_Girl_Friend_Brands> brands;

	public List<My_Girl_Friend_Brands> getAey() {
		return brands;
	}


	@Override
	protected void parseSelf(final JSONObject jo) throws JSONException {
		// Every member except "ee" must be an object, or getJSONObject throws. The list order is
		// the order that jo.keys() yields.
		brands=new ArrayList<My_Girl_Friend_Brands>();
		Iterator keys = jo.keys();
		String key = "";
		while (keys.hasNext()) {
			key = (String) keys.next();
			if ("ee".equals(key)) {
				continue;
			}
			JSONObject json_item = jo.getJSONObject(key);
			My_Girl_Friend_Brands brand_obj = new My_Girl_Friend_Brands();
			brand_obj.parse(json_item);
			brands.add(brand_obj);
		}
	}
	
	

}
