/*
 * Decides whether a post requires purchase: a non-null buyy value marks it as paid and yields the
 * purchase conditions. checkResultLegitimacy reports false when buyy was absent or null.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测帖子是否为付费贴
 */
public class WritCommentBuyCondition extends ResultDataBeanBase {
	private String[] buyy;// 购买条件
	private String vnbuy;// 已购人数
	@Override
	protected void parseSelf(JSONObject jsonObj) throws JSONException {
		// buyy may arrive as a JSON array or as a string holding array text; any other type throws
		// ClassCastException in the cast below.
		Object buyyArray=jsonObj.isNull("buyy")?null: jsonObj.get("buyy");
		if (buyyArray != null) {// 说明是收费帖
			vnbuy=jsonObj.isNull("vnbuy")?"-1": jsonObj.getString("vnbuy");
			if(buyyArray instanceof org.json.JSONArray){
				org.json.JSONArray jsonArray= (JSONArray) buyyArray;
				buyy=new String[jsonArray.length()];
				for (int i = 0; i < jsonArray.length(); i++) {
					buyy[i]=jsonArray.getString(i);
					if (buyy[i].indexOf('\"') < buyy[i].lastIndexOf('\"'))
						buyy[i]=buyy[i].substring(buyy[i].indexOf('\"') + 1, buyy[i].lastIndexOf('\"'));
				}
			}else{
				String string = (String)buyyArray;
				// Assumes text like ["a","b"]. The first character and everything from the last ]
				// are dropped, and the rest is split on commas. Each piece then loses its first
				// character and everything from its last quote, passes through
				// StringUtils.convert, and gets _ and its index appended, so the first entry ends
				// in _0.
				string=string.substring(1, string.lastIndexOf(']'));
				buyy=string.split(",");
				for (int i = 0; i < buyy.length; i++) {
					buyy[i]=buyy[i].substring(1, buyy[i].lastIndexOf('\"'));
					buyy[i]=StringUtils.convert(buyy[i]);
					buyy[i]=buyy[i]+"_"+i;
				}
			}
		}
	}

	@Override
	public boolean checkResultLegitimacy() {
		boolean result = true;
		if (buyy == null) {
			result = false;
		}
		return result;
	}

	public String[] getBuyy() {
		return buyy;
	}

	public String getVnbuy() {
		return vnbuy;
	}



}
