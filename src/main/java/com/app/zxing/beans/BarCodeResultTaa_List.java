/*
 * Collects a list reply's entries: parseSelf replaces the list with one BarCodeResultTaa for each
 * element of the pro array, in order.
 */
package com.app.zxing.beans;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarCodeResultTaa_List extends ResultDataBeanBase {
	private List<BarCodeResultTaa> resultItems;

	public List<BarCodeResultTaa> getHtc() {
		return resultItems;
	}
	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		resultItems = new ArrayList<BarCodeResultTaa>();
		// A missing or null pro key leaves the list empty rather than null. Any element that is
		// not a JSON object makes getJSONObject throw.
		JSONArray accItems = json.isNull("pro") ? null: json.getJSONArray("pro");
		if(accItems!=null){
			for (int i = 0; i < accItems.length(); i++) {
				JSONObject item = accItems.getJSONObject(i);
				BarCodeResultTaa taa=new BarCodeResultTaa();
				taa.parse(item);
				resultItems.add(taa);
			}
		}
	}
}
