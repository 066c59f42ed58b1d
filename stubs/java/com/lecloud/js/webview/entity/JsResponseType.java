// Stand-in for the LeCloud SDK's com.lecloud.js.webview.entity.JsResponseType (not in the first commit,
// not served by any registry).
package com.lecloud.js.webview.entity;

public enum JsResponseType {
	REQUEST, RESPONSE
}
