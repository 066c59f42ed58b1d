/*
 * A user summary parsed from JSON, where three strings default to "". "isExpert" is read as text:
 * values StringUtils.isEmpty reports as empty, or "null" in any case, give 0. Any other value goes
 * through Integer.parseInt, and isExport is true only for 1.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SampleUserInfo {
    private String ud;
    private String ue;
    private int isExpert = 0;
    String ul;

    public String getUd() {
        return ud;
    }

    public String getUe() {
        return ue;
    }

    public String getUl() {
        return ul;
    }

    public boolean isExport() {
        return isExpert == 1;
    }

    public void parse(JSONObject obj) throws JSONException {
        ud = obj.isNull("ud") ? "" : obj.getString("ud");
        ue = obj.isNull("ue") ? "" : obj.getString("ue");
        ul = obj.isNull("ul") ? "" : obj.getString("ul");
        String isExport = obj.isNull("isExpert") ? "" : obj.getString("isExpert");
        // Text that is not a number, such as "yes", makes parseInt throw NumberFormatException,
        // which is not a JSONException.
        if (!StringUtils.isEmpty(isExport) && !"null".equalsIgnoreCase(isExport)) {
            isExpert = Integer.parseInt(isExport);
        }else{
        	 isExpert = 0;
        }
    }
}
