/*
 * Listens for connectivity changes for as long as the service exists and shows a short toast when
 * the network is lost. mWarned is cleared on each connected report, so repeated disconnected
 * reports give one toast until the network comes back.
 */
package com.mirara.gmmz.android.BroadCastUtils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

/**
 * 看直播期间运行的网络状态服务：网络断开时提示一次，恢复后再次断开时重新提示。
 */
public class MyNetworkStateService extends Service {

    private NetworkBroadcastReceiverHelper mHelper;
    /**
     * Set after a toast and cleared by the next connected callback. It stops repeated disconnected
     * callbacks from toasting again.
     */
    private boolean mWarned;

    @Override
    public void onCreate() {
        super.onCreate();
        mHelper = new NetworkBroadcastReceiverHelper(this, new NetworkBroadcastReceiverHelper.OnNetworkStateChangedListener() {
            @Override
            public void onConnected() {
                mWarned = false;
            }

            @Override
            public void onDisConnected() {
                if (!mWarned) {
                    mWarned = true;
                    Toast.makeText(MyNetworkStateService.this, "网络连接中断，请检查网络连接！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Registration happens once per service instance. Starting the service again only reaches
        // onStartCommand.
        mHelper.register();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Does no work per start. START_NOT_STICKY means the system does not recreate the service
        // after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the receiver does not stay registered after
        // the service is gone.
        mHelper.unregister();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
