/*
 * Parses the final result table: each element of the fpy array becomes an HTCS_LastResultTabb row,
 * in array order.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HCTS_LastTabbList extends ResultDataBeanBase {
	
	private List<HTCS_LastResultTabb> tabs;
	
	
	public List<HTCS_LastResultTabb> getHtc() {
		return tabs;
	}

	@Override
	protected void parseSelf(JSONObject jsonobject) throws JSONException {
		tabs = new ArrayList<HTCS_LastResultTabb>();
		// Unlike in FansList, fpy is optional here. When it is absent or null, the result is an
		// empty list rather than an exception.
		JSONArray fpy = jsonobject.isNull("fpy") ? null : jsonobject.getJSONArray("fpy");
		if(fpy != null){
			for(int i=0;i<fpy.length();i++){
				JSONObject obj_fpy = fpy.getJSONObject(i);
				HTCS_LastResultTabb t = new HTCS_LastResultTabb();
				t.parse(obj_fpy);
				tabs.add(t);
			}
		}
	}
}
