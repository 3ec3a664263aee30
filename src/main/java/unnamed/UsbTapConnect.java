/*
 * Deferred connect action for one USB device. get logs a UI-category line with the tap name and
 * the device's vendor and product ids, then asks the host fragment to request USB permission for
 * that device. The three kinds differ only in the label of the log line; each one requests
 * permission the same way and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import android.hardware.usb.UsbDevice;

import java.util.concurrent.ScheduledExecutorService;

public final class UsbTapConnect implements ValueSupplier {
    // Selects the log text: 0 USB, 1 K-line cable, any other value try-as-Tactrix.
    public final int kind;
    public final UsbDevice device;
    public final ConnectFragment host;
    public final String tapName;

    public UsbTapConnect(String str, UsbDevice usbDevice, ConnectFragment connectFragment, int i) {
        this.kind = i;
        this.tapName = str;
        this.device = usbDevice;
        this.host = connectFragment;
    }

    @Override // unnamed.ValueSupplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                String str = this.tapName;
                UsbDevice usbDevice = this.device;
                ConnectFragment connectFragment = this.host;
                ScheduledExecutorService executor = FileLogger.executor;
                LogCategory logCategory = LogCategory.UI;
                // Each id is printed as four upper-case hex digits; for example, vendor 4660 and
                // product 43981 give 1234:ABCD.
                String format = String.format("%04X:%04X", Integer.valueOf(usbDevice.getVendorId()), Integer.valueOf(usbDevice.getProductId()));
                format.getClass();
                FileLogger.log(logCategory, "[CONNECT] USB tap name=" + str + " " + format);
                // Permission is requested only after the line is logged, so the log records the
                // attempt even if the request itself throws.
                connectFragment.requestUsbPermission(usbDevice);
                break;
            case 1:
                String str2 = this.tapName;
                UsbDevice usbDevice2 = this.device;
                ConnectFragment connectFragment2 = this.host;
                ScheduledExecutorService executor2 = FileLogger.executor;
                LogCategory logCategory2 = LogCategory.UI;
                // Same id formatting as the first branch; only the label in the logged text
                // differs.
                String format2 = String.format("%04X:%04X", Integer.valueOf(usbDevice2.getVendorId()), Integer.valueOf(usbDevice2.getProductId()));
                format2.getClass();
                FileLogger.log(logCategory2, "[CONNECT] K-line cable tap name=" + str2 + " " + format2);
                connectFragment2.requestUsbPermission(usbDevice2);
                break;
            default:
                String str3 = this.tapName;
                UsbDevice usbDevice3 = this.device;
                ConnectFragment connectFragment3 = this.host;
                ScheduledExecutorService executor3 = FileLogger.executor;
                LogCategory logCategory3 = LogCategory.UI;
                String format3 = String.format("%04X:%04X", Integer.valueOf(usbDevice3.getVendorId()), Integer.valueOf(usbDevice3.getProductId()));
                format3.getClass();
                FileLogger.log(logCategory3, "[CONNECT] try-as-Tactrix tap name=" + str3 + " " + format3);
                // Every branch ends the same way, so a new kind needs only its own label to behave
                // consistently.
                connectFragment3.requestUsbPermission(usbDevice3);
                break;
        }
        return Unit.INSTANCE;
    }
}
