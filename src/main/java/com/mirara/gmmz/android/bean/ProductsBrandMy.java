/*
 * Holds one brand the user follows, parsed from a JSON object. parse gives each field a default
 * when its key is missing or null.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 用户关注的品牌信息
 */
public class ProductsBrandMy {
	private String brandId;
	private String brandIntro;

	private String brandName;
	private String isFollow;
	private String pageNum;
	private String rowNum;

	public String getBid() {
		return this.brandId;
	}

	public String getBil() {
		return this.brandIntro;
	}

	public String getBm() {
		return this.brandName;
	}

	public String getIsFollow() {
		return this.isFollow;
	}

	public String getPn() {
		return this.pageNum;
	}

	public String getRn() {
		return this.rowNum;
	}

	public void parse(JSONObject jsonData) throws JSONException {
		this.brandId = (jsonData.isNull("bid") ? "" : jsonData.getString("bid"));
		this.brandName = (jsonData.isNull("bm") ? "" : jsonData.getString("bm"));
		// The paging fields default to "0", while the text fields default to "".
		this.pageNum = (jsonData.isNull("pn") ? "0" : jsonData.getString("pn"));
		this.rowNum = (jsonData.isNull("rn") ? "0" : jsonData.getString("rn"));
		this.brandIntro = (jsonData.isNull("bil") ? "" : jsonData.getString("bil"));
		// isFollow defaults to "1", unlike the other fields, and setIsFollow can overwrite it
		// after parsing.
		this.isFollow = (jsonData.isNull("isFollow") ? "1" : jsonData.getString("isFollow"));
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}
}
