/*
 * Holds the hot-topic tag list and its version string. A result counts as legitimate only when a
 * version other than "-1" arrived and the "rty" array was present.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 首页心得热门话题 tag信息
 */
public class ProductsChartTagsList extends ResultDataBeanBase {
    /**
     * "-1" marks that no version was received. parseSelf also stores "-1" when "rtvn" is missing
     * or null.
     */
    private String tagVersion = "-1";
    private String[] tagValues;

    @Override
    public boolean checkResultLegitimacy() {
        // For example, rtvn "5" with rty [] gives true, because an empty array is still non-null.
        // A missing "rty" gives false.
        return ((!(this.getRtvn().equals("-1"))) && (this.tagValues != null));
    }

    public String getRtvn() {
        return this.tagVersion;
    }

    public String[] getRty() {
        return this.tagValues;
    }

    @Override
    protected void parseSelf(JSONObject json) throws JSONException {
        this.tagVersion = json.isNull("rtvn") ? "-1" : json.getString("rtvn");
        JSONArray jsonTemp = json.isNull("rty") ? null : json.getJSONArray("rty");
        if (jsonTemp != null) {
            this.tagValues = new String[jsonTemp.length()];
            for (int i = 0; i < jsonTemp.length(); ++i) {
                this.tagValues[i] = jsonTemp.getString(i);
            }
        }
    }
}
