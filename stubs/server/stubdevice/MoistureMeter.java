// Device stand-in (not part of the app): the Bluetooth skin-moisture meter, played over Robolectric's
// Bluetooth shadows. It advertises as "MyService" to the LE scans the app starts, offers one GATT service
// with the data characteristic 00001601-...-00805f9b34fb (read + notify), and sends its values the way the
// real meter does: status codes 0 (touching skin), 2 (measuring), 3 (failed), then the raw reading
// (an unsigned 16-bit value, low byte first) as characteristic notifications.
package stubdevice;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import java.util.List;
import java.util.UUID;

public final class MoistureMeter {
	public static final String NAME = "MyService";
	public static final UUID SERVICE = UUID.fromString("00001600-0000-1000-8000-00805f9b34fb");
	public static final UUID DATA = UUID.fromString("00001601-0000-1000-8000-00805f9b34fb");

	public final String address;
	private final BluetoothDevice device;
	private final BluetoothGattService service;
	private final BluetoothGattCharacteristic data;

	public MoistureMeter(String address) {
		this.address = address;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(NAME);
		service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		data = new BluetoothGattCharacteristic(DATA,
				BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
				BluetoothGattCharacteristic.PERMISSION_READ);
		data.setValue(new byte[] { 0 });
		service.addCharacteristic(data);
	}

	public BluetoothDevice device() {
		return device;
	}

	/** Answers every LE scan that is running now; returns how many scanners saw it. */
	public int advertise() {
		int n = 0;
		for (BluetoothAdapter.LeScanCallback cb : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
			cb.onLeScan(device, -48, new byte[0]);
			n++;
		}
		idle();
		return n;
	}

	/** The GATT client the app opened to this meter, or null while it has not connected. */
	public BluetoothGatt gatt() {
		List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
		return gatts.isEmpty() ? null : gatts.get(gatts.size() - 1);
	}

	/** Accepts the app's pending connection: the app is told it is connected and finds the service. */
	public void acceptConnection() {
		BluetoothGatt gatt = gatt();
		if (gatt == null) {
			throw new IllegalStateException("the app has not asked to connect to the meter");
		}
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).notifyConnection(address);
		idle();
	}

	/** Sends one value (status code or raw reading) as a notification of the data characteristic. */
	public void send(int value) {
		BluetoothGatt gatt = gatt();
		data.setValue(new byte[] { (byte) (value & 0xff), (byte) ((value >> 8) & 0xff) });
		BluetoothGattCallback cb = shadowOf(gatt).getGattCallback();
		cb.onCharacteristicChanged(gatt, data);
		idle();
	}

	/** The meter is switched off. */
	public void powerOff() {
		shadowOf(gatt()).notifyDisconnection(address);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
