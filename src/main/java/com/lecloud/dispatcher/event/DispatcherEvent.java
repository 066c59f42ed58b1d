/*
 * Static helpers that turn a Volley request failure into text, either the HTTP status alone or a
 * readable summary for logs.
 */
package com.lecloud.dispatcher.event;

import com.lecloud.base.common.LecloudErrorConstant;
import com.lecloud.volley.AuthFailureError;
import com.lecloud.volley.NotFoundError;
import com.lecloud.volley.TimeoutError;
import com.lecloud.volley.VolleyError;

public class DispatcherEvent implements LecloudErrorConstant { 
 
	/** get http request status code
	 * 		
	 * @param error 请求的错误
	 * @return http状态码，没有时为空字符串 */ 
	public static String getHttpStatusCode(VolleyError error) {
		if (error != null && error.networkResponse != null) {
			return String.valueOf(error.networkResponse.statusCode);
		}
		return "";
	}
	
	
	/** 将http请求的错误信息转成文本
	 * 		 
	 * @param error 请求的错误 */
	public static String parseVolleyError(VolleyError error) {
		StringBuilder errorBuilder = new StringBuilder("");
		if (error != null) {
			// At most one type label is added, for a timeout, a 404 or an auth failure; other
			// error types get none. The status and body follow whenever a response exists.
			if (error instanceof TimeoutError) {
				errorBuilder.append("请求超时\n");
			} else if(error instanceof NotFoundError) {
				errorBuilder.append("404\n");
			} else if(error instanceof AuthFailureError) {
				errorBuilder.append("安全认证失败\n");
			} 
			if (error.networkResponse != null) {
				errorBuilder.append("http 状态码：").append(error.networkResponse.statusCode).append(" ");
				try {
					// The body bytes are decoded with the platform default charset, and any
					// exception there is swallowed so the summary is still returned.
					if (error.networkResponse.data != null) 
					errorBuilder.append(new String(error.networkResponse.data));
				} catch (Exception e) { }
			}
		}
		// Example: a 404 with body "x" gives "404\nhttp 状态码：404 x"; a null error gives an empty
		// string.
		return errorBuilder.toString();
	}
}
