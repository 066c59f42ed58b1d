/*
 * Top-level response for brand choosing. parseSelf turns each element of the optional data array
 * into a ChooseBrandMessage group, in array order.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大标题的list集合
 *
 */
public class ChooseBrandMessageList extends ResultDataBeanBase{
	
	private List<ChooseBrandMessage> messages;

	public List<ChooseBrandMessage> getHtc() {
		return messages;
	}

	@Override
	protected void parseSelf(JSONObject jsonobject) throws JSONException {
		messages = new ArrayList<ChooseBrandMessage>();
		// A missing or null data key gives an empty list instead of an exception. The list is
		// recreated on each parse.
		JSONArray temp = jsonobject.isNull("data") ? null : jsonobject.getJSONArray("data");
		if(temp != null){
			for(int i=0;i<temp.length();i++){
				JSONObject obj_temp = temp.getJSONObject(i);
				ChooseBrandMessage m = new ChooseBrandMessage();
				m.parse(obj_temp);
				messages.add(m);
			}
		}
	}

}
