/*
 * Factory that builds a My_Girl_Friend_My_Topic_List from a network JSON reply through its
 * parseJson and returns it as a NetResultParent.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class My_Girl_Friend_My_Topic_Pars  implements NetResultFactory {
	@Override
	public NetResultParent produce(JSONObject jsonObject) throws JSONException {
		My_Girl_Friend_My_Topic_List list_obj = new My_Girl_Friend_My_Topic_List();
		list_obj.parseJson(jsonObject);
		return list_obj;
	}
}
