/*
 * Stand-in for the USB serial driver library's UsbSerialProber (com.hoho.android.usbserial, not served by the registry).
 * Finds the driver for an attached device: first by its ids in the probe table, then, for a device
 * that is not listed, by a CDC-ACM interface pair.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {
    private final ProbeTable probeTable;

    public UsbSerialProber(ProbeTable probeTable) {
        this.probeTable = probeTable;
    }

    /** FTDI's own FT232R/FT2232/FT4232/FT232H/FT-X product ids under vendor 0x0403. */
    public static ProbeTable getDefaultProbeTable() {
        ProbeTable table = new ProbeTable();
        for (int productId : FtdiSerialDriver.PRODUCT_IDS) {
            table.addProduct(FtdiSerialDriver.VENDOR_FTDI, productId, FtdiSerialDriver.class);
        }
        return table;
    }

    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber(getDefaultProbeTable());
    }

    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            UsbSerialDriver driver = probeDevice(device);
            if (driver != null) {
                drivers.add(driver);
            }
        }
        return drivers;
    }

    /** The driver for the device, or null when no driver serves it. */
    public UsbSerialDriver probeDevice(UsbDevice device) {
        Class<? extends UsbSerialDriver> driverClass = probeTable.findDriver(device);
        if (driverClass == FtdiSerialDriver.class) {
            return new FtdiSerialDriver(device);
        }
        if (driverClass == CdcAcmSerialDriver.class || (driverClass == null && CdcAcmSerialDriver.probe(device))) {
            return new CdcAcmSerialDriver(device);
        }
        if (driverClass != null) {
            try {
                return driverClass.getConstructor(UsbDevice.class).newInstance(device);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + driverClass.getName(), e);
            }
        }
        return null;
    }
}
