package unnamed;

import android.bluetooth.BluetoothDevice;

/**
 * A connect request for a paired Bluetooth adapter. A silent request (the auto-reconnect at start)
 * reports no failure to the user.
 */
public final class BluetoothConnectRequest extends ConnectTarget {
    public final BluetoothDevice device;
    public final boolean silent;

    public BluetoothConnectRequest(BluetoothDevice device, boolean silent) {
        device.getClass();
        this.device = device;
        this.silent = silent;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BluetoothConnectRequest)) {
            return false;
        }
        BluetoothConnectRequest other = (BluetoothConnectRequest) o;
        return device.equals(other.device) && silent == other.silent;
    }

    @Override
    public final int hashCode() {
        return device.hashCode() * 31 + Boolean.hashCode(silent);
    }

    @Override
    public final String toString() {
        return "Bt(device=" + device + ", silent=" + silent + ")";
    }
}
