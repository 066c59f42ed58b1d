/*
 * Turns a personal data response into a PersonalDataMessage. When an Activity was supplied, it
 * first writes the raw JSON text through CommonUtil to the file personalDataMessageFile.txt, so
 * the file is written even if parsing then throws.
 */
package com.mirara.gmmz.android.bean;

import android.app.Activity;

import com.fendanor.net.NetResultFactory;
import com.fendanor.net.NetResultParent;
import com.mirara.gmmz.android.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**个人数据 接口*/
public class PersonalDataMessagePars implements NetResultFactory{

	private Activity activity;
	
	/**
	 * Leaves activity null, so produce only parses and saves nothing.
	 */
	public PersonalDataMessagePars() {
	}

	public PersonalDataMessagePars(Activity activity) {
		this.activity = activity;
	}

	@Override
	public NetResultParent produce(JSONObject json) throws JSONException {
		PersonalDataMessage bean = new PersonalDataMessage();
		if(activity != null){
			CommonUtil.savePersonalDataFile(activity, "personalDataMessageFile.txt",json.toString());
		}
		bean.parseJson(json);
		return bean;
	}


}
