package com.fendanor.net;

/**
 * AbsFragmentListView always calls setCallBack before doRequest.
 */
public interface NetRequest {
    public void doRequest();

    /**
     * 设置回调方法
     * @param callback
     */
    public void setCallBack(NetRequestCallback callback);

    /**
     * @return 传递给NetResult的TAG
     */
    public Object getDeliverToResultTag();

    /**
     * 设置NetResult的TAG
     * @param tag
     */
    public void setDeliverToResultTag(Object tag);

    /**
     * 请求的回调方法，处理请求成功和请求失败
     */
    public interface NetRequestCallback {
        /**
         * Receives the parsed result on success, or the failure wrapper.
         */
        public void onSucceed(NetResult netResult);

        public void onFailed(NetFailedResult failedResult);
    }
}
