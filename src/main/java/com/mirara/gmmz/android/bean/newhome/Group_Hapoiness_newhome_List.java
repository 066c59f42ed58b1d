/*
 * Reads the array at de.data of a response into a list of HappinessNew items, one per element, in
 * array order.
 */
package com.mirara.gmmz.android.bean.newhome;

import com.mirara.gmmz.android.ResultDataBeanBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Group_Hapoiness_newhome_List extends ResultDataBeanBase {
    private List<HappinessNew> list;

    public List<HappinessNew> getList() {
        return list;
    }

    /**
     * Each call replaces the list with a fresh empty one, which stays empty if de or data is
     * missing or null, so getList is non-null after parsing. An element that is not a JSON object
     * makes getJSONObject throw JSONException.
     */
    @Override
    protected void parseSelf(JSONObject jsonObject) throws JSONException {
        list = new ArrayList<HappinessNew>();
        JSONObject object = jsonObject.isNull("de") ? null : jsonObject.getJSONObject("de");
        if (object != null) {
            JSONArray jsonArray = object.isNull("data") ? null : object.getJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    HappinessNew myGroup = new HappinessNew();
                    myGroup.parse(obj);
                    list.add(myGroup);
                }
            }
        }
    }

    public void setList(List<HappinessNew> list) {
        this.list = list;
    }

}
