/*
 * Connect target for a USB device, with two caller-chosen flags. Equality, hash and text all cover
 * the device and both flags, so targets for one device with different flags stay distinct.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.hardware.usb.UsbDevice;

public final class UsbDeviceInfo extends ConnectTarget {
    public final UsbDevice device;
    public final boolean kLineCable;
    public final boolean tryAsTactrix;

    public UsbDeviceInfo(UsbDevice usbDevice, boolean z, boolean z2) {
        // getClass acts as a null check: a null device throws NullPointerException here.
        usbDevice.getClass();
        this.device = usbDevice;
        this.kLineCable = z;
        this.tryAsTactrix = z2;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof UsbDeviceInfo)) {
            return false;
        }
        UsbDeviceInfo other = (UsbDeviceInfo) o;
        if (!Intrinsics.areEqual(device, other.device)) {
            return false;
        }
        if (kLineCable != other.kLineCable) {
            return false;
        }
        return tryAsTactrix == other.tryAsTactrix;
    }

    @Override
    public final int hashCode() {
        int result = HashSupport.hashBoolean(device.hashCode() * 31, 31, kLineCable);
        // Boolean.hashCode yields 1231 or 1237, added without a final multiply.
        return Boolean.hashCode(tryAsTactrix) + result;
    }

    @Override
    public final String toString() {
        // Prints Usb(device=..., kLineCable=..., tryAsTactrix=...), using the prefix Usb rather
        // than the class name.
        return StringBuilderUtil.appendLast(new StringBuilder("Usb(device=").append(device).append(", kLineCable=")
                .append(kLineCable).append(", tryAsTactrix="), tryAsTactrix, ")");
    }
}
