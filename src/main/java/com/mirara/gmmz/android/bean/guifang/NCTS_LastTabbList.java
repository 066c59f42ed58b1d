/*
 * Parses the "fpy" array of a result into NTCS_LastResultTabb records held in htc, each filled by
 * that record's own parse method.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//最近测试结果
public class NCTS_LastTabbList extends ResultDataBeanBase {
	
	private List<NTCS_LastResultTabb> htc;

	public List<NTCS_LastResultTabb> getHtc() {
		return htc;
	}

	@Override
	protected void parseSelf(JSONObject jsonObject) throws JSONException {
		
		// The list is allocated first, so a missing or null "fpy" leaves htc empty rather than
		// null. A present value that is not an array throws JSONException.
		htc = new ArrayList<NTCS_LastResultTabb>();
		
		JSONObject jo;
		
		NTCS_LastResultTabb tabb;
		
		JSONArray jsArray = jsonObject.isNull("fpy") ? null : jsonObject
				.getJSONArray("fpy");
		if (jsArray != null) {
			for (int i = 0; i < jsArray.length(); i++) {
				jo = jsArray.getJSONObject(i);

				tabb = new NTCS_LastResultTabb();
				tabb.parse(jo);
				htc.add(tabb);

			}
		}
	}

	

}
