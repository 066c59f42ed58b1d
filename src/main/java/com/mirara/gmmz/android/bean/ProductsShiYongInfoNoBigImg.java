/*
 * A trial-info result bean parsed from one flat JSON object. Nine strings default to "", the two
 * integers default to 0, and "irp" is read as a boolean that defaults to false. Unlike
 * ProductsShiYongInfoList, a missing integer becomes 0 rather than -1, so a missing "twm" or "iap"
 * reads the same as a real zero. There is no product array here.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试用信息列表
 * 
 * @category 试用信息
 * 
 */
public class ProductsShiYongInfoNoBigImg extends ResultDataBeanBase {
	public String getAppdesc() {
		return appdesc;
	}

	public int getIap() {
		return iap;
	}

	public String getId() {
		return id;
	}

	public boolean isIrp() {
		return irp;
	}

	public String getNe() {
		return ne;
	}
	public String getTcm() {
		return tcm;
	}

	public String getTdc() {
		return tdc;
	}

	public String getTee() {
		return tee;
	}

	public String getTl() {
		return tl;
	}

	public String getTm() {
		return tm;
	}

	public String getTpe() {
		return tpe;
	}

	public String getTse() {
		return tse;
	}

	public int getTwm() {
		return twm;
	}

	private String ne;
	private String tl;
	private String tm;
	private String tcm;
	private String tpe;
	private String tse;
	private String tee;
	private String tdc;

	private String id;
	private int twm;
	private int iap;
	private boolean irp;
	private String appdesc;

	@Override
	protected void parseSelf(JSONObject obj) throws JSONException {
		id = obj.isNull("id") ? "" : obj.getString("id");
		ne = obj.isNull("ne") ? "" : obj.getString("ne");
		tl = obj.isNull("tl") ? "" : obj.getString("tl");
		tm = obj.isNull("tm") ? "" : obj.getString("tm");
		tcm = obj.isNull("tcm") ? "" : obj.getString("tcm");
		tpe = obj.isNull("tpe") ? "" : obj.getString("tpe");
		tse = obj.isNull("tse") ? "" : obj.getString("tse");
		tee = obj.isNull("tee") ? "" : obj.getString("tee");
		tdc = obj.isNull("tdc") ? "" : obj.getString("tdc");
		twm = obj.isNull("twm") ? 0 : obj.getInt("twm");
		iap = obj.isNull("iap") ? 0 : obj.getInt("iap");
		// getBoolean accepts JSON true/false or the strings "true"/"false" in any case. Any other
		// value, such as 1, throws JSONException.
		irp = obj.isNull("irp") ? false : obj.getBoolean("irp");
		appdesc = obj.isNull("appdesc") ? "" : obj.getString("appdesc");
	}
}
