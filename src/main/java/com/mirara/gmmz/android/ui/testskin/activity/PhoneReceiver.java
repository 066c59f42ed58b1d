/*
 * Pauses the activity's player when a phone-state broadcast reports ringing or an active call.
 * Every other state, including idle, is ignored, and nothing here resumes playback.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Pauses the replay while a call rings or is taken (PHONE_STATE broadcasts).
 */
public class PhoneReceiver extends BroadcastReceiver {
	private final TestSkinPlayerActivity activity;

	public PhoneReceiver(TestSkinPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		// EXTRA_STATE may be missing; comparing from the constant side makes a null state simply
		// match nothing.
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
			if (activity.player != null) {
				activity.player.pause();
			}
		}
	}
}
