/*
 * Holds one trial-info response. String fields default to "" and integer fields to -1 when their
 * key is missing or JSON null. The "phy" array becomes a list of ProductsShiYongInfoListItem, each
 * element filled by its own parse in array order. Before parseSelf runs, strings and the list are
 * null and the integers are 0.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试用信息列表
 * 
 * @category 试用信息
 * 
 */
public class ProductsShiYongInfoList extends ResultDataBeanBase {
	private String ne;
	private String tl;
	private String tm;
	private String tse;
	private String tee;
	private String tle;
	private String tde;

	private String productInfo;
	private String id;
	/**
	 * phy stays null when "phy" is missing or null, so callers must check for null rather than
	 * expect an empty list.
	 */
	private List<ProductsShiYongInfoListItem> phy;

	public String getAppdesc() {
		return appdesc;
	}

	public int getIap() {
		return iap;
	}

	public String getId() {
		return id;
	}

	public int getIrp() {
		return irp;
	}

	public int getIsse() {
		return isse;
	}

	public String getNe() {
		return ne;
	}

	public List<ProductsShiYongInfoListItem> getPhy() {
		return phy;
	}

	public String getProductInfo() {
		return productInfo;
	}

	public String getTde() {
		return tde;
	}

	public String getTee() {
		return tee;
	}

	public String getTl() {
		return tl;
	}

	public String getTle() {
		return tle;
	}

	public String getTm() {
		return tm;
	}

	public String getTse() {
		return tse;
	}

	public int getTwm() {
		return twm;
	}

	private int twm;
	private int iap;
	private int irp;
	private int isse;
	private String appdesc;

	@Override
	protected void parseSelf(JSONObject obj) throws JSONException {
		id = obj.isNull("id") ? "" : obj.getString("id");
		ne = obj.isNull("ne") ? "" : obj.getString("ne");
		tl = obj.isNull("tl") ? "" : obj.getString("tl");
		tm = obj.isNull("tm") ? "" : obj.getString("tm");
		tse = obj.isNull("tse") ? "" : obj.getString("tse");
		tee = obj.isNull("tee") ? "" : obj.getString("tee");
		tle = obj.isNull("tle") ? "" : obj.getString("tle");
		// A "0" in "tle" is turned into "", so "" is the only no-value form callers see for this
		// field.
		if("0".equals(tle)){
			tle = "";
		}
		tde = obj.isNull("tde") ? "" : obj.getString("tde");
		// -1 marks a missing integer. getInt throws JSONException when the value is present but
		// cannot be read as a number.
		twm = obj.isNull("twm") ? -1 : obj.getInt("twm");
		iap = obj.isNull("iap") ? -1 : obj.getInt("iap");
		irp = obj.isNull("irp") ? -1 : obj.getInt("irp");
		isse = obj.isNull("isse") ? -1 : obj.getInt("isse");
		appdesc = obj.isNull("appdesc") ? "" : obj.getString("appdesc");
		JSONArray phyTemp = obj.isNull("phy") ? null : obj
				.getJSONArray("phy");
		if (phyTemp != null) {
			phy = new ArrayList<ProductsShiYongInfoListItem>(
					phyTemp.length());
			for (int i = 0; i < phyTemp.length(); i++) {
				JSONObject temp = phyTemp.getJSONObject(i);
				ProductsShiYongInfoListItem product = new ProductsShiYongInfoListItem();
					product.parse(temp);
				phy.add(product);
			}
			// This is read only inside the "phy" branch, so productInfo stays null when "phy" is
			// missing, even if "productdesc" is present.
			productInfo =  obj.isNull("productdesc") ? ""
					: obj.getString("productdesc");
		
		}
		
	}
}
