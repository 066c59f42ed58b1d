/*
 * Reads a title and an ordered array of step strings, and also acts as its own factory: produce
 * builds a fresh instance, fills it via parseJson and returns it, leaving the instance it is
 * called on untouched.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;
import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShiyongLiucheng extends ResultDataBeanBase implements
		NetResultFactory {

	String title;
	String[] steps;

	public String[] getSteps() {
		return steps;
	}
	public String getTitle() {
		return title;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// Both keys are required: a missing title or steps, or a steps value that is not an array,
		// throws JSONException.
		title = json.getString("title");
        JSONArray steps_json=json.getJSONArray("steps");
        int length=steps_json.length();
        steps=new String[length];
        for(int i=0;i<length;i++){
        	steps[i]=steps_json.getString(i);
       	 }
	}

	@Override
	public NetResultParent produce(JSONObject json) throws JSONException {
		ShiyongLiucheng sl=new ShiyongLiucheng();
		sl.parseJson(json);
		return sl;
	}

}
