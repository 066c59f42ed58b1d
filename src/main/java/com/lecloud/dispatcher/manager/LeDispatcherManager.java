/*
 * Process-wide static holder for the CDE helper. init sets up the config request manager, creates
 * the helper, registers one shared callback and starts the HTTP job manager in the background;
 * destory unregisters and destroys the helper. isInitCDE is the flag play workers read before
 * dispatching; nothing here sets it to true.
 */
package com.lecloud.dispatcher.manager;

import android.content.Context;

import com.lecloud.dispatcher.callback.cde.CDECallBack;
import com.lecloud.dispatcher.cde.CDEHelper;
import com.lecloud.http.LeHttpJobManager;
import com.lecloud.js.config.LeConfigRequestManager;
import com.lecloud.leutils.LeLog;

public class LeDispatcherManager {
    static String TAG = "LeCloud";
    /**
     * 判断CDE是否初始化成功
     */
    public static boolean isInitCDE = false;
    private static CDECallBack mCallback = new LeDispatcherManagerCallBack();
    private static CDEHelper mCdeHelper;

    public static void destory() {
        // Does nothing before init; after it, the same callback instance registered in init is
        // removed.
        if (mCdeHelper != null) {
            LeLog.d(TAG, "destory");
            mCdeHelper.unregisterCallBack(mCallback);
            mCdeHelper.destory();
            isInitCDE = false;
        }
    }

    public static CDEHelper getCDEHelper() {
        return mCdeHelper;
    }

    /**
     * 初始化操作 1. config请求初始化 2. cde初始化 3. 后台启动LeHttpJobManager
     */
    public static void init(Context context) {
        LeLog.d(TAG, "init");
        LeConfigRequestManager.init(context);
        // Calling init again replaces the helper without unregistering the callback from the old
        // one.
        mCdeHelper = CDEHelper.newInstance(context);
        mCdeHelper.registerCallBack(mCallback);
        // LeHttpJobManager 后台启动
        final LeHttpJobManager leHttpJobManager = LeHttpJobManager.getInstance();
        leHttpJobManager.startBackground();
    }
}
