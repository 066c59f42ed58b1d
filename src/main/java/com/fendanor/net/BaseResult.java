/*
 * Immutable pair handed to ResultCallBack.onComplete: the response cast to the callback's type T,
 * and the same response as a NetResult.
 */
package com.fendanor.net;

/**
 * ResultCallBack 收到的结果：data 是解析出的结果（按回调声明的类型），result 是原始的 NetResult
 *
 * @param <T> 结果类型
 */
public class BaseResult<T> {
    private final T data;
    private final NetResult result;

    public BaseResult(T data, NetResult result) {
        this.data = data;
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public NetResult getNetResult() {
        return result;
    }
}
