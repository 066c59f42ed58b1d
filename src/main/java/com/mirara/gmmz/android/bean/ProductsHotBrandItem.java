/*
 * Holds one brand entry read from a JSON object, plus two UI flags, isGuanzhu and isShowProgress,
 * that parse never sets. parse fills all four JSON fields from the keys "bid", "bcm", "bl" and
 * "isFollow". A missing or null key becomes -1 for the id and "" for the strings, so after parse
 * no getter returns null. setIsFollow lets callers overwrite the follow state afterwards.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsHotBrandItem {
	// ----------json解析属性----------
	// 品牌id
	private int brandId;
	// 品牌名称
	private String brandCode;
	private String brandLink;
	// 是否关注
	private String isFollow;
	
	// 额外属性，非json内容
	public boolean isGuanzhu = false;
	public boolean isShowProgress = false;
	
	/** Get set */
	public String getBcm() {
		return brandCode;
	}
	public int getBid() {
		return brandId;
	}
	public String getBl() {
		return brandLink;
	}
	public String getIsFollow() {
		return isFollow;
	}
	
	/** json解析 */
	public void parse(JSONObject temp) throws JSONException {
		brandId = temp.isNull("bid") ? -1 : temp.getInt("bid");
		brandCode = temp.isNull("bcm") ? "" : temp.getString("bcm");
		brandLink = temp.isNull("bl") ? "" : temp.getString("bl");
		isFollow = temp.isNull("isFollow") ? "" : temp.getString("isFollow");
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}

}
