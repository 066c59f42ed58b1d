// Stand-in for the LeCloud SDK's repackaged xUtils com.lecloud.xutils.http.callback.RequestCallBack (not in
// the first commit, not served by any registry): called on the main thread.
package com.lecloud.xutils.http.callback;

import com.lecloud.xutils.exception.HttpException;
import com.lecloud.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
