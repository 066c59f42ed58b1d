/*
 * Holds one product entry from a list reply. parse fills it from the same short keys as
 * BarCodeBean_been, but with score in place of ee. Every field stays null until parse or a setter
 * runs.
 */
package com.app.zxing.beans;

import org.json.JSONException;
import org.json.JSONObject;

public class BarCodeResultTaa {
	private String productDetail;
	private String productTitle;
	private String userCount;
	private String price;
	private String priceUnit;
	private String score;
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

	public String getScore() {
		return score;
	}

	public String getUrl() {
		return url;
	}

	public String getWn() {
		return commentCount;
	}

	/**
	 * Each missing or null key becomes "", so after parse every getter returns non-null text; the
	 * history adapter relies on this when it takes the title's length.
	 */
	public void parse(JSONObject json) throws JSONException {

		productDetail = json.isNull("pd") ? "" : json.getString("pd"); // 产品详情
		productTitle = json.isNull("pe") ? "" : json.getString("pe"); // 产品名称
		url = json.isNull("il") ? "" : json.getString("il"); // 图片地址
		priceUnit = json.isNull("psy") ? "" : json.getString("psy"); // 产品规格
		price = json.isNull("price") ? "" : json.getString("price"); // 产品价格
		userCount = json.isNull("pn") ? "" : json.getString("pn"); // 用户数量
		commentCount = json.isNull("wn") ? "" : json.getString("wn"); // 点评数量
		// A score such as "4.5" is later parsed as a float for the star rating, so any non-empty
		// value must be numeric.
		score = json.isNull("score") ? "" : json.getString("score"); // 评分
	}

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

	public void setScore(String score) {
		this.score = score;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWn(String commentCount) {
		this.commentCount = commentCount;
	}

}
