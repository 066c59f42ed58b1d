package com.mirara.gmmz.android.bean.watertest;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 眼周、脸颊、手部的肌肤水份正常区间。每个部位的 normal 是 "[下限,上限]" 形式（服务器发的数组按原文取出）
 */
public class SkinInterval_list extends ResultDataBeanBase {

	/**
	 * One body part's range.
	 */
	public static class SkinInterval {
		private String normal;

		public String getNormal() {
			return normal;
		}

		/**
		 * normal is taken as its JSON text, so the array [30,45] gives "[30,45]"; absent gives "".
		 */
		public void parse(JSONObject json) throws JSONException {
			normal = json.isNull("normal") ? "" : json.getString("normal");
		}
	}

	private SkinInterval eye;
	private SkinInterval face;
	private SkinInterval hand;

	public SkinInterval getEye() {
		return eye;
	}

	public SkinInterval getFace() {
		return face;
	}

	public SkinInterval getHand() {
		return hand;
	}

	/**
	 * A part missing from the reply gets an interval whose normal is "".
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		eye = part(de, "eye");
		face = part(de, "face");
		hand = part(de, "hand");
	}

	private static SkinInterval part(JSONObject de, String key) throws JSONException {
		SkinInterval interval = new SkinInterval();
		interval.parse(de.isNull(key) ? new JSONObject() : de.getJSONObject(key));
		return interval;
	}
}
