/*
 * Parses a reply of product posts, turning each object of the "py" array into a
 * My_Girl_Friend_Want, in array order.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Girl_Friend_Want_List extends ResultDataBeanBase {
	
	private List<My_Girl_Friend_Want> wants;
	
	public List<My_Girl_Friend_Want> getAey() {
		return wants;
	}


	@Override
	protected void parseSelf(JSONObject jo) throws JSONException {
		// The list is created first, so getAey returns an empty list, not null, when "py" is
		// missing or null.
		wants=new ArrayList<My_Girl_Friend_Want>();
		JSONArray ja=jo.isNull("py")?null:jo.getJSONArray("py");
		if(null!=ja){
			for(int i=0;i<ja.length();i++){
				JSONObject jo_item=ja.getJSONObject(i);
				My_Girl_Friend_Want want=new My_Girl_Friend_Want();
				want.parse(jo_item);
				wants.add(want);
			}
		}
	}
}
