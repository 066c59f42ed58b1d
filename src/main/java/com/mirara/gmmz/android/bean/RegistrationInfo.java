package com.mirara.gmmz.android.bean;

import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到信息（rd 551 查询，rd 550 签到后返回同样的字段）：今天是否已签到、连续/累计签到天数、
 * 本次签到得到的积分、总积分、签到规则页。
 */
public class RegistrationInfo extends ResultDataBeanBase {

	private String isRegistration;
	private String continuousDays;
	private String totalDays;
	private String integration;
	private String totalIntegration;
	private String ruleUrl;
	private String message;

	@Override
	protected void parseSelf(JSONObject de) throws JSONException {
		isRegistration = getParamtersFromJSON(de, "isRegistration");
		continuousDays = getParamtersFromJSON(de, "continuousDays");
		totalDays = getParamtersFromJSON(de, "totalDays");
		integration = getParamtersFromJSON(de, "integration");
		totalIntegration = getParamtersFromJSON(de, "totalIntegration");
		ruleUrl = getParamtersFromJSON(de, "ruleUrl");
		message = getParamtersFromJSON(de, "message");
	}

	/** 今天已签到 */
	public boolean isRegistered() {
		return "1".equals(isRegistration);
	}

	public String getContinuousDays() {
		return continuousDays;
	}

	public String getTotalDays() {
		return totalDays;
	}

	public String getIntegration() {
		return integration;
	}

	public String getTotalIntegration() {
		return totalIntegration;
	}

	public String getRuleUrl() {
		return ruleUrl;
	}

	public String getMessage() {
		return message;
	}
}
