/*
 * Holds version update details like Update, but parseSelf reads the JSON directly. Every missing
 * or null key maps to an empty string, so after parsing the getters return non-null values.
 */
package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateVersion extends ResultDataBeanBase {

    private String version;
    private String title;
    private String content;
    private String md5;
    private String az_download;

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getMd5() {
        return md5;
    }

    public String getAz_download() {
        return az_download;
    }

    @Override
    protected void parseSelf(JSONObject jsonObj) throws JSONException {
        version = jsonObj.isNull("version") ? "" : jsonObj.getString("version");
        title = jsonObj.isNull("title") ? "" : jsonObj.getString("title");
        content = jsonObj.isNull("content") ? "" : jsonObj.getString("content");
        // Reads the lowercase key az_download, while Update reads az_downLoad; org.json keys are
        // case-sensitive.
        az_download = jsonObj.isNull("az_download") ? "" : jsonObj
                .getString("az_download");
        md5 = jsonObj.isNull("md5") ? "" : jsonObj.getString("md5");
    }
}
