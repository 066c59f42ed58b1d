/*
 * Holds one product entry read from a JSON object: parse copies each top-level key into a String
 * field, using an empty string for a missing or null key, and takes subject and price from a
 * nested commodity object; the getters return those values unchanged.
 */
package com.mirara.gmmz.android.ui.media.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LivePlayBackProduce implements Serializable {

	private String productid;
	private String img;
	private String name;
	private String score;
	private String dianpingNum;
	private String type;
	private String price;
	private String tryid;
	private String subject;

	public String getDianpingNum() {
		return dianpingNum;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getProductid() {
		return productid;
	}

	public String getScore() {
		return score;
	}

	public String getSubject() {
		return subject;
	}

	public String getTryid() {
		return tryid;
	}

	public String getType() {
		return type;
	}

	/**
	 * Can be called again on the same instance; every top-level field is overwritten, but subject
	 * and price change only when commodity is present.
	 */
	public void parse(JSONObject jsonObj) throws JSONException {
		productid = jsonObj.isNull("productid") ? "" : jsonObj.getString("productid");
		img = jsonObj.isNull("img") ? "" : jsonObj.getString("img");
		name = jsonObj.isNull("name") ? "" : jsonObj.getString("name");
		score = jsonObj.isNull("score") ? "" : jsonObj.getString("score");
		dianpingNum = jsonObj.isNull("dianpingNum") ? "" : jsonObj.getString("dianpingNum");
		type = jsonObj.isNull("type") ? "" : jsonObj.getString("type");
		tryid = jsonObj.isNull("tryid") ? "" : jsonObj.getString("tryid");
		// A missing, null or non-object commodity leaves commodity null, so subject and price keep
		// their old values, which are null on a fresh instance.
		JSONObject commodity = jsonObj.isNull("commodity") ? null : jsonObj
				.optJSONObject("commodity");
		if (commodity != null) {
			subject = commodity.isNull("subject") ? "" : commodity
					.optString("subject");
			price = commodity.isNull("price") ? "" : commodity
					.optString("price");
		}
	}
}
