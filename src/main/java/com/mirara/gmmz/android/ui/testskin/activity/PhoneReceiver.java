package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 看回放时来电或接通电话，暂停回放
 */
public class PhoneReceiver extends BroadcastReceiver {

    private final TestSkinPlayerActivity mActivity;

    public PhoneReceiver(TestSkinPlayerActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)
                || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (mActivity.player != null && mActivity.player.isPlaying()) {
                mActivity.player.pause();
                mActivity.btnPlayUrl.setImageResource(com.mirara.gmmz.android.R.drawable.btn_play_full_screen_selector);
            }
        }
    }
}
