/*
 * Stand-in for the USB serial driver library's UsbSerialPort (com.hoho.android.usbserial, not served by the registry).
 * Written from this app's callers: one serial port of a USB adapter, opened over Android's
 * UsbDeviceConnection and driven with bulk and control transfers.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.Closeable;
import java.io.IOException;

public interface UsbSerialPort extends Closeable {
    int DATABITS_8 = 8;
    int STOPBITS_1 = 1;
    int STOPBITS_1_5 = 3;
    int STOPBITS_2 = 2;
    int PARITY_NONE = 0;
    int PARITY_ODD = 1;
    int PARITY_EVEN = 2;
    int PARITY_MARK = 3;
    int PARITY_SPACE = 4;

    UsbSerialDriver getDriver();

    int getPortNumber();

    boolean isOpen();

    /** Claims the port's interface on an opened connection and sets the adapter up. */
    void open(UsbDeviceConnection connection) throws IOException;

    @Override
    void close() throws IOException;

    /** Reads into dest; returns the byte count, 0 on timeout. */
    int read(byte[] dest, int timeoutMillis) throws IOException;

    /** Writes all of src or throws when the adapter does not take it within the timeout. */
    void write(byte[] src, int timeoutMillis) throws IOException;

    /** stopBits: STOPBITS_1, STOPBITS_1_5 or STOPBITS_2; parity: PARITY_NONE ... PARITY_SPACE. */
    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    void setDTR(boolean value) throws IOException;

    void setRTS(boolean value) throws IOException;

    /** Drops what the adapter holds in its receive and/or send buffers. */
    void purgeHwBuffers(boolean purgeWriteBuffers, boolean purgeReadBuffers) throws IOException;
}
