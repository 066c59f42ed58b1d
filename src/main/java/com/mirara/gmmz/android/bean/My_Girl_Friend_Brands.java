/*
 * Holds one brand entry. parse copies five string fields from a JSON object, and the setters let
 * each field be replaced afterwards.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Girl_Friend_Brands {
	
	private String brandId;
	private String brandName;
	private String pinyinName;
	private String brandLogo;
	private String rankNumber;
	
	public String getBid() {
		return brandId;
	}
	
	
	public String getBil() {
		return brandLogo;
	}
	
	public String getBm() {
		return brandName;
	}
	
	
	public String getPn() {
		return pinyinName;
	}
	
	
	public String getRn() {
		return rankNumber;
	}
	
	/**
	 * Every key here is required: getString throws JSONException if "bid", "bm", "pn", "rn" or
	 * "bil" is missing. Fields read before the failing key are already overwritten when it throws.
	 */
	public void parse(JSONObject jo_item) throws JSONException {
    	this.brandId=jo_item.getString("bid");
    	this.brandName=jo_item.getString("bm");
    	this.pinyinName=jo_item.getString("pn");
    	this.rankNumber=jo_item.getString("rn");
    	this.brandLogo=jo_item.getString("bil");
    }

	public void setBid(String brandId) {
		this.brandId = brandId;
	}

	public void setBil(String brandLogo) {
		this.brandLogo = brandLogo;
	}

	public void setBm(String brandName) {
		this.brandName = brandName;
	}


	public void setPn(String pinyinName) {
		this.pinyinName = pinyinName;
	}


	public void setRn(String rankNumber) {
		this.rankNumber = rankNumber;
	}
	
	
}
