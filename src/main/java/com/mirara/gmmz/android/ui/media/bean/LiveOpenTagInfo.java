/*
 * Reads the top-level res and now values of a response as strings, storing an empty string when
 * either key is missing or null.
 */
package com.mirara.gmmz.android.ui.media.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveOpenTagInfo extends ResultDataBeanBase {


    private String now;
    private String res;

    public String getNow() {
        return now;
    }

    public String getRes() {
        return res;
    }

    @Override
    protected void parseSelf(JSONObject jobj) throws JSONException {
        this.res = jobj.isNull("res") ? "" : jobj.getString("res");
        this.now = jobj.isNull("now") ? "" : jobj.getString("now");
    }
}
