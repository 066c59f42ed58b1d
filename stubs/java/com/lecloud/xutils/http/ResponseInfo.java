// Stand-in for the LeCloud SDK's repackaged xUtils com.lecloud.xutils.http.ResponseInfo (not in the first
// commit, not served by any registry).
package com.lecloud.xutils.http;

public class ResponseInfo<T> {
	public final int statusCode;
	public final T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
