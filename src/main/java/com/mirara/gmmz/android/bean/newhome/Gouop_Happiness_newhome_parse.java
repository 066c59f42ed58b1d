/*
 * Factory that fills a new Group_Hapoiness_newhome_List by calling its parseSelf directly on the
 * response object, rather than an inherited parseJson, and returns it.
 */
package com.mirara.gmmz.android.bean.newhome;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class Gouop_Happiness_newhome_parse implements NetResultFactory {


    @Override
    public Group_Hapoiness_newhome_List produce(JSONObject jsonObject) throws JSONException {
        Group_Hapoiness_newhome_List myGroup_List = new Group_Hapoiness_newhome_List();
        myGroup_List.parseSelf(jsonObject);
        return myGroup_List;
    }
}
