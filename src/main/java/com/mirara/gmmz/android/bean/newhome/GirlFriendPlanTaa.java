/*
 * Holds one plan tip read from a JSON object whose short keys td, te, tl, ntl and tt map to the
 * five string fields. The getters and setters are named after those keys rather than after the
 * fields.
 */
package com.mirara.gmmz.android.bean.newhome;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:女友计划实体类
 */
public class GirlFriendPlanTaa {
    private String tipDetail;
    private String tipExtra;
    private String tagLine;
    /**
     * GirlFriendPlan_list gives an entry view type 0 when this value is non-empty and 1 otherwise.
     */
    private String newTagLine;
    private String tipTitle;

    public String getNtl() {
        return newTagLine;
    }
    public String getTd() {
        return tipDetail;
    }
    public String getTe() {
        return tipExtra;
    }
    public String getTl() {
        return tagLine;
    }
    public String getTt() {
        return tipTitle;
    }
    /**
     * Missing or null keys become empty strings, so after a parse no getter returns null.
     */
    public void parse(JSONObject jsonObject) throws JSONException {
        tipDetail=jsonObject.isNull("td")?"":jsonObject.getString("td");
        tipExtra=jsonObject.isNull("te")?"":jsonObject.getString("te");
        tagLine=jsonObject.isNull("tl")?"":jsonObject.getString("tl");
        newTagLine=jsonObject.isNull("ntl")?"":jsonObject.getString("ntl");
        tipTitle=jsonObject.isNull("tt")?"":jsonObject.getString("tt");
    }
    public void setNtl(String ntl) {
        this.newTagLine = ntl;
    }
    public void setTd(String td) {
        this.tipDetail = td;
    }
    public void setTe(String te) {
        this.tipExtra = te;
    }
    public void setTl(String tl) {
        this.tagLine = tl;
    }
    public void setTt(String tt) {
        this.tipTitle = tt;
    }

}
