/*
 * Generic operation reply parsed from status and message, and also its own NetResultFactory.
 * isStatusOk and isStatusFail test for "1" and "0"; both are false for any other value.
 */
package com.mirara.gmmz.android.bean;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.mirara.gmmz.android.ResultDataBeanBase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用操作结果：status 为 "1" 时操作成功、"0" 时失败，message 为服务器给出的提示。
 * 调用方也直接把它当作解析器传给请求，produce 每次返回一个新解析的对象。
 */
public class AppCommStatusResult extends ResultDataBeanBase implements NetResultFactory {

	private String status;
	private String message;

	public boolean isStatusOk() {
		return "1".equals(status);
	}

	/** status "0": the server refused the operation; any other value than "1" or "0" is unknown. */
	public boolean isStatusFail() {
		return "0".equals(status);
	}

	public String getMessage() {
		return message;
	}

	@Override
	protected void parseSelf(JSONObject json) throws JSONException {
		// A missing status becomes "", so both isStatusOk and isStatusFail return false.
		status = json.isNull("status") ? "" : json.getString("status");
		message = json.isNull("message") ? "" : json.getString("message");
	}

	@Override
	public NetResult produce(JSONObject data) throws JSONException {
		AppCommStatusResult result = new AppCommStatusResult();
		result.parseJson(data);
		return result;
	}
}
