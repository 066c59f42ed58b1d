/*
 * Parses the effect list result: "vnc" becomes versionCode ("" when absent), and each "pfy" object
 * becomes a ProductsGongXiao in array order. The result counts as legitimate only when "pfy" was
 * present, even if it was empty.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsGongXiaoList extends ResultDataBeanBase {
	private List<ProductsGongXiao> gongXiaoItems;
	private String versionCode;

	@Override
	public boolean checkResultLegitimacy() {
		return (gongXiaoItems != null);
	}

	public List<ProductsGongXiao> getPfy() {
		return this.gongXiaoItems;
	}

	public String getVnc() {
		return this.versionCode;
	}

	@Override
	protected void parseSelf(JSONObject jo_result) throws JSONException {
		this.versionCode = (jo_result.isNull("vnc") ? "" : jo_result
				.getString("vnc"));
		JSONArray jsonArray = jo_result.isNull("pfy") ? null : jo_result
				.getJSONArray("pfy");
		if (jsonArray != null) {
			// The list is sized to the array length up front. It stays null when "pfy" is missing,
			// which is the case checkResultLegitimacy rejects.
			this.gongXiaoItems = new ArrayList(jsonArray.length());
			for (int i = 0; i < jsonArray.length(); ++i) {
				ProductsGongXiao pg = new ProductsGongXiao();
				pg.parse(jsonArray.getJSONObject(i));
				this.gongXiaoItems.add(pg);
			}
		}
	}
}
