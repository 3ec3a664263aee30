package unnamed;

/** What a connect request is aimed at: a Bluetooth adapter or a USB adapter. */
public abstract sealed class ConnectTarget permits BluetoothConnectRequest, UsbDeviceInfo {
}
