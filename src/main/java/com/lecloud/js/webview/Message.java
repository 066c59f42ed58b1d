/*
 * Builds a prompt message from the JSON in url, reading its type, name and method. Type 1 asks for
 * a Java call, type 2 carries a script result, and veryfy accepts only these two types. Both
 * arguments must parse as JSON before any field is set; otherwise type stays 0 and veryfy returns
 * false.
 */
package com.lecloud.js.webview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析Prompt消息类
 */
class Message {

	int type;
	String interfaceName;
	String interfaceMethod;

	private Message() {
	}

	/**
	 * 根据返回结果构建Message
	 */
	static Message obtain(String url, String message) {
		Message msg = new Message();
		try {
			JSONObject jo1 = new JSONObject(url);
			JSONObject jo2 = new JSONObject(message);
			msg.type = jo1.optInt("type");
			msg.interfaceName = jo1.optString("name");
			msg.interfaceMethod = jo1.optString("method");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * 判断消息是不是说明需要去调用java代码
	 */
	boolean isInterface() {
		return type == 1;
	}

	/**
	 * 判断消息是不是说明是js执行的返回结果
	 */
	boolean isResult() {
		return type == 2;
	}

	@Override
	public String toString() {
		return "Message: [type: " + type + " ,name: " + interfaceName
				+ " ,method: " + interfaceMethod + "]";
	}

	boolean veryfy() {
		return isInterface() || isResult();
	}

}
