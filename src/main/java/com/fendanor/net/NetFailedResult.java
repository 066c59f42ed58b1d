package com.fendanor.net;

import android.content.Context;

import com.fendanor.utils.AppException;

/**
 * Failure handed to onFailed. setException must run before either log or toast call.
 */
public interface NetFailedResult {
    /**
     * 请求失败时，打印日志
     *
     * @param tag
     */
    public void logFailInfo(String tag);

    /**
     * 设置异常
     * @param exception
     */
    public void setException(AppException exception);

    /**
     * 请求失败时，吐司
     *
     * @param context
     */
    public void toastFailStr(Context context);
}
