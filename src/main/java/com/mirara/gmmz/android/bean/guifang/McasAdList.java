/*
 * Parses the optional "adList" array of a result into McasAdItem records kept in aey, each filled
 * by its own parse.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McasAdList extends ResultDataBeanBase {
	private List<McasAdItem> aey;

	public List<McasAdItem> getAey() {
		return aey;
	}

	@Override
	protected void parseSelf(JSONObject jsonObject) throws JSONException {

		// The list is allocated before the array is checked, so a reply with no or null adList
		// gives an empty list, not null.
		aey = new ArrayList<McasAdItem>();
		
		JSONObject jo;
		McasAdItem bvup;

		JSONArray jsArray = jsonObject.isNull("adList") ? null : jsonObject.getJSONArray("adList");
		if(jsArray != null){
			for (int i = 0; i < jsArray.length(); i++) {
				jo = jsArray.getJSONObject(i);
	
				bvup = new McasAdItem();
				bvup.parse(jo);
				aey.add(bvup);
	
			}
		}
		
	}

}
