/*
 * Receives Bluetooth LE scan results and hands each device to a DeviceFoundTask through
 * runOnUiThread, so the activity's fields are only changed on the UI thread.
 */
package com.mirara.gmmz.android.ui.jifu;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

	final SkinTestActivity activity;
	
	DeviceScanCallback(SkinTestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// rssi and scanRecord are not used; only the device name decides a match.
		activity.runOnUiThread(new DeviceFoundTask(this, device));
	}

}
