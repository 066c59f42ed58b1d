/*
 * Holds one trial entry parsed from JSON. Every field is a string, and parse turns each missing or
 * null key into an empty string, so after parse no getter returns null.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Girl_Friend_Try {
	
	private String tryDesc;
	private String postId;
	private String nameExtra;
	private String postTitle;
	private String imageLink;
	private String text;
	private String summary;
	
	/**
	 * Kept as the raw text of "isBigImg", not as a boolean. It is "" when the key is absent, so
	 * callers must compare the text themselves.
	 */
	private String isBigImg;
	
	/**
	 * Only parse sets this field, since it has no setter. It is "" when "isPublishReport" is
	 * absent.
	 */
	private String isPublishReport;
	
	public String getIl() {
		return imageLink;
	}
	
	
	public String getIsBigImg() {
		return isBigImg;
	}
	
	
	public String getIsPublishReport() {
		return isPublishReport;
	}
	
	public String getNe() {
		return nameExtra;
	}
	
	
	public String getPd() {
		return postId;
	}
	
	public String getPe() {
		return postTitle;
	}
	
	
	public String getSs() {
		return summary;
	}
	
	
	public String getTd() {
		return tryDesc;
	}
	
	public String getTt() {
		return text;
	}


	/**
	 * The keys are read one after another, and a failing getString throws JSONException. Fields
	 * read before that key keep their new values.
	 */
	public void parse(JSONObject jo_item) throws JSONException {
		this.tryDesc=jo_item.isNull("td")?"":jo_item.getString("td");
		this.postId=jo_item.isNull("pd")?"":jo_item.getString("pd");
		this.nameExtra=jo_item.isNull("ne")?"":jo_item.getString("ne");
		this.postTitle=jo_item.isNull("pe")?"":jo_item.getString("pe");
		this.imageLink=jo_item.isNull("il")?"":jo_item.getString("il");
		this.text=jo_item.isNull("tt")?"":jo_item.getString("tt");
		this.summary=jo_item.isNull("ss")?"":jo_item.getString("ss");
		this.isBigImg=jo_item.isNull("isBigImg")?"":jo_item.getString("isBigImg");
		this.isPublishReport=jo_item.isNull("isPublishReport")?"":jo_item.getString("isPublishReport");
	}

	public void setIl(String imageLink) {
		this.imageLink = imageLink;
	}

	public void setIsBigImg(String isBigImg) {
		this.isBigImg = isBigImg;
	}
	public void setNe(String nameExtra) {
		this.nameExtra = nameExtra;
	}

	public void setPd(String postId) {
		this.postId = postId;
	}

	public void setPe(String postTitle) {
		this.postTitle = postTitle;
	}

	public void setSs(String summary) {
		this.summary = summary;
	}

	public void setTd(String tryDesc) {
		this.tryDesc = tryDesc;
	}

	public void setTt(String text) {
		this.text = text;
	}
}
