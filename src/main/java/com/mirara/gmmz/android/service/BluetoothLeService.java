/*
 * A bound service that talks to one BLE device over GATT and reports through broadcasts. The
 * binder hands out the service itself. Callers must call initialize before connect, and both
 * connect and readCharacteristic do nothing without an adapter. Once connected, the GATT callback
 * broadcasts the connection and starts service discovery, then broadcasts when discovery succeeds.
 * The caller then picks a characteristic from getSupportedGattServices and passes it to
 * readCharacteristic. Reads and notifications are decoded by readingOf into decimal text and
 * broadcast under EXTRA_DATA. Unbinding closes the GATT connection.
 */
package com.mirara.gmmz.android.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * 与肌肤水分测试仪的蓝牙连接(GATT)服务: 由 SkinTestActivity 绑定, 连接设备, 发现服务后广播,
 * 把读到/通知来的数值作为文本放进 EXTRA_DATA 广播出去(测试页按 "0"/"2"/"3"/数值 处理).
 */
public class BluetoothLeService extends Service {
	private static final String TAG = BluetoothLeService.class.getSimpleName();

	public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
	public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE";
	public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";

	/**
	 * Writing ENABLE_NOTIFICATION_VALUE to this descriptor is how the Bluetooth standard tells a
	 * peripheral to send notifications for a characteristic.
	 */
	private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

	private BluetoothManager mBluetoothManager;
	private BluetoothAdapter mBluetoothAdapter;
	private String mBluetoothDeviceAddress;
	BluetoothGatt mBluetoothGatt;

	public class LocalBinder extends Binder {
		public BluetoothLeService getService() {
			return BluetoothLeService.this;
		}
	}

	private final IBinder mBinder = new LocalBinder();

	private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				broadcastUpdate(ACTION_GATT_CONNECTED);
				// Discovery starts right after connecting; its result comes back in
				// onServicesDiscovered.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// Other states are ignored, and the GATT object is not closed on disconnect.
				broadcastUpdate(ACTION_GATT_DISCONNECTED);
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
			} else {
				// Failed discovery is only logged, so listeners get no services-discovered
				// broadcast.
				Log.w(TAG, "onServicesDiscovered received: " + status);
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// Failed reads are dropped without any broadcast.
				broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			if (CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
				// Once the notification descriptor is written, the characteristic is read once, so
				// its current value is broadcast before any notification arrives.
				gatt.readCharacteristic(descriptor.getCharacteristic());
			}
		}
	};

	private void broadcastUpdate(String action) {
		sendBroadcast(new Intent(action));
	}

	private void broadcastUpdate(String action, BluetoothGattCharacteristic characteristic) {
		String data = readingOf(characteristic.getValue());
		// Null or empty values produce no broadcast at all.
		if (data == null) {
			return;
		}
		Intent intent = new Intent(action);
		intent.putExtra(EXTRA_DATA, data);
		sendBroadcast(intent);
	}

	/**
	 * 测试仪的一次读数: 1 字节为无符号数, 2 字节及以上取前两字节(低位在前)的无符号数; 以十进制文本给出.
	 */
	static String readingOf(byte[] value) {
		if (value == null || value.length == 0) {
			return null;
		}
		// Masking with 0xff stops sign extension: bytes {0x2C, 0x01} give 44 | 256 = 300, and a
		// single {0xFF} gives 255. Bytes after the second are ignored.
		int v = value[0] & 0xff;
		if (value.length >= 2) {
			v |= (value[1] & 0xff) << 8;
		}
		return String.valueOf(v);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Closing on unbind frees the connection; a later connect builds a new GATT object, since
		// close sets it to null.
		close();
		return super.onUnbind(intent);
	}

	/** 取得 BluetoothAdapter; 失败返回 false. */
	public boolean initialize() {
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				return false;
			}
		}
		// The adapter is fetched again on every call, even when the manager was already cached.
		mBluetoothAdapter = mBluetoothManager.getAdapter();
		return mBluetoothAdapter != null;
	}

	/** 连接地址为 address 的设备; 同一设备已连过时重连. */
	public boolean connect(final String address) {
		if (mBluetoothAdapter == null || address == null) {
			return false;
		}
		// Same address with a live GATT object reconnects it instead of creating another.
		if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
			return mBluetoothGatt.connect();
		}
		final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			return false;
		}
		if (mBluetoothGatt != null) {
			// Any GATT object for another device is closed before being replaced.
			mBluetoothGatt.close();
		}
		// autoConnect is false, so this is a direct connection attempt. True here only means the
		// attempt started; the outcome arrives in onConnectionStateChange.
		mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
		mBluetoothDeviceAddress = address;
		return true;
	}

	public void disconnect() {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		// Disconnecting keeps the GATT object, so connect can reuse it; close is what releases it.
		mBluetoothGatt.disconnect();
	}

	public void close() {
		if (mBluetoothGatt == null) {
			return;
		}
		mBluetoothGatt.close();
		mBluetoothGatt = null;
	}

	/**
	 * 读一次该特征值, 并打开它的通知, 之后测试仪每次的数值都经 onCharacteristicChanged 到达.
	 */
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (mBluetoothAdapter == null || mBluetoothGatt == null) {
			return;
		}
		// This only turns on delivery in the local stack; the descriptor write below asks the
		// device itself to notify.
		mBluetoothGatt.setCharacteristicNotification(characteristic, true);
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
		if (descriptor != null) {
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			// When the write starts, the read waits for onDescriptorWrite. When there is no
			// descriptor or the write cannot start, the read happens right away.
			if (mBluetoothGatt.writeDescriptor(descriptor)) {
				// 写完后在 onDescriptorWrite 中再读一次
				return;
			}
		}
		mBluetoothGatt.readCharacteristic(characteristic);
	}

	public List<BluetoothGattService> getSupportedGattServices() {
		if (mBluetoothGatt == null) {
			return null;
		}
		// Returns null before connect or after close, and the list only holds services after
		// discovery has finished.
		return mBluetoothGatt.getServices();
	}
}
