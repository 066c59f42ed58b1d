/*
 * Same shape as SettingServiceMessageBean, but parseSelf reads the keys ctpri and vnpri into the
 * ctpro and vnContentProduct fields, so getCtpro and getVnpro return those values.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;
import com.mirara.gmmz.android.lib.textviewhtml.HtmlParseContent;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingServiceMessageSecondBean extends ResultDataBeanBase {

	// html内容
	private String ctpro;

	private String vnContentProduct;

	private String buyNote;

	private String vnBuyNote;
	
	private String extraInfo;
	
	private String content_no_htmltag;

	

	public String getContent_no_htmltag() {
		return content_no_htmltag;
	}

	public String getBuyy() {
		return buyNote;
	}

	public String getCtpro() {
		return ctpro;
	}


	@Override
	public String getEe() {
		return extraInfo;
	}

	public String getVnbuy() {
		return vnBuyNote;
	}

	public String getVnpro() {
		return vnContentProduct;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// Every key is read without isNull, so a missing one throws JSONException; the copy
		// without tags below depends on ctpro being set first.
		ctpro = json.getString("ctpri");
		vnContentProduct = json.getString("vnpri");
		buyNote = json.getString("buyy");
		vnBuyNote = json.getString("vnbuy");
		extraInfo = json.getString("ee");
		content_no_htmltag = HtmlParseContent.delHTMLTag(getCtpro());

	}

}
