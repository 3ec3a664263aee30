/*
 * Stand-in for the USB serial driver library's ProbeTable (com.hoho.android.usbserial, not served by the registry).
 * Maps a USB vendor and product id to the driver class that serves the device.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProbeTable {
    private final Map<Long, Class<? extends UsbSerialDriver>> products = new LinkedHashMap<>();

    private static long key(int vendorId, int productId) {
        return ((long) vendorId << 16) | (productId & 0xFFFF);
    }

    public ProbeTable addProduct(int vendorId, int productId, Class<? extends UsbSerialDriver> driverClass) {
        products.put(key(vendorId, productId), driverClass);
        return this;
    }

    /** The driver class listed for the device's ids, or null. */
    public Class<? extends UsbSerialDriver> findDriver(UsbDevice device) {
        return products.get(key(device.getVendorId(), device.getProductId()));
    }
}
