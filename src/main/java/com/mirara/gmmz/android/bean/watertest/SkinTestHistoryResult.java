/*
 * Holds the latest water score for each of the three body parts, read as text from the object
 * handed to parseSelf.
 */
package com.mirara.gmmz.android.bean.watertest;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水份测试历史首页：眼周、脸颊、手部最近一次的水份值（没测过的部位为空）
 */
public class SkinTestHistoryResult extends ResultDataBeanBase {

	private String eyeScore;
	private String faceScore;
	private String handScore;

	public String getEyeScore() {
		return eyeScore;
	}

	public String getFaceScore() {
		return faceScore;
	}

	public String getHandScore() {
		return handScore;
	}

	/**
	 * Keys missing or null in "de" become "".
	 */
	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		// "" here marks a part with no score yet. Callers should test for it before converting to
		// a number.
		eyeScore = de.isNull("eyeScore") ? "" : de.getString("eyeScore");
		faceScore = de.isNull("faceScore") ? "" : de.getString("faceScore");
		handScore = de.isNull("handScore") ? "" : de.getString("handScore");
	}
}
