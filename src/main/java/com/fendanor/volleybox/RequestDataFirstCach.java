/*
 * Wraps one network request: the constructor fixes URL, post data, cancel tag and result factory,
 * and doRequest hands them with a pair of listener objects to
 * VolleyUtils.requestNetDataFirstCache. The listeners pass a parsed NetResult to the subclass's
 * onSucceed and a VolleyError to its onFailed, so a subclass supplies only those two methods.
 */
package com.fendanor.volleybox;

import com.android.volley.VolleyError;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;

/**
 * 使用网络缓存最先请求的封装类
 *
 */
public abstract class RequestDataFirstCach {

    private final String mUrl;
    private final String mPostData;
    private final NetResultFactory mFactory;
    /**
     * The only field that can change after construction. Set it with setDeliverToResultTag before
     * doRequest, because its value is read when the request is issued.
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
    public RequestDataFirstCach(String url, String postData, String tag, NetResultFactory factory) {
        super();
        mUrl = url;
        mPostData = postData;
        mCancelTag = tag;
        mFactory = factory;
    }

    /**
     * Each call builds fresh listeners bound to this instance, so calling doRequest twice makes
     * two separate VolleyUtils calls.
     */
    private void internalDoRequest() {
        RequestDataFirstCachResponseListener listener = new RequestDataFirstCachResponseListener(
                RequestDataFirstCach.this);
        RequestDataFirstCachErrorListener errorListener = new RequestDataFirstCachErrorListener(
                RequestDataFirstCach.this);
        VolleyUtils.requestNetDataFirstCache(mUrl, mPostData, mFactory, listener, errorListener,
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
