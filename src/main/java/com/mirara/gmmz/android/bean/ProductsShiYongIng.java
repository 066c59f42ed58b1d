/*
 * One entry of the trial list, filled by ProductsShiYongIngList.parseSelf once per array element.
 * parse stores "" for each missing or null string and -1 for each of the five missing integers.
 * getEtConvert returns et as text, so an et of 5 gives "5" and a missing et gives "-1".
 */
package com.mirara.gmmz.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductsShiYongIng {
	private String id;
	private String ne;
	private String tl;
	private String tm;
	private int hasReports;
	private int et;
	private int pm;
	private int hly;
	private int isBigImg;

	public int getEt() {
		return et;
	}

	public String getEtConvert() {
		return "" + getEt();
	}

	public int getHasReports() {
		return hasReports;
	}

	public int getHly() {
		return hly;
	}

	public String getId() {
		return id;
	}

	public int getIsBigImg() {
		return isBigImg;
	}

	public String getNe() {
		return ne;
	}

	public int getPm() {
		return pm;
	}

	public String getTl() {
		return tl;
	}

	public String getTm() {
		return tm;
	}

	public void parse(JSONObject obj) throws JSONException {
		this.id = obj.isNull("id") ? "" : obj.getString("id");
		ne = obj.isNull("ne") ? "" : obj.getString("ne");
		tl = obj.isNull("tl") ? "" : obj.getString("tl");
		tm = obj.isNull("tm") ? "" : obj.getString("tm");
		hasReports = obj.isNull("hasReports") ? -1 : obj.getInt("hasReports");
		et = obj.isNull("et") ? -1 : obj.getInt("et");
		pm = obj.isNull("pm") ? -1 : obj.getInt("pm");
		hly = obj.isNull("hly") ? -1 : obj.getInt("hly");
		isBigImg = obj.isNull("isBigImg") ?-1 : obj.getInt("isBigImg");
	}
}
