package unnamed;

import android.hardware.usb.UsbDevice;

/** An attached USB device with the kind of adapter it was classified as. */
public final class UsbDeviceEntry {
    public final UsbDevice device;
    public final AdapterKind kind;

    public UsbDeviceEntry(UsbDevice device, AdapterKind kind) {
        this.device = device;
        this.kind = kind;
    }
}
