/*
 * Turns a list response into LiveOrPlayBackInfo items, taken from the res array inside the de
 * object and parsed one by one in array order.
 */
package com.mirara.gmmz.android.ui.media.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveOrPlayBack_List extends ResultDataBeanBase {

    private List<LiveOrPlayBackInfo> tey;

    public List<LiveOrPlayBackInfo> getTey() {
        return tey;
    }

    @Override
    protected void parseSelf(JSONObject jobj) throws JSONException {
        // A fresh list is made on every parse, so a missing de or res gives an empty list rather
        // than null or leftovers from an earlier parse. An array element that is not an object
        // makes getJSONObject throw.
        tey = new ArrayList<LiveOrPlayBackInfo>();
        JSONObject dateObjects = jobj.isNull("de") ? null : jobj.getJSONObject("de");

        if (dateObjects != null) {
            JSONArray itemArray = dateObjects.isNull("res") ? null : dateObjects.getJSONArray("res");

            if (itemArray != null) {
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemObject = itemArray.getJSONObject(i);
                    LiveOrPlayBackInfo item = new LiveOrPlayBackInfo();
                    item.parse(itemObject);
                    tey.add(item);
                }
            }
            setTey(tey);
        }

    }

    public void setTey(List<LiveOrPlayBackInfo> tey) {
        this.tey = tey;
    }
}
