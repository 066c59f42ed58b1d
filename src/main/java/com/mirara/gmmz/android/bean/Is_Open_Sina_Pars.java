/*
 * Creates an Is_Open_Sina, fills it with parseJson on the given JSON, and returns it as the
 * network result.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class Is_Open_Sina_Pars implements NetResultFactory
{

	@Override
	public NetResultParent produce(JSONObject json) throws JSONException
	{
		Is_Open_Sina item = new Is_Open_Sina();
		item.parseJson(json);
		return item;
	}

}
