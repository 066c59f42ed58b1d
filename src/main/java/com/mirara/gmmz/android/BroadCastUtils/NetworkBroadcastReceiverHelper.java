/*
 * Wraps one connectivity broadcast receiver that calls a listener. On every CONNECTIVITY_ACTION
 * broadcast, it checks isConnected again and calls either onConnected or onDisConnected. The
 * receiver is registered and unregistered on the same stored context, and the two calls must come
 * in that order.
 */
package com.mirara.gmmz.android.BroadCastUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 监听网络连接变化：注册后每次网络状态改变时回调 onConnected / onDisConnected。
 */
public class NetworkBroadcastReceiverHelper {

    /**
     * One of these is called on each broadcast, so the same state can be reported several times in
     * a row.
     */
    public interface OnNetworkStateChangedListener {
        void onConnected();

        void onDisConnected();
    }

    private final Context mContext;
    private final OnNetworkStateChangedListener mListener;
    /**
     * Non-null exactly while registered. register and unregister use it to stay idempotent.
     */
    private BroadcastReceiver mReceiver;

    public NetworkBroadcastReceiverHelper(Context context, OnNetworkStateChangedListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            // A missing ConnectivityManager counts as offline.
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Offline when there is no active network, or when the active one is not connected.
        return info != null && info.isConnected();
    }

    public void register() {
        // A second call while registered does nothing, so there is never more than one receiver.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mListener == null) {
                    return;
                }
                // The intent's extras are ignored. The state is queried when the broadcast is
                // delivered.
                if (isConnected(context)) {
                    mListener.onConnected();
                } else {
                    mListener.onDisConnected();
                }
            }
        };
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Clearing the field lets register be called again later.
            mReceiver = null;
        }
    }
}
