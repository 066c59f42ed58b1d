/*
 * Network result factory for group activities. produce creates a Group_Happiness_List and fills it
 * through the inherited parseJson.
 */
package com.mirara.gmmz.android.bean.ninetime;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子活动解析
 */
public class Group_Happiness_Pars implements NetResultFactory {

	public Group_Happiness_List produce(JSONObject jsonobject) throws JSONException {
		Group_Happiness_List result = new Group_Happiness_List();
		result.parseJson(jsonobject);
		return result;
	}

}
