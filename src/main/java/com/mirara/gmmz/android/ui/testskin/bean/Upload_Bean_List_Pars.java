/*
 * Factory that builds an Upload_Bean_List from a JSON response by calling parseJson on a new
 * instance.
 */
package com.mirara.gmmz.android.ui.testskin.bean;

import android.util.Log;

import com.fendanor.net.NetResultFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class Upload_Bean_List_Pars implements NetResultFactory{

	@Override
	public Upload_Bean_List produce(JSONObject json) throws JSONException {
            // Logs the whole response at debug level before parsing.
            Log.d("tttt",json.toString());
            Upload_Bean_List bean = new Upload_Bean_List();
            bean.parseJson(json);
            return bean;
	}
 
}
