/*
 * Parses a single barcode product reply into text fields. Each field is read from a short JSON key
 * and stored as "" when the key is missing or null. BarCodeBean_pars builds this object, and the
 * short-named getters and setters expose the fields under the reply's key names.
 */
package com.app.zxing.beans;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BarCodeBean_been extends ResultDataBeanBase implements
		Serializable {
	/**
	 * Holds the reply's ee value; it is public and has no getter.
	 */
	public String ok;
	private String productDetail;
	private String productTitle;
	private String userCount;
	private String price;
	private String priceUnit;
	private String url;
	private String commentCount;

	public String getPd() {
		return productDetail;
	}

	public String getPe() {
		return productTitle;
	}

	public String getPn() {
		return userCount;
	}

	public String getPrice() {
		return price;
	}

	public String getPsy() {
		return priceUnit;
	}

	public String getUrl() {
		return url;
	}

	public String getWn() {
		return commentCount;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		productDetail = json.isNull("pd") ? "" : json.getString("pd"); // 产品详情
		productTitle = json.isNull("pe") ? "" : json.getString("pe"); // 产品名称
		// Key il maps to url, and below, key ee maps to ok; every other key matches its getter's
		// name.
		url = json.isNull("il") ? "" : json.getString("il"); // 图片地址
		priceUnit = json.isNull("psy") ? "" : json.getString("psy"); // 产品规格
		price = json.isNull("price") ? "" : json.getString("price"); // 产品价格
		userCount = json.isNull("pn") ? "" : json.getString("pn"); // 用户数量
		commentCount = json.isNull("wn") ? "" : json.getString("wn"); // 点评数量
		ok = json.isNull("ee") ? "" : json.getString("ee"); // 是否成功

	}

	/**
	 * Setters store the value as given, so passing null here undoes parseSelf's empty-string
	 * default.
	 */
	public void setPd(String productDetail) {
		this.productDetail = productDetail;
	}

	public void setPe(String productTitle) {
		this.productTitle = productTitle;
	}

	public void setPn(String userCount) {
		this.userCount = userCount;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPsy(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWn(String commentCount) {
		this.commentCount = commentCount;
	}

}
