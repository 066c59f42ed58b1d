/*
 * Implements NetResultFactory by building a new FragmentHomeImageView for each JSON object,
 * filling it through its inherited parseJson and then returning it.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome_ImageView_Parse implements NetResultFactory {

	@Override
	public NetResultParent produce(JSONObject obj) throws JSONException {
		FragmentHomeImageView t = new FragmentHomeImageView();
		t.parseJson(obj);
		return t;
	}

}
