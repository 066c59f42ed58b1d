/*
 * NetResultFactory that creates a new Nine_Time_Group_New_Topic_List for each response, has it
 * parse itself via parseJson and returns it.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析为 Nine_Time_Group_New_Topic_List
 */
public class Nine_Time_Group_New_Topic_Pars implements NetResultFactory {

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		Nine_Time_Group_New_Topic_List result = new Nine_Time_Group_New_Topic_List();
		result.parseJson(json);
		return result;
	}

}
