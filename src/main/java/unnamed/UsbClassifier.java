package unnamed;

import android.content.Context;
import android.hardware.usb.UsbDevice;

/**
 * Sorts an attached USB device into an AdapterKind: its ids, interfaces and serial driver (probed
 * with the FTDI products added), and whether the user saved it as Tactrix-compatible.
 */
public final class UsbClassifier {
    public final Context context;
    public final SettingsStore settings;

    public UsbClassifier(Context context, SettingsStore settings) {
        this.context = context;
        this.settings = settings;
    }

    public final AdapterKind classify(UsbDevice device) {
        DeviceFacts facts = SsmProtocol.Companion.describeDevice(device, SsmProtocol.Companion.createProber());
        return AdapterDetector.classify(facts, settings.isTactrixDevice(device));
    }

    /** An adapter the app can connect to: all but the bootloader and unsupported devices. */
    public final boolean isSupported(UsbDevice device) {
        AdapterKind kind = classify(device);
        return kind != AdapterKind.TACTRIX_BOOTLOADER && kind != AdapterKind.UNSUPPORTED;
    }
}
