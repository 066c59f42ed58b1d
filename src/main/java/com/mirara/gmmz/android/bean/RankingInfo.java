/*
 * Holds a ranking title and url. ParseJson reads only these two and stores "" for missing or null
 * keys. The Horizon_rankingInfo list is set only through setList and is null otherwise.
 */
package com.mirara.gmmz.android.bean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RankingInfo {

    private String title;
    private String url;

    private List<Horizon_rankingInfo> list;

    public void ParseJson(JSONObject json) throws JSONException {
        this.title = json.isNull("title") ? "" : json.getString("title");
        this.url = json.isNull("url") ? "" : json.getString("url");
    }

    public List<Horizon_rankingInfo> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setList(List<Horizon_rankingInfo> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
