// Stand-in for the LeCloud SDK's com.lecloud.base.net.json.ResultJson (not in the first commit, not served
// by any registry): a parsed reply's data.
package com.lecloud.base.net.json;

public class ResultJson<T> {
	private T mData;

	public T getData() {
		return mData;
	}

	public void setData(T data) {
		mData = data;
	}
}
