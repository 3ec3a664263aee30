/*
 * Stand-in for the USB serial driver library's UsbSerialDriver (com.hoho.android.usbserial, not served by the registry).
 * A driver for one attached USB serial adapter, holding its ports.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

public interface UsbSerialDriver {
    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
