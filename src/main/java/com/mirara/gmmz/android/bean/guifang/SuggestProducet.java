/*
 * Holds one suggested product's id, name, picture, commodity and count strings, filled either by
 * parse from a JSON object or through the setters.
 */
package com.mirara.gmmz.android.bean.guifang;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestProducet {
	
	private String mId;
	private String mName;
	private String mPicurl;
	private String mCommodity;
	private String mDianpingNum;
	public String getmCommodity() {
		return mCommodity;
	}
	public String getmDianpingNum() {
		return mDianpingNum;
	}
	public String getmId() {
		return mId;
	}
	public String getmName() {
		return mName;
	}
	public String getmPicurl() {
		return mPicurl;
	}
	/**
	 * Every key is optional: a missing or JSON-null value stores null, not "", and a number is
	 * stored in its string form.
	 */
	public void parse(JSONObject jsonObject) throws JSONException {
		
		mId = jsonObject.isNull("id") ? null : jsonObject.getString("id");
		mName = jsonObject.isNull("name") ? null : jsonObject.getString("name");
		// The JSON key read here is "pic", although the field is named mPicurl.
		mPicurl = jsonObject.isNull("pic") ? null : jsonObject.getString("pic");
		mCommodity = jsonObject.isNull("commodity") ? null : jsonObject.getString("commodity");
		mDianpingNum = jsonObject.isNull("dianpingNum") ? null : jsonObject.getString("dianpingNum");
	}
	public void setmCommodity(String mCommodity) {
		this.mCommodity = mCommodity;
	}
	public void setmDianpingNum(String mDianpingNum) {
		this.mDianpingNum = mDianpingNum;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public void setmPicurl(String mPicurl) {
		this.mPicurl = mPicurl;
	}
	
}
