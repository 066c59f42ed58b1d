/*
 * Wraps one network request: URL, post data, cancel tag and result factory are fixed by the
 * constructor, and doRequest sends them with two listener adapters to
 * VolleyUtils.requestDataSkipCache. Parsed results come back through the subclass's onSucceed and
 * Volley errors through its onFailed, so a subclass supplies only those two methods.
 */
package com.fendanor.volleybox;

import com.android.volley.VolleyError;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

/**
 * 跳过缓存请求数据的封装类
 *
 */
public abstract class RequestDataSaveCache {

    private final String mUrl;
    private final String mPostData;
    private final NetResultFactory mFactory;
    /**
     * The only mutable field. Set it with setDeliverToResultTag before doRequest, since it is read
     * when the request is issued.
     */
    private Object mDeliverToResultTag;
    private final String mCancelTag;

    /**
     * 请求一个数据逻辑类的构造函数
     *
     * @param url 请求的 url
     * @param postData 请求的 post 数据
     * @param factory 返回数据的解析类
     * @param tag 请求的取消标记
     */
    public RequestDataSaveCache(String url, String postData, String tag, NetResultFactory factory) {
        super();
        mUrl = url;
        mPostData = postData;
        mCancelTag = tag;
        mFactory = factory;
    }

    /**
     * New listeners are made on each call, so every doRequest produces its own VolleyUtils call.
     */
    private void internalDoRequest() {
        RequestDataSaveCacheResponseListener listener = new RequestDataSaveCacheResponseListener(
                RequestDataSaveCache.this);
        RequestDataSaveCacheErrorListener errorListener = new RequestDataSaveCacheErrorListener(
                RequestDataSaveCache.this);
        VolleyUtils.requestDataSkipCache(mUrl, mPostData, mFactory, listener, errorListener,
                mCancelTag, mDeliverToResultTag);
    }

    public void doRequest() {
        internalDoRequest();
    }

    /**
     * 请求成功返回后调用, 由子类实现
     *
     * @param result
     */
    public abstract void onSucceed(NetResult result);

    public abstract void onFailed(VolleyError error);

    /**
     * 获取请求后要回调的去到的返回结果的标记
     *
     * @return the deliverToResultTag
     */
    public Object getDeliverToResultTag() {
        return mDeliverToResultTag;
    }

    /**
     * 设置请求要回调的去到的返回结果的标记
     *
     * @param deliverToResultTag the deliverToResultTag to set
     */
    public void setDeliverToResultTag(Object deliverToResultTag) {
        this.mDeliverToResultTag = deliverToResultTag;
    }

}
