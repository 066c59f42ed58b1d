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
    public void setCallBack(NetRequest$NetRequestCallback callback);

    /**
     * @return 传递给NetResult的TAG
     */
    public Object getDeliverToResultTag();

    /**
     * 设置NetResult的TAG
     * @param tag
     */
    public void setDeliverToResultTag(Object tag);
}
