/*
 * Describes one serial port on a USB device: the device itself, an optional product name and
 * serial number, the port's index among the device's ports, and whether permission is held.
 * equals, hashCode and toString cover all six fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.hardware.usb.UsbDevice;

public final class UsbSerialDeviceInfo {
    public final UsbDevice device;
    public final String productName;
    public final String serialNumber;
    /**
     * Part of equality, so two ports on the same device compare unequal by index alone.
     */
    public final int portIndex;
    public final int totalPorts;
    /**
     * Also part of equality: the same port before and after permission is granted gives two
     * unequal values.
     */
    public final boolean hasPermission;

    public UsbSerialDeviceInfo(UsbDevice device, String productName, String serialNumber, int portIndex, int totalPorts,
            boolean hasPermission) {
        this.device = device;
        this.productName = productName;
        this.serialNumber = serialNumber;
        this.portIndex = portIndex;
        this.totalPorts = totalPorts;
        this.hasPermission = hasPermission;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UsbSerialDeviceInfo) {
                UsbSerialDeviceInfo info = (UsbSerialDeviceInfo) other;
                // The device is compared with UsbDevice.equals; the two strings may be null, and
                // equals treats two nulls as equal.
                if (device.equals(info.device) && Intrinsics.areEqual(productName, info.productName)
                        && Intrinsics.areEqual(serialNumber, info.serialNumber) && portIndex == info.portIndex
                        && totalPorts == info.totalPorts && hasPermission == info.hasPermission) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Null strings add 0; each field is folded with a multiply by 31, and Boolean.hashCode
        // adds 1231 for true or 1237 for false.
        int i = this.device.hashCode() * 31;
        String productName = this.productName;
        int i1 = (i + (productName == null ? 0 : productName.hashCode())) * 31;
        String serialNumber = this.serialNumber;
        int i2 = (i1 + (serialNumber != null ? serialNumber.hashCode() : 0)) * 31;
        int hash = Hashing.hashCombineInts(portIndex, i2, 31);
        int hash1 = Hashing.hashCombineInts(totalPorts, hash, 31);
        return Boolean.hashCode(hasPermission) + hash1;
    }

    @Override
    public final String toString() {
        return "UsbSerialDeviceInfo(device=" + device + ", productName=" + productName + ", serialNumber=" + serialNumber
                + ", portIndex=" + portIndex + ", totalPorts=" + totalPorts + ", hasPermission=" + hasPermission + ")";
    }
}
