/*
 * Drives BluetoothLeService against the MoistureMeter test device: initialize, connect to its
 * address, let the device accept, then read its data characteristic. Each state change and value
 * is expected as an app broadcast. The broadcasts helper collects these per action from the
 * application's shadow.
 */
package com.mirara.gmmz.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubdevice.MoistureMeter;

/** The meter's link: connect, find the data characteristic, and pass each value on as a broadcast. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {

	private Application app;
	private MoistureMeter meter;
	private BluetoothLeService service;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions on recent Android levels,
		// so granting them first lets the service's adapter calls go ahead.
		shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
		meter = new MoistureMeter("00:11:22:33:44:55");
		service = Robolectric.setupService(BluetoothLeService.class);
	}

	/**
	 * Lists the EXTRA_DATA of every broadcast with this action, in the order sent. A broadcast
	 * without the extra counts as "", so the size still counts every event.
	 */
	private List<String> broadcasts(String action) {
		List<String> out = new ArrayList<String>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(i.getAction())) {
				out.add(i.hasExtra(BluetoothLeService.EXTRA_DATA) ? i.getStringExtra(BluetoothLeService.EXTRA_DATA) : "");
			}
		}
		return out;
	}

	@Test
	public void readingsOfTheMeterAreBroadcastAsText() {
		assertTrue(service.initialize());
		assertTrue(service.connect(meter.address));
		meter.acceptConnection();
		assertEquals(1, broadcasts(BluetoothLeService.ACTION_GATT_CONNECTED).size());
		assertEquals(1, broadcasts(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED).size());

		// The loop keeps the lookup from the last service listed, which is null where that service
		// lacks the characteristic.
		BluetoothGattCharacteristic data = null;
		for (BluetoothGattService s : service.getSupportedGattServices()) {
			data = s.getCharacteristic(MoistureMeter.DATA);
		}
		service.readCharacteristic(data);
		meter.send(2);
		meter.send(300);
		meter.powerOff();

		// The read's answer comes first as "0", then each value the meter sends follows as decimal
		// text; powering off yields exactly one disconnect broadcast.
		assertEquals(List.of("0", "2", "300"), broadcasts(BluetoothLeService.ACTION_DATA_AVAILABLE));
		assertEquals(1, broadcasts(BluetoothLeService.ACTION_GATT_DISCONNECTED).size());
	}

	@Test
	public void nothingIsReadBeforeAConnection() {
		// Before initialize, connect fails and there are no services; after it, a null address is
		// still refused.
		assertFalse(service.connect(meter.address));
		assertEquals(null, service.getSupportedGattServices());
		assertTrue(service.initialize());
		assertFalse(service.connect(null));
	}
}
