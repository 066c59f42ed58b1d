/*
 * A plain holder for one element of the trial-info "phy" array. parse copies eight string members,
 * each becoming "" when missing or JSON null, and the getters return them as stored.
 * ProductsShiYongInfoList.parseSelf calls parse once per array element. It has no base class, so
 * it only parses through this method.
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsShiYongInfoListItem {
	public String getNe() {
		return ne;
	}

	public String getPd() {
		return pd;
	}

	public String getPet() {
		return pet;
	}

	public String getPl() {
		return pl;
	}

	public String getPre() {
		return pre;
	}

	public String getPrm() {
		return prm;
	}

	public String getPse() {
		return pse;
	}

	public String getPso() {
		return pso;
	}

	private String pd;
	private String ne;
	private String pl;
	private String pre;
	private String pse;
	private String pet;
	private String pso;
	private String prm;

	public void parse(JSONObject obj) throws JSONException {
		this.pd = obj.isNull("pd") ? "" : obj.getString("pd");
		this.ne = obj.isNull("ne") ? "" : obj.getString("ne");
		this.pl = obj.isNull("pl") ? "" : obj.getString("pl");
		this.pre = obj.isNull("pre") ? "" : obj.getString("pre");
		this.pse = obj.isNull("pse") ? "" : obj.getString("pse");
		this.pet = obj.isNull("pet") ? "" : obj.getString("pet");
		this.pso = obj.isNull("pso") ? "" : obj.getString("pso");
		this.prm = obj.isNull("prm") ? "" : obj.getString("prm");
	}
}
