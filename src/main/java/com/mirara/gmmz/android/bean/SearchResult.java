/*
 * Turns one search-result JSON object into a bean, and parse is the only method that reads the
 * keys. Setters overwrite single fields afterward. Missing or null string keys become empty
 * strings and missing numbers become zero, except productVersion, which stays null. The price key
 * "psy" may hold either an array or a plain string, and parse handles each shape on its own
 * branch.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.utils.AppDebugLog;
import com.mirara.gmmz.android.AppContext;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResult implements Serializable {

	/** 图片地址 **/
	private String imageUrl;

	private int pageNum;

	/** 星数 **/
	private String starCount;

	/** 商品名称 **/
	private String productName;

	/** 商品价格 **/
	private String[] priceArray;

	/** 商品价格 **/
	private String psy_str;

	/***** 查询星星评分 ******/
	private Double starScore;

	/** 产品购买数 **/
	private String purchaseCount;

	private String productVersion;
	/** 平台名称 **/
	private String platformName;
	
	public String getIl() {
		return imageUrl;
	}

	public int getPd() {
		return pageNum;
	}

	public String getPe() {
		return starCount;
	}

	public String getPn() {
		return productName;
	}

	public String[] getPsy() {
		return priceArray;
	}

	public String getPsyStr() {
		return psy_str;
	}

	public Double getPt() {
		return starScore;
	}

	public String getPuc() {
		return purchaseCount;
	}

	public String getPvn() {
		return productVersion;
	}

	public String getPwn() {
		return platformName;
	}

	/**
	 * Fields keep their defaults (null, or 0 for pageNum) until this runs, so callers must parse
	 * before reading any getter.
	 */
	public void parse(JSONObject json) throws JSONException {
		starCount = json.isNull("pe") ? "" : json.getString("pe");
		// 空字符串按 0 处理
		if(!json.isNull("pd")&&"".equals(json.get("pd"))){
			pageNum = 0;
		}else{
			// Reached only when pd is absent, null or not an empty string; a non-numeric string
			// such as "abc" still makes getInt throw JSONException, because only the exact empty
			// string is caught above.
			pageNum = json.isNull("pd") ? 0 : json.getInt("pd");
		}
		imageUrl = json.isNull("il") ? "" : json.getString("il");
		// 空字符串按 0 处理
		if(!json.isNull("pt")&&"".equals(json.get("pt"))){
			starScore = 0.0;
		}else{
			// Same guard as for pd: getDouble would throw on an empty string, so that case is set
			// to 0.0 first.
			starScore = json.isNull("pt") ? 0.0 : json.getDouble("pt");
		}
		productName = json.isNull("pn") ? "" : json.getString("pn");
		platformName = json.isNull("pwn") ? "" : json.getString("pwn");
		AppDebugLog.logSystemOut("星星数：" + starCount + "  " + starScore);
		// psy is fetched as a plain Object so that its runtime type decides the branch below; null
		// here covers both an absent key and a JSON null.
		Object psy_ar = (json.isNull("psy")) ? null : json.get("psy");
		
		if(psy_ar!=null){
			if(psy_ar instanceof JSONArray){
				JSONArray psyAr = json.getJSONArray("psy");
				// 添加产品价格字符串
				priceArray = new String[psyAr.length()];
				int array_length = psyAr.length();
				for (int m = 0; m < array_length; m++) {
					priceArray[m] = psyAr.getString(m);
				}
				// Only the first array element is converted: it is split on commas, so "12,15"
				// gives ["12","15"], and AppContext.converPriceArToString builds psy_str from
				// those pieces; an empty array leaves psy_str unchanged.
				if (array_length > 0) psy_str = AppContext.converPriceArToString(priceArray[0]
						.split(","));
			}else{
				// A string value is stored as is, except the exact text "/￥", which is replaced by
				// an empty string.
				psy_str = json.getString("psy");
				if("/￥".equals(psy_str)){
					psy_str="";
				}
					
			}
			

		}
		// Unlike the other string fields, a missing pvn yields null rather than an empty string,
		// so users of getPvn must check for null.
		productVersion = json.isNull("pvn") ? null : json.getString("pvn");
		purchaseCount = json.isNull("puc") ? "" : json.getString("puc");
	}
	public void setIl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setPd(int pageNum) {
		this.pageNum = pageNum;
	}
	public void setPe(String starCount) {
		this.starCount = starCount;
	}
	public void setPn(String productName) {
		this.productName = productName;
	}
	public void setPsy_str(String psy_str) {
		this.psy_str = psy_str;
	}
	public void setPt(Double starScore) {
		this.starScore = starScore;
	}
}
