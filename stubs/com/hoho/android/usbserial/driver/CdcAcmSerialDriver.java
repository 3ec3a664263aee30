/*
 * Stand-in for the USB serial driver library's CdcAcmSerialDriver (com.hoho.android.usbserial, not served by the
 * registry): USB CDC-ACM serial devices (AT-command OBD adapters and other class-compliant cables),
 * one port on the data interface, set up with the CDC class requests SET_LINE_CODING and
 * SET_CONTROL_LINE_STATE on the communication interface.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class CdcAcmSerialDriver implements UsbSerialDriver {
    private final UsbDevice device;
    private final CdcAcmSerialPort port;

    public CdcAcmSerialDriver(UsbDevice device) {
        this.device = device;
        this.port = new CdcAcmSerialPort(device, 0);
    }

    /** True when the device has a CDC data interface with bulk endpoints both ways. */
    public static boolean probe(UsbDevice device) {
        return findDataInterface(device) != null;
    }

    static UsbInterface findDataInterface(UsbDevice device) {
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface usbInterface = device.getInterface(i);
            if (usbInterface.getInterfaceClass() != UsbConstants.USB_CLASS_CDC_DATA) {
                continue;
            }
            boolean in = false;
            boolean out = false;
            for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        in = true;
                    } else {
                        out = true;
                    }
                }
            }
            if (in && out) {
                return usbInterface;
            }
        }
        return null;
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }

    public class CdcAcmSerialPort extends CommonUsbSerialPort {
        private static final int USB_RT_ACM = 0x21;
        private static final int SET_LINE_CODING = 0x20;
        private static final int SET_CONTROL_LINE_STATE = 0x22;
        private static final int TIMEOUT_MS = 5000;

        private UsbInterface controlInterface;
        private UsbInterface dataInterface;
        private boolean dtr;
        private boolean rts;

        CdcAcmSerialPort(UsbDevice device, int portNumber) {
            super(device, portNumber);
        }

        /** Lowers DTR and RTS of the port; errors are dropped (the port may be gone). */
        public static void a(CdcAcmSerialPort port) {
            try {
                port.dtr = false;
                port.rts = false;
                port.sendControlLineState();
            } catch (IOException ignored) {
            }
        }

        @Override
        public UsbSerialDriver getDriver() {
            return CdcAcmSerialDriver.this;
        }

        @Override
        protected void openInt(UsbDeviceConnection connection) throws IOException {
            dataInterface = findDataInterface(device);
            if (dataInterface == null) {
                throw new IOException("No CDC data interface");
            }
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface usbInterface = device.getInterface(i);
                if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                    controlInterface = usbInterface;
                    break;
                }
            }
            if (controlInterface != null && !connection.claimInterface(controlInterface, true)) {
                throw new IOException("Could not claim control interface");
            }
            if (!connection.claimInterface(dataInterface, true)) {
                throw new IOException("Could not claim data interface");
            }
            for (int i = 0; i < dataInterface.getEndpointCount(); i++) {
                UsbEndpoint endpoint = dataInterface.getEndpoint(i);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    readEndpoint = endpoint;
                } else {
                    writeEndpoint = endpoint;
                }
            }
        }

        @Override
        protected void closeInt() {
            if (dataInterface != null) {
                connection.releaseInterface(dataInterface);
            }
            if (controlInterface != null) {
                connection.releaseInterface(controlInterface);
            }
            dataInterface = null;
            controlInterface = null;
        }

        private void sendAcmControl(int request, int value, byte[] data) throws IOException {
            requireOpen();
            int index = controlInterface != null ? controlInterface.getId() : 0;
            int length = data == null ? 0 : data.length;
            int rc = connection.controlTransfer(USB_RT_ACM, request, value, index, data, length, TIMEOUT_MS);
            if (rc < 0) {
                throw new IOException("ControlTransfer " + request + " failed: " + rc);
            }
        }

        private void sendControlLineState() throws IOException {
            sendAcmControl(SET_CONTROL_LINE_STATE, (dtr ? 1 : 0) | (rts ? 2 : 0), null);
        }

        @Override
        public int read(byte[] dest, int timeoutMillis) throws IOException {
            requireOpen();
            int n = connection.bulkTransfer(readEndpoint, dest, dest.length, timeoutMillis);
            return Math.max(n, 0);
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            if (baudRate <= 0) {
                throw new IllegalArgumentException("Invalid baud rate: " + baudRate);
            }
            byte stopCode;
            switch (stopBits) {
                case STOPBITS_1: stopCode = 0; break;
                case STOPBITS_1_5: stopCode = 1; break;
                case STOPBITS_2: stopCode = 2; break;
                default: throw new IllegalArgumentException("Invalid stop bits: " + stopBits);
            }
            if (parity < PARITY_NONE || parity > PARITY_SPACE) {
                throw new IllegalArgumentException("Invalid parity: " + parity);
            }
            // dataBits goes into the line coding with no check in this stub, while the library's
            // CDC-ACM port rejects values outside 5 to 8 with IllegalArgumentException.
            byte[] lineCoding = {
                    (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                    stopCode, (byte) parity, (byte) dataBits
            };
            sendAcmControl(SET_LINE_CODING, 0, lineCoding);
        }

        @Override
        public void setDTR(boolean value) throws IOException {
            dtr = value;
            sendControlLineState();
        }

        @Override
        public void setRTS(boolean value) throws IOException {
            rts = value;
            sendControlLineState();
        }

        @Override
        public void purgeHwBuffers(boolean purgeWriteBuffers, boolean purgeReadBuffers) throws IOException {
            // CDC-ACM has no request for this; pending input is drained instead.
            requireOpen();
            // purgeWriteBuffers is ignored here, and reads with a 1 ms timeout repeat until one
            // returns no bytes, whereas the library's CDC-ACM port throws
            // UnsupportedOperationException for a purge.
            if (purgeReadBuffers) {
                byte[] scratch = new byte[Math.max(64, readEndpoint.getMaxPacketSize())];
                while (connection.bulkTransfer(readEndpoint, scratch, scratch.length, 1) > 0) {
                    // drop
                }
            }
        }
    }
}
