/*
 * Response bean whose parseSelf fills td and fd from a JSON object.
 */
package com.mirara.gmmz.android.ui.shortpost.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONObject;

public class SendShortPostBean extends ResultDataBeanBase {

    private String td;
    private String fd;

    public String getFd() {
        return fd;
    }

    public String getTd() {
        return td;
    }

    @Override
    protected void parseSelf(JSONObject jsonObject) {
        // A missing key or a JSON null yields an empty string, so after parsing neither getter
        // returns null.
        td = jsonObject.isNull("td")? "" : jsonObject.optString("td");
        fd = jsonObject.isNull("fd")? "" : jsonObject.optString("fd");
    }
}
