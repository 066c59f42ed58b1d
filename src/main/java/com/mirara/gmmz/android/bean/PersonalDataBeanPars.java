/*
 * Factory for the profile option tables that can also cache the raw response. Given an Activity,
 * produce writes the whole JSON text to a local file before parsing it into a
 * PersonalDataBeanList.
 */
package com.mirara.gmmz.android.bean;

import android.app.Activity;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料选项表。带 Activity 构造时，先把原始回复存到本地文件 personalDataFile.txt（资料编辑页从那里读）。
 */
public class PersonalDataBeanPars implements NetResultFactory {

	private Activity activity;

	public PersonalDataBeanPars() {
	}

	public PersonalDataBeanPars(Activity activity) {
		this.activity = activity;
	}

	@Override
	public NetResult produce(JSONObject json) throws JSONException {
		// The no-argument constructor leaves activity null, which skips the file write.
		if (activity != null) {
			CommonUtil.savePersonalDataFile(activity, "personalDataFile.txt", json.toString());
		}
		PersonalDataBeanList result = new PersonalDataBeanList();
		result.parseJson(json);
		return result;
	}

}
