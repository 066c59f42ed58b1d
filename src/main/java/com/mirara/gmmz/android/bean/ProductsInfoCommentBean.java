/*
 * Holds one product's text fields read from a JSON object by twoParse. It maps the keys "pd",
 * "pe", "il", "psy", "price" and "pn" to description, effect, ingredient list, symptom, price and
 * name. Every getter returns null until twoParse has run.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsInfoCommentBean {

	// ----------json解析属性----------
	private String productDesc, productEffect, ingredientList,
					productSymptom, price, productName;

	protected String getJSONParams(String key, JSONObject temp) throws JSONException {
		// Returns "" for a missing key or a JSON null, so after twoParse no field is null; the
		// price is kept as text.
		return temp.isNull(key) ? "" : temp.getString(key);
	};
	
	public String getMpd() {
		return productDesc;
	}
	public String getPn() {
		return productName;
	}
	public String getPrice() {
		return price;
	}
	public String getPsy() {
		return productSymptom;
	}
	public String getmIl() {
		return ingredientList;
	}
	public String getmPe() {
		return productEffect;
	}
	
	/** json解析 */
	public void twoParse(JSONObject temp) throws JSONException {
		productDesc = getJSONParams("pd", temp);
		productEffect = getJSONParams("pe", temp);
		ingredientList = getJSONParams("il", temp);
		productSymptom = getJSONParams("psy", temp);
		price = getJSONParams("price", temp);
		productName = getJSONParams("pn", temp);
	}
}
