/*
 * Stand-in for the USB serial driver library's CommonUsbSerialPort (com.hoho.android.usbserial, not served by the
 * registry): what the FTDI and CDC-ACM ports share, namely the connection, the bulk endpoints and
 * bulk-transfer writes.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.IOException;

public abstract class CommonUsbSerialPort implements UsbSerialPort {
    protected final UsbDevice device;
    protected final int portNumber;
    protected UsbDeviceConnection connection;
    protected UsbEndpoint readEndpoint;
    protected UsbEndpoint writeEndpoint;

    protected CommonUsbSerialPort(UsbDevice device, int portNumber) {
        this.device = device;
        this.portNumber = portNumber;
    }

    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public int getPortNumber() {
        return portNumber;
    }

    @Override
    public boolean isOpen() {
        return connection != null;
    }

    @Override
    public void open(UsbDeviceConnection connection) throws IOException {
        if (this.connection != null) {
            throw new IOException("Already open");
        }
        if (connection == null) {
            throw new IllegalArgumentException("Connection is null");
        }
        this.connection = connection;
        try {
            openInt(connection);
            if (readEndpoint == null || writeEndpoint == null) {
                throw new IOException("Could not get read & write endpoints");
            }
        } catch (Exception e) {
            this.connection = null;
            readEndpoint = null;
            writeEndpoint = null;
            throw e instanceof IOException ? (IOException) e : new IOException(e.getMessage(), e);
        }
    }

    /** Claims the interfaces, sets readEndpoint and writeEndpoint, and prepares the adapter. */
    protected abstract void openInt(UsbDeviceConnection connection) throws IOException;

    /** Releases what openInt claimed. */
    protected abstract void closeInt();

    @Override
    public void close() throws IOException {
        if (connection == null) {
            throw new IOException("Already closed");
        }
        try {
            closeInt();
        } finally {
            connection.close();
            connection = null;
            readEndpoint = null;
            writeEndpoint = null;
        }
    }

    protected void requireOpen() throws IOException {
        if (connection == null) {
            throw new IOException("Connection closed");
        }
    }

    @Override
    public void write(byte[] src, int timeoutMillis) throws IOException {
        requireOpen();
        long deadline = System.currentTimeMillis() + timeoutMillis;
        int chunkSize = Math.max(1, writeEndpoint.getMaxPacketSize());
        int offset = 0;
        while (offset < src.length) {
            int length = Math.min(src.length - offset, chunkSize);
            byte[] chunk = new byte[length];
            System.arraycopy(src, offset, chunk, 0, length);
            int timeout = timeoutMillis;
            if (timeoutMillis > 0) {
                timeout = (int) (deadline - System.currentTimeMillis());
                if (timeout <= 0) {
                    // This stub throws a plain IOException on timeout, whereas the library throws
                    // SerialTimeoutException, an InterruptedIOException whose bytesTransferred
                    // holds the count already written.
                    throw new IOException("Write timed out after " + offset + " of " + src.length + " bytes");
                }
            }
            int written = connection.bulkTransfer(writeEndpoint, chunk, length, timeout);
            if (written <= 0) {
                throw new IOException("Error writing " + length + " bytes at offset " + offset + " of total " + src.length + ", rc=" + written);
            }
            offset += written;
        }
    }
}
