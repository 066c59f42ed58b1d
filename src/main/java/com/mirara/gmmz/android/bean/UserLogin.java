/*
 * Holds a login response parsed by parseSelf, where the ee status decides whether the account
 * fields or the error message ibne are kept. getEe is overridden to return this class's own status
 * field, which setEe writes.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONObject;

/**
 * 描述：登录
 * 
 * */

public class UserLogin extends ResultDataBeanBase {
	private String status;
	private String userLevel;// 等级
	private String userEmail;// 邮箱
	private String token;
	private String ibne;// 错误信息
	private String sjsCode;
	private String uage;
	private String userExtra;
	private String userDomain;// 用户域名

	/**
	 * Set only on the success path, to "0" when isFlag is missing; otherwise it stays null.
	 */
	public String isFlag;

	@Override
	public String getEe() {
		return status;
	}

	public String getIbne() {
		return ibne;
	}

	public String getSjs() {
		return sjsCode;
	}

	public String getToken() {
		return token;
	}

	public String getUage() {
		return uage;
	}

	public String getUd() {
		return userDomain;
	}

	public String getUe() {
		return userEmail;
	}

	public String getUl() {
		return userLevel;
	}

	public String getUx() {
		return userExtra;
	}

	@Override
	protected void parseSelf(JSONObject jsonObj) {
		String re = "";
		setEe(jsonObj.isNull("ee") ? "" : jsonObj.optString("ee"));
		re = jsonObj.isNull("ibne") ? "" : jsonObj.optString("ibne");
		// There are three outcomes. If ee is "1" and StringUtils.isEmpty flags ibne, the account
		// fields are filled. If ee is "1" with a non-empty ibne, only ibne is stored. Any other ee
		// stores nothing more, so getIbne still returns null.
		if (getEe().equals("1")) {
			if(StringUtils.isEmpty(re)) {
				// The token comes from the un key, not from a key named token.
				setToken(jsonObj.isNull("un") ? "" : jsonObj.optString("un"));
				setUd(jsonObj.isNull("ud") ? "" : jsonObj
						.optString("ud"));
				setUe(jsonObj.isNull("ue") ? "" : jsonObj.optString("ue"));
				setUl(jsonObj.isNull("ul") ? "" : jsonObj.optString("ul"));
				setUage(jsonObj.isNull("uage") ? "" : jsonObj.optString("uage"));
				setUx(jsonObj.isNull("ux") ? "" : jsonObj.optString("ux"));
				setSjs(jsonObj.isNull("sjs") ? "" : jsonObj.optString("sjs"));
				isFlag=jsonObj.isNull("isFlag") ? "0" : jsonObj.optString("isFlag");
			}else {
				// Reads ibne again; the value equals re, read above.
				setIbne(jsonObj.isNull("ibne") ? "" : jsonObj.optString("ibne"));
			}
		}
		
	}

	public void setEe(String status) {
		this.status = status;
	}

	public void setIbne(String ibne) {
		this.ibne = ibne;
	}

	public void setSjs(String sjsCode) {
		this.sjsCode = sjsCode;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUage(String uage) {
		this.uage = uage;
	}

	public void setUd(String userDomain) {
		this.userDomain = userDomain;
	}

	public void setUe(String userEmail) {
		this.userEmail = userEmail;
	}

	public void setUl(String userLevel) {
		this.userLevel = userLevel;
	}

	public void setUx(String userExtra) {
		this.userExtra = userExtra;
	}

}
