/*
 * Leaf category record read from the cid, cm and pn keys of a JSON object. The getters and setters
 * are named after those keys.
 */
package com.mirara.gmmz.android.bean.brands;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类页
 *
 */
public class Brands_Class_Three_Message implements Serializable{
	
	private String categoryId;
	
	private String categoryName;
	
	private String productNumber;

	public String getCid() {
		return categoryId;
	}

	public String getCm() {
		return categoryName;
	}

	public String getPn() {
		return productNumber;
	}
	
	public void parse(JSONObject jsonobject) throws JSONException {
		// All three keys are required. If one is missing, parse throws, and any field read before
		// it has already been set.
		categoryId = jsonobject.getString("cid");
		categoryName = jsonobject.getString("cm");
		productNumber = jsonobject.getString("pn");
	}

	public void setCid(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCm(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setPn(String productNumber) {
		this.productNumber = productNumber;
	}
	
	
	
}
