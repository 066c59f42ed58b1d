/*
 * Parses the "list" array of a result into MakeUpsItem records, and in step builds a parallel
 * viewType list. Index i of viewType describes index i of aey: it is 0 when that item's pic3 is
 * non-empty and 1 otherwise.
 */
package com.mirara.gmmz.android.bean.guifang;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MakeUpsList extends ResultDataBeanBase {
	private List<MakeUpsItem> aey;
	
	private List<Integer> viewType;//区分无图和有图

	public List<MakeUpsItem> getAey() {
		return aey;
	}

	public List<Integer> getViewType() {
		return viewType;
	}

	@Override
	protected void parseSelf(JSONObject jsonObject) throws JSONException {

		aey = new ArrayList<MakeUpsItem>();
		viewType = new ArrayList<Integer>();
		
		JSONObject jo;
		MakeUpsItem bvup;

		// Here "list" is required: getJSONArray throws JSONException when it is missing, which
		// fails the whole parse.
		JSONArray jsArray = jsonObject.getJSONArray("list");
		for (int i = 0; i < jsArray.length(); i++) {
			jo = jsArray.getJSONObject(i);

			bvup = new MakeUpsItem();
			bvup.parse(jo);
			aey.add(bvup);
			
			if (!StringUtils.isEmpty(bvup.getPic3())) {
				viewType.add(0);
			}else {
				viewType.add(1);
			}

		}
		
		setAey(aey);
		setViewType(viewType);
	}

	public void setAey(List<MakeUpsItem> aey) {
		this.aey = aey;
	}

	public void setViewType(List<Integer> viewType) {
		this.viewType = viewType;
	}
}
