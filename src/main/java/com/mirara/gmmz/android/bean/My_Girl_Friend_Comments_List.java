/*
 * Parses a comment reply, turning each object of the "cy" array into a My_Girl_Friend_Comments, in
 * array order.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class My_Girl_Friend_Comments_List extends ResultDataBeanBase{

	private List<My_Girl_Friend_Comments> comments;
	
	
	public List<My_Girl_Friend_Comments> getAey() {
		return comments;
	}


	@Override
	protected void parseSelf(JSONObject jsonObject) throws JSONException {
			// The list is created before the check, so getAey returns an empty list, not null,
			// when "cy" is missing or null. A failing item throws out of the loop.
			comments=new ArrayList<My_Girl_Friend_Comments>();
			JSONArray json_arr = jsonObject.isNull("cy")?null:jsonObject.getJSONArray("cy");
			if (null!=json_arr) {
				for (int i = 0; i < json_arr.length(); i++) {
					JSONObject jo_item = json_arr.getJSONObject(i);
					My_Girl_Friend_Comments comment_obj = new My_Girl_Friend_Comments();
					comment_obj.parse(jo_item);
					comments.add(comment_obj);
				}
			}
	}
	

}
