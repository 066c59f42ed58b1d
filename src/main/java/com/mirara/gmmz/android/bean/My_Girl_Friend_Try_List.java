/*
 * Parses a trial reply, turning each object of the "try" array into a My_Girl_Friend_Try, in array
 * order.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Girl_Friend_Try_List extends ResultDataBeanBase{

	private List<My_Girl_Friend_Try> tries;

	public List<My_Girl_Friend_Try> getAey() {
		return tries;
	}


	@Override
	protected void parseSelf(JSONObject jo) throws JSONException {
		// The list is created first, so getAey returns an empty list, not null, when "try" is
		// missing or null.
		tries=new ArrayList<My_Girl_Friend_Try>();
		JSONArray ja=jo.isNull("try")?null:jo.getJSONArray("try");
		if(null!=ja){
			for(int i=0;i<ja.length();i++){
				JSONObject item=ja.getJSONObject(i);
				My_Girl_Friend_Try girl_try=new My_Girl_Friend_Try();
				girl_try.parse(item);
				tries.add(girl_try);
			}
		}
	}
	
	
}
