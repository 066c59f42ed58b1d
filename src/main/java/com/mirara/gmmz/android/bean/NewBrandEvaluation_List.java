/*
 * Parses an evaluation reply into two parallel lists. Each object of the "ty" array becomes a
 * NewBrandEvaluationBean, and viewType gets one entry per bean at the same index.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewBrandEvaluation_List extends ResultDataBeanBase {

	private List<NewBrandEvaluationBean> evaluations;
	private List<Integer> viewType;

	public List<NewBrandEvaluationBean> getNey() {
		return evaluations;
	}

	public List<Integer> getViewType() {
		return viewType;
	}

	@Override
	protected void parseSelf(JSONObject jo) throws JSONException {
		// parseJson hands over the reply's "de" object. Both lists are always non-null, and they
		// stay empty when its "ty" array is missing.
		evaluations = new ArrayList<NewBrandEvaluationBean>();
		viewType = new ArrayList<Integer>();
		// A null argument leaves both lists empty instead of throwing.
		if (null != jo) {
			JSONArray ja = jo.isNull("ty") ? null : jo.getJSONArray("ty");
			if (null != ja) {
				for (int i = 0; i < ja.length(); i++) {
					JSONObject item = ja.getJSONObject(i);
					NewBrandEvaluationBean bean = new NewBrandEvaluationBean();
					bean.parse(item);

					evaluations.add(bean);
					// Type 0 marks a row that has a new title, and type 1 a row without one. For
					// example, rows whose "ntl" is "A", "" and "B" give viewType [0, 1, 0].
					if (!StringUtils.isEmpty(bean.getNtl())) {
						viewType.add(0);
					} else {
						viewType.add(1);
					}
				}
				// These calls store the same list objects that were just filled, so the fields
				// keep pointing at them.
				setNey(evaluations);
				setViewType(viewType);
			}

		}
	}

	/**
	 * Index i of viewType describes bean i, so a list set here must keep the same length and order
	 * as the other list.
	 */
	public void setNey(List<NewBrandEvaluationBean> evaluations) {
		this.evaluations = evaluations;
	}

	public void setViewType(List<Integer> viewType) {
		this.viewType = viewType;
	}

}
