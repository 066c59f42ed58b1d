/*
 * Builds a list of NineTopicTimeItem beans from the "thy" array of a response, each filled by its
 * own parseJson. A missing or null thy gives an empty list rather than null, so getListItem
 * returns a list after a successful parse.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchTalkResultList extends ResultDataBeanBase {
	List<NineTopicTimeItem> listItem;
	public List<NineTopicTimeItem> getListItem() {
		return listItem;
	}

	@Override
	protected void parseSelf(JSONObject obj) throws JSONException {
		Object arrayThy = obj.isNull("thy") ? null : obj.get("thy");
		if (arrayThy == null) {
			listItem = new ArrayList<NineTopicTimeItem>();
			setListItem(listItem);
		}else{
			// thy is known to be non-null here, but getJSONArray still throws if it holds
			// something other than an array.
			JSONArray arrayobj =  obj.getJSONArray("thy");
			List<NineTopicTimeItem> listItem = new ArrayList<NineTopicTimeItem>();
			for (int i = 0; i < arrayobj.length(); i++) {
				JSONObject json_item = arrayobj.getJSONObject(i);
				NineTopicTimeItem item = new NineTopicTimeItem();
				item.parseJson(json_item);
				listItem.add(item);
			}
			setListItem(listItem);
		}
	}
	public void setListItem(List<NineTopicTimeItem> listItem) {
		this.listItem = listItem;
	}

}
