/*
 * Holds one product listed under a category, read from a JSON object whose eight keys map
 * one-to-one onto string fields. Every getter returns null until parse has run.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类下的商品
 */
public class FindClassifyDataItemBean {

	private String il;
	private String pd;
	private String pe;
	private String price;
	private String pt;
	private String pvn;
	private String pwn;
	private String sub;

	public String getIl() {
		return il;
	}

	public String getPd() {
		return pd;
	}

	public String getPe() {
		return pe;
	}

	public String getPrice() {
		return price;
	}

	public String getPt() {
		return pt;
	}

	public String getPvn() {
		return pvn;
	}

	public String getPwn() {
		return pwn;
	}

	public String getSub() {
		return sub;
	}

	public void parse(JSONObject json) throws JSONException {
		// Each key that is absent or JSON null becomes "", so after parse no getter returns null
		// and callers can test with isEmpty.
		il = json.isNull("il") ? "" : json.getString("il");
		pd = json.isNull("pd") ? "" : json.getString("pd");
		pe = json.isNull("pe") ? "" : json.getString("pe");
		price = json.isNull("price") ? "" : json.getString("price");
		pt = json.isNull("pt") ? "" : json.getString("pt");
		pvn = json.isNull("pvn") ? "" : json.getString("pvn");
		pwn = json.isNull("pwn") ? "" : json.getString("pwn");
		sub = json.isNull("sub") ? "" : json.getString("sub");
	}
}
