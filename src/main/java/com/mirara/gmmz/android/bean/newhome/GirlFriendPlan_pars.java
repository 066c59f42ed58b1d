/*
 * Factory that creates an empty GirlFriendPlan_list, fills it from the given response object
 * through its inherited parseJson, and returns it.
 */
package com.mirara.gmmz.android.bean.newhome;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class GirlFriendPlan_pars implements NetResultFactory {

    @Override
    public GirlFriendPlan_list produce(JSONObject jsonObject) throws JSONException {
        GirlFriendPlan_list myTalk_list = new GirlFriendPlan_list();
        myTalk_list.parseJson(jsonObject);
        return myTalk_list;
    }
}
