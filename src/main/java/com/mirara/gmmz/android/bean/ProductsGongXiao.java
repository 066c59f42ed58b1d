/*
 * Holds one product-effect entry, parsed from the keys "fid", "fm" and "pn", each "" when missing
 * or null. getPn returns the effect name.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 商品功效信息
 */
public class ProductsGongXiao {

	private String factorId;

	private String factorMark;

	private String factorName;

	public String getFid() {
		return this.factorId;
	}

	public String getFm() {
		return this.factorMark;
	}

	public String getPn() {
		return this.factorName;
	}

	public void parse(JSONObject jsonData) throws JSONException {
		this.factorId = (jsonData.isNull("fid") ? "" : jsonData
				.getString("fid"));
		this.factorMark = (jsonData.isNull("fm") ? "" : jsonData
				.getString("fm"));
		this.factorName = (jsonData.isNull("pn") ? "" : jsonData
				.getString("pn"));
	}

}
