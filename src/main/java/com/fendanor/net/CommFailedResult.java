/*
 * Holds the AppException given to setException and reports it either as an error log under the
 * caller's tag or as a toast.
 */
package com.fendanor.net;

import android.content.Context;

import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.AppException;

public class CommFailedResult implements NetFailedResult {

    private AppException mException;

    public CommFailedResult() {
    }

    @Override
    public void logFailInfo(String tag) {
        // setException must run first, since mException starts out null.
        AppDebugLog.logError(tag,mException.toString());
    }

    @Override
    public void toastFailStr(Context context) {
        mException.makeToast(context);
    }

    @Override
    public void setException(AppException e) {
        this.mException = e;
    }
}
