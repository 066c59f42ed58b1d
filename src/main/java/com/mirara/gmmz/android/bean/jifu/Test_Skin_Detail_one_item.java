/*
 * Holds the six string fields of one entry in a region's "product" category array, filled by parse
 * and read through the getters.
 */
package com.mirara.gmmz.android.bean.jifu;

import org.json.JSONException;
import org.json.JSONObject;

public class Test_Skin_Detail_one_item {

	private String il;
	private String pd;
	private String pe;
	private String pn;
	private String psy;
	private String pt;

	public String getIl() {
		return il;
	}

	public String getPd() {
		return pd;
	}

	public String getPe() {
		return pe;
	}

	public String getPn() {
		return pn;
	}

	public String getPsy() {
		return psy;
	}

	public String getPt() {
		return pt;
	}

	/**
	 * All six keys are required: a missing one throws JSONException, and the fields assigned
	 * before it keep their new values.
	 */
	public void parse(JSONObject json) throws JSONException {
		pt = json.getString("pt");
		pd = json.getString("pd");
		pe = json.getString("pe");
		pn = json.getString("pn");
		il = json.getString("il");
		psy = json.getString("psy");

	}

}
