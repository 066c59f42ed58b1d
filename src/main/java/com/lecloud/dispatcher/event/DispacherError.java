/*
 * Holds one dispatcher or player failure: an integer event code (-1 until set), an optional
 * message, the server's own error code as text, and an HTTP status taken from a VolleyError. The
 * GPC callbacks and play workers build one and pass it to onWorkFail or onPlayError.
 */
package com.lecloud.dispatcher.event;

import com.lecloud.volley.VolleyError;

/**
 * 定义dispatcher模块内部的错误 and player error
 */
public class DispacherError {
	
	/** 错误码 */ 
	private int event = -1;
	/** 错误信息 */ 
	private String errorMs;
	/** http状态码 */ 
	private String httpCode;
	/** 服务端返回的错误码 */ 
	private String errorCode;
    
	/** 构造一个错误 */ 
	public DispacherError(int event) {
		this.event = event;
	} 
	
	/** 构造一个错误 */ 
	public DispacherError(int event, String errorMsg) {
		this.event = event; 
		this.errorMs = errorMsg;
	} 

	public DispacherError(int event, String errCode, String errorMsg) {
		this.event = event;
		this.errorCode = errCode;
		this.errorMs = errorMsg;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMs() {
		return errorMs;
	}

	public int getEvent() {
		return event;
	}

	public String getHttpCode() {
		return httpCode;
	} 
	 
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMs(String errorMs) {
		this.errorMs = errorMs;
	}

	public void setEvent(int event) {
		this.event = event;
	}
	
	/**
	 * Stores the response status as a string, or an empty string when the error or its network
	 * response is null.
	 */
	public void setHttpCode(VolleyError error) {
		this.httpCode = DispatcherEvent.getHttpStatusCode(error);
	}
}
