/*
 * Turns NetRequest's untyped callbacks into typed ones. On success the NetResult becomes both the
 * data and the raw result; on failure every cause becomes ERROR_REQUEST_FAILED with a fixed
 * message.
 */
package com.fendanor.net;

/**
 * 按结果类型接收的请求回调：成功时把解析出的 NetResult 当作 T 交给 onComplete，
 * 失败时回调 onFailure
 *
 * @param <T> 解析类产出的结果类型
 */
public abstract class ResultCallBack<T> implements NetRequest.NetRequestCallback {

    /** 请求失败时的错误码 */
    public static final int ERROR_REQUEST_FAILED = -1;

    public abstract void onComplete(BaseResult<T> ret);

    public abstract void onFailure(int errCode, String errDesp);

    @SuppressWarnings("unchecked")
    @Override
    public void onSucceed(NetResult netResult) {
        // The cast is unchecked, so it cannot fail here; a response that is not really a T fails
        // only where getData's value is used as a T.
        onComplete(new BaseResult<T>((T) netResult, netResult));
    }

    @Override
    public void onFailed(NetFailedResult failedResult) {
        onFailure(ERROR_REQUEST_FAILED, "网络请求失败");
    }
}
