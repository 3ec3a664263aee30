/*
 * Stand-in for the USB serial driver library's FtdiSerialDriver (com.hoho.android.usbserial, not served by the
 * registry): FTDI USB serial chips (FT232R, FT2232, FT4232, FT232H, FT-X), one port per interface,
 * driven with FTDI's vendor control requests; each bulk-in packet starts with two status bytes
 * that are dropped on read.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FtdiSerialDriver implements UsbSerialDriver {
    public static final int VENDOR_FTDI = 0x0403;
    static final int[] PRODUCT_IDS = {0x6001, 0x6010, 0x6011, 0x6014, 0x6015};

    private final UsbDevice device;
    private final List<UsbSerialPort> ports = new ArrayList<>();

    public FtdiSerialDriver(UsbDevice device) {
        this.device = device;
        int count = Math.max(1, device.getInterfaceCount());
        for (int i = 0; i < count; i++) {
            ports.add(new FtdiSerialPort(device, i));
        }
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return ports;
    }

    public class FtdiSerialPort extends CommonUsbSerialPort {
        private static final int REQTYPE_HOST_TO_DEVICE = 0x40;
        private static final int SIO_RESET = 0;
        private static final int SIO_MODEM_CTRL = 1;
        private static final int SIO_SET_BAUD_RATE = 3;
        private static final int SIO_SET_DATA = 4;
        private static final int SIO_SET_LATENCY_TIMER = 9;
        private static final int RESET_ALL = 0;
        private static final int RESET_PURGE_RX = 1;
        private static final int RESET_PURGE_TX = 2;
        private static final int STATUS_LENGTH = 2;
        private static final int TIMEOUT_MS = 5000;

        private UsbInterface usbInterface;

        FtdiSerialPort(UsbDevice device, int portNumber) {
            super(device, portNumber);
        }

        @Override
        public UsbSerialDriver getDriver() {
            return FtdiSerialDriver.this;
        }

        /** The interface index the chip expects in wIndex: 1 for port A, 2 for B, ... */
        private int channel() {
            return portNumber + 1;
        }

        private void control(int request, int value, int index) throws IOException {
            requireOpen();
            int rc = connection.controlTransfer(REQTYPE_HOST_TO_DEVICE, request, value, index, null, 0, TIMEOUT_MS);
            if (rc != 0) {
                throw new IOException("ControlTransfer " + request + " failed: " + rc);
            }
        }

        @Override
        protected void openInt(UsbDeviceConnection connection) throws IOException {
            usbInterface = device.getInterface(portNumber);
            if (!connection.claimInterface(usbInterface, true)) {
                throw new IOException("Could not claim interface " + portNumber);
            }
            for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(i);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    readEndpoint = endpoint;
                } else {
                    writeEndpoint = endpoint;
                }
            }
            control(SIO_RESET, RESET_ALL, channel());
        }

        @Override
        protected void closeInt() {
            if (usbInterface != null) {
                connection.releaseInterface(usbInterface);
                usbInterface = null;
            }
        }

        @Override
        public int read(byte[] dest, int timeoutMillis) throws IOException {
            requireOpen();
            int packetSize = Math.max(STATUS_LENGTH + 1, readEndpoint.getMaxPacketSize());
            int payload = packetSize - STATUS_LENGTH;
            int packets = Math.max(1, (dest.length + payload - 1) / payload);
            byte[] raw = new byte[packets * packetSize];
            int n = connection.bulkTransfer(readEndpoint, raw, raw.length, timeoutMillis);
            if (n <= STATUS_LENGTH) {
                return 0;
            }
            int out = 0;
            for (int p = 0; p < n; p += packetSize) {
                int length = Math.min(packetSize, n - p) - STATUS_LENGTH;
                if (length > 0) {
                    length = Math.min(length, dest.length - out);
                    System.arraycopy(raw, p + STATUS_LENGTH, dest, out, length);
                    out += length;
                }
            }
            return out;
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            if (baudRate <= 0) {
                throw new IllegalArgumentException("Invalid baud rate: " + baudRate);
            }
            setBaudRate(baudRate);
            // By the time this check runs, the baud rate has already been sent to the chip. Every
            // value other than 7 and 8 gets UnsupportedOperationException here, while the library
            // throws that only for 5 and 6 and IllegalArgumentException for the rest.
            if (dataBits < 7 || dataBits > 8) {
                throw new UnsupportedOperationException("Unsupported data bits: " + dataBits);
            }
            if (parity < PARITY_NONE || parity > PARITY_SPACE) {
                throw new IllegalArgumentException("Invalid parity: " + parity);
            }
            int stopCode;
            switch (stopBits) {
                case STOPBITS_1: stopCode = 0; break;
                // This stub sends 1.5 stop bits to the chip as code 1, whereas the library's FTDI
                // port throws UnsupportedOperationException for STOPBITS_1_5.
                case STOPBITS_1_5: stopCode = 1; break;
                case STOPBITS_2: stopCode = 2; break;
                default: throw new IllegalArgumentException("Invalid stop bits: " + stopBits);
            }
            control(SIO_SET_DATA, dataBits | (parity << 8) | (stopCode << 11), channel());
        }

        /** The chip divides a 3 MHz clock by an integer plus eighths, coded in 17 bits. */
        private void setBaudRate(int baudRate) throws IOException {
            int[] fractionCode = {0, 3, 2, 4, 1, 5, 6, 7};
            int eighths = (int) ((3000000L * 8 + baudRate / 2) / baudRate);
            int encoded;
            if (eighths < 8) {
                encoded = 0; // 3 Mbaud
            } else if (eighths < 12) {
                encoded = 1; // 2 Mbaud
            } else {
                encoded = (eighths >> 3) | (fractionCode[eighths & 7] << 14);
            }
            int value = encoded & 0xFFFF;
            int index = encoded >>> 16;
            if (device.getInterfaceCount() > 1) {
                index = (index << 8) | channel();
            }
            control(SIO_SET_BAUD_RATE, value, index);
        }

        public void setLatencyTimer(int latencyTime) throws IOException {
            control(SIO_SET_LATENCY_TIMER, latencyTime & 0xFF, channel());
        }

        @Override
        public void setDTR(boolean value) throws IOException {
            control(SIO_MODEM_CTRL, value ? 0x0101 : 0x0100, channel());
        }

        @Override
        public void setRTS(boolean value) throws IOException {
            control(SIO_MODEM_CTRL, value ? 0x0202 : 0x0200, channel());
        }

        @Override
        public void purgeHwBuffers(boolean purgeWriteBuffers, boolean purgeReadBuffers) throws IOException {
            if (purgeWriteBuffers) {
                control(SIO_RESET, RESET_PURGE_TX, channel());
            }
            if (purgeReadBuffers) {
                control(SIO_RESET, RESET_PURGE_RX, channel());
            }
        }
    }
}
