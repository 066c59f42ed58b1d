package com.fendanor.net;

/**
 * 请求的回调方法，处理请求成功和请求失败
 */
public interface NetRequest$NetRequestCallback {
    /**
     * Receives the parsed result on success, or the failure wrapper.
     */
    public void onSucceed(NetResult netResult);

    public void onFailed(NetFailedResult failedResult);
}
