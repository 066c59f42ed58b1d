/*
 * Holds one body part's water record for a day, week or month. parseSelf keeps the average, its
 * background and the tip as text. Each trend point becomes a Key_Value_Str built from its "id" and
 * "value" in array order, ready to plot as a curve. haveData tells callers whether there is
 * anything to draw.
 */
package com.mirara.gmmz.android.bean.watertest;

import com.mirara.gmmz.android.ResultDataBeanBase;
import com.mirara.gmmz.android.bean.ProductsSearchCondition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个部位一段时间（日、周、月）的水份记录：平均值 avgScore、平均值图 pingjunBg、小贴士 tips，
 * 以及曲线的点 trends（id 为横轴的时刻或日子，value 为水份值）
 */
public class SkinTestHistoryContentResult extends ResultDataBeanBase {

	private String avgScore;
	private String pingjunBg;
	private String tips;
	private List<ProductsSearchCondition.Key_Value_Str> trends;

	public String getAvgScore() {
		return avgScore;
	}

	public String getPingjunBg() {
		return pingjunBg;
	}

	public String getTips() {
		return tips;
	}

	public List<ProductsSearchCondition.Key_Value_Str> getTrends() {
		return trends;
	}

	/**
	 * True when the period has at least one measurement.
	 */
	public boolean haveData() {
		// The null check covers a bean whose parseSelf has not run. After parsing, trends is never
		// null, so this is just the emptiness test.
		return trends != null && !trends.isEmpty();
	}

	/**
	 * Strings missing or null become ""; trends is empty when absent.
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		avgScore = de.isNull("avgScore") ? "" : de.getString("avgScore");
		pingjunBg = de.isNull("pingjunBg") ? "" : de.getString("pingjunBg");
		tips = de.isNull("tips") ? "" : de.getString("tips");
		// Built anew on each call, so parsing twice does not repeat points.
		trends = new ArrayList<ProductsSearchCondition.Key_Value_Str>();
		JSONArray array = de.isNull("trends") ? null : de.getJSONArray("trends");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject point = array.getJSONObject(i);
				// Unlike the other fields, "id" and "value" are read with getString and no isNull
				// check. A point missing either key, or holding null, throws JSONException and
				// fails the whole parse. A numeric value such as 45 is passed as "45".
				trends.add(new ProductsSearchCondition.Key_Value_Str(point.getString("id"), point.getString("value")));
			}
		}
	}
}
