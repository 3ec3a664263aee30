package unnamed;

import android.hardware.usb.UsbDevice;

import java.util.Comparator;

/** Orders attached USB devices by their device path, so the list keeps a stable order. */
public final class UsbListOrder implements Comparator<UsbDevice> {
    public final int kind;

    public UsbListOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(UsbDevice a, UsbDevice b) {
        return a.getDeviceName().compareTo(b.getDeviceName());
    }
}
