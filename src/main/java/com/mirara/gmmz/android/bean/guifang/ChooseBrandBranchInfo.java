/*
 * One selectable brand. parse reads id, defaulting to an empty string, and name, defaulting to
 * null; the clickable flag is left to the caller.
 */
package com.mirara.gmmz.android.bean.guifang;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版的玩品牌选择品牌
 *
 */
public class ChooseBrandBranchInfo{
	
	private String mId;//品牌id
	private String mBrandName;//当前Item中存放只就是品牌名称
	private Boolean isClickable;

	public Boolean getIsClickble() {
		return isClickable;
	}
	public String getmBrandName() {
		return mBrandName;
	}
	public String getmId() {
		return mId;
	}
	public void parse(JSONObject jsonobject) throws JSONException {
		// A missing id and a missing name are handled differently: getmId then returns "" while
		// getmBrandName returns null.
		mId = jsonobject.isNull("id") ? "" : jsonobject.getString("id");
		mBrandName = jsonobject.isNull("name") ? null : jsonobject.getString("name"); 
	}
	public void setIsClickble(Boolean isClickable) {
		this.isClickable = isClickable;
	}
	public void setmBrandName(String mBrandName) {
		this.mBrandName = mBrandName;
	}
	public void setmId(String mId) {
		this.mId = mId;
	}

}
