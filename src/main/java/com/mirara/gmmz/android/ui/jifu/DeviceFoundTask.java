/*
 * Runs on the UI thread for one scanned device, and only for a device named "MyService" it stores
 * that device on the activity and sends message 10 to connectHandler to bind or connect.
 */
package com.mirara.gmmz.android.ui.jifu;

import android.bluetooth.BluetoothDevice;

class DeviceFoundTask implements Runnable {
	final DeviceScanCallback scanCallback;
	final BluetoothDevice device;
	
	DeviceFoundTask(DeviceScanCallback scanCallback, BluetoothDevice device) {
		this.scanCallback = scanCallback;
		this.device = device;
	}
	
	@Override
	public void run() {
		// getName() can return null for a device with no advertised name; the constant-first
		// equals then yields false, so such devices are skipped.
		if ("MyService".equals(device.getName())) {
			scanCallback.activity.mLeDevice = device;
			scanCallback.activity.connectHandler.sendEmptyMessage(10);
		}
	}
};
