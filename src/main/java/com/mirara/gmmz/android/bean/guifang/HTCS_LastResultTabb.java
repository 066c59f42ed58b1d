/*
 * One row of the final result table, read by parse from the part, partKey, time and score keys.
 * Each absent or null key becomes an empty string.
 */
package com.mirara.gmmz.android.bean.guifang;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩法达人，红茶肤质，最后结果tables
 *
 */
public class HTCS_LastResultTabb {

	private String mPart;//皮肤类别，如皮肤类型，皮肤含水量
	private String mPartKey;//Part类型的对应描述
	private String mTime;//测试时间
	/**
	 * Kept as the raw string from the score key, with no numeric conversion.
	 */
	private String mScore;
	
	
	public String getmPart() {
		return mPart;
	}
	public String getmPartKey() {
		return mPartKey;
	}
	public String getmScore() {
		return mScore;
	}
	public String getmTime() {
		return mTime;
	}


	public void parse(JSONObject jsonobject) throws JSONException {
		mPart = jsonobject.isNull("part") ? "" : jsonobject.getString("part");
		mPartKey = jsonobject.isNull("partKey") ? "" : jsonobject.getString("partKey");
		mTime = jsonobject.isNull("time") ? "" : jsonobject.getString("time");
		mScore = jsonobject.isNull("score") ? "" : jsonobject.getString("score");
	}
}
