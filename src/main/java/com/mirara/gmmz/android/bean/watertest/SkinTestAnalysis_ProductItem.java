/*
 * Holds one recommended product of the water-test analysis. Every field is read from its JSON
 * object by parse and kept as text. A separate flag, set by SkinTestAnalysisResult, says whether
 * this item starts the product group and so shows its title row.
 */
package com.mirara.gmmz.android.bean.watertest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 水份分析页推荐的产品：产品 id pd、名称 pe、图片 il、价格、规格、功效 pfy、星级 pt、评论数 pn
 */
public class SkinTestAnalysis_ProductItem {

	private String pd;
	private String pe;
	private String il;
	private String price;
	private String guiGe;
	private String pfy;
	private String pt;
	private String pn;

	public String getPd() {
		return pd;
	}

	public String getPe() {
		return pe;
	}

	public String getIl() {
		return il;
	}

	public String getPrice() {
		return price;
	}

	public String getGuiGe() {
		return guiGe;
	}

	public String getPfy() {
		return pfy;
	}

	public String getPt() {
		return pt;
	}

	public String getPn() {
		return pn;
	}

	/**
	 * false until setShowTitleView is called. parse does not touch it, so it survives a later
	 * parse.
	 */
	private boolean showTitleView;

	/**
	 * True for the first item of its group, which shows the group's title row.
	 */
	public boolean isShowTitleView() {
		return showTitleView;
	}

	public void setShowTitleView(boolean showTitleView) {
		this.showTitleView = showTitleView;
	}

	/**
	 * Keys missing or null become "".
	 */
	public void parse(JSONObject json) throws JSONException {
		pd = json.isNull("pd") ? "" : json.getString("pd");
		pe = json.isNull("pe") ? "" : json.getString("pe");
		il = json.isNull("il") ? "" : json.getString("il");
		price = json.isNull("price") ? "" : json.getString("price");
		// The JSON key is lowercase "guige", while the field and getter use guiGe.
		guiGe = json.isNull("guige") ? "" : json.getString("guige");
		pfy = json.isNull("pfy") ? "" : json.getString("pfy");
		pt = json.isNull("pt") ? "" : json.getString("pt");
		// pt and pn stay text, so a caller drawing stars or a count must parse them and handle "".
		pn = json.isNull("pn") ? "" : json.getString("pn");
	}
}
