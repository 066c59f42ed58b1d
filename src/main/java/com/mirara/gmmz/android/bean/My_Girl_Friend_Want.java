/*
 * Holds one product post entry. parse copies six string fields from a JSON object, and the setters
 * let each field be replaced afterwards.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Girl_Friend_Want {
	private String postId;
	private String postTitle;
	private String productName;
	private String imageLink;
	private String summary;
	private String postType;
	
	
	public String getIl() {
		return imageLink;
	}
	
	public String getPd() {
		return postId;
	}
	
	public String getPe() {
		return postTitle;
	}
	
	public String getPn() {
		return productName;
	}
	
	public String getPsy() {
		return summary;
	}
	
	public String getPt() {
		return postType;
	}

	/**
	 * All six keys are required: getString throws JSONException when "pd", "pe", "il", "pt", "psy"
	 * or "pn" is missing. Fields assigned before the missing key keep their new values.
	 */
	public void parse(JSONObject jo_item) throws JSONException {
		this.postId=jo_item.getString("pd");
		this.postTitle=jo_item.getString("pe");
		this.imageLink=jo_item.getString("il");
		this.postType=jo_item.getString("pt");
		this.summary=jo_item.getString("psy");
		this.productName=jo_item.getString("pn");
	}

	public void setIl(String imageLink) {
		this.imageLink = imageLink;
	}

	public void setPd(String postId) {
		this.postId = postId;
	}

	public void setPe(String postTitle) {
		this.postTitle = postTitle;
	}

	public void setPn(String productName) {
		this.productName = productName;
	}


	public void setPsy(String summary) {
		this.summary = summary;
	}


	public void setPt(String postType) {
		this.postType = postType;
	}
}
