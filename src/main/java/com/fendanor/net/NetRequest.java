/*
 * Defines a request that is given a callback, carries a tag for its result and is sent by
 * doRequest; RequestCallBack turns success and failure into after and finish calls.
 */
package com.fendanor.net;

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
        public void onSucceed(NetResult netResult);

        public void onFailed(NetFailedResult failedResult);
    }

    /**
     * 按“开始 / 结果 / 结束”接收的回调：成功时以结果调用 after（tag 为结果带回的标记），
     * 成功或失败最后都调用 finish。before 由发起请求的一方在请求前自行调用。
     */
    public abstract static class RequestCallBack implements NetRequestCallback {
        public abstract void before();

        public abstract <T> void after(T t, String tag);

        public abstract void finish();

        @Override
        public void onSucceed(NetResult netResult) {
            Object tag = netResult.getReqeustDeliveredTag();
            // A null tag passes null to after; otherwise its toString is passed, so an Integer 5
            // arrives as "5".
            after(netResult, tag == null ? null : tag.toString());
            // finish runs after after, so it can clean up once the result has been handled.
            finish();
        }

        @Override
        public void onFailed(NetFailedResult failedResult) {
            // Failures skip after and only call finish, so the failure details are not passed on.
            finish();
        }
    }

    /**
     * RequestCallBack 的空实现，只需覆盖用到的方法
     */
    public abstract static class RequestCallBackAdapter extends RequestCallBack {
        @Override
        public void before() {
        }

        @Override
        public <T> void after(T t, String tag) {
        }

        @Override
        public void finish() {
        }
    }
}
