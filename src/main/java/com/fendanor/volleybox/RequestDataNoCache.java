/*
 * Wraps one network request whose URL, post data, cancel tag and result factory are fixed at
 * construction. doRequest passes them, two listener adapters and two optional settings to
 * VolleyUtils.requestNetDataWithoutCache. Parsed results reach the subclass through onSucceed and
 * Volley errors through onFailed, so a subclass supplies only those two callbacks.
 */
package com.fendanor.volleybox;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JSONStringFormat;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

/**
 * 不使用网络缓存请求的封装类
 *
 */
public abstract class RequestDataNoCache {


    private final String mUrl;
    private final String mPostData;
    private final NetResultFactory mFactory;
    /**
     * Null by default. Set it with setDeliverToResultTag before doRequest, because the value is
     * read only when the request is issued.
     */
    private Object mDeliverToResultTag;
    /**
     * Optional result string formatter, also null unless setResultStrFormater runs before
     * doRequest.
     */
    private JSONStringFormat mFormat;
    private final String mCancelTag;

    /**
     * 请求一个数据逻辑类的构造函数
     *
     * @param url 请求的 url
     * @param postData 请求的 post 数据
     * @param factory 返回数据的解析类
     * @param tag 请求的取消标记
     */
    public RequestDataNoCache(String url, String postData, String tag, NetResultFactory factory) {
        super();
        mUrl = url;
        mPostData = postData;
        mCancelTag = tag;
        mFactory = factory;
    }

    /**
     * Builds new listeners on every call, so each doRequest makes a separate VolleyUtils call.
     */
    private void internalDoRequest() {
        RequestDataNoCacheResponseListener listener = new RequestDataNoCacheResponseListener(
                RequestDataNoCache.this);
        RequestDataNoCacheErrorListener errorListener = new RequestDataNoCacheErrorListener(
                RequestDataNoCache.this);
        VolleyUtils.requestNetDataWithoutCache(mUrl, mPostData, mFactory, listener, errorListener,
                mCancelTag, mDeliverToResultTag, mFormat);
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

    /**
     * 设置返回的结果的格式化类
     *
     * @param mFormat the mFormat to set
     */
    public void setResultStrFormater(JSONStringFormat mFormat) {
        this.mFormat = mFormat;
    }

}
