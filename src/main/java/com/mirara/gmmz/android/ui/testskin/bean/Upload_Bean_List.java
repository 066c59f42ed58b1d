/*
 * Parses a response's "fpy" array into a list of UpLoadBeanNew records, one per JSON object, in
 * array order.
 */
package com.mirara.gmmz.android.ui.testskin.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Upload_Bean_List extends ResultDataBeanBase {

	private List<UpLoadBeanNew> beans;

	/**
	 * Returns null until parseSelf has run.
	 */
	public List<UpLoadBeanNew> getAey() {
		return beans;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		beans = new ArrayList<UpLoadBeanNew>();

		JSONArray jsonArry = json.getJSONArray("fpy");

		for (int k = 0; k < jsonArry.length(); k++) {
			JSONObject obj = jsonArry.getJSONObject(k);
			UpLoadBeanNew bean = new UpLoadBeanNew();
			bean.parse(obj);
			beans.add(bean);
		}
	}
}
