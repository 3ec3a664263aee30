/*
 * Runs one of several wideband-screen actions from a single supplier, chosen by the kind fixed at
 * construction and applied to the host fragment. The USB case builds a prober that also recognizes
 * extra FTDI product ids and probes every attached device. It expands each matched driver into at
 * least one entry per port, then shows either a toast or a picker dialog whose item handler
 * receives the entry list, the USB manager and the fragment. The other cases read or change
 * fragment state directly.
 */
package unnamed;

import kotlin.Unit;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ecupulse.app.R;
import com.hoho.android.usbserial.driver.FtdiSerialDriver;
import com.hoho.android.usbserial.driver.ProbeTable;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * The wideband screen's actions, chosen by kind. 0 gives the screen's view model, 1 lists USB serial
 * adapters in a picker, 2 disconnects the gauge, 3 and 4 load fonts, and anything else applies
 * custom scaling. Actions that only
 * have side effects return Unit.INSTANCE.
 */
public final class UsbAdapterPicker implements ValueSupplier {
    public final int kind;
    public final WidebandAfrFragment host;

    /**
     * The kind is stored as given; any value outside 0–4 falls through to custom scaling in get.
     */
    public UsbAdapterPicker(WidebandAfrFragment widebandAfrFragment, int i) {
        this.kind = i;
        this.host = widebandAfrFragment;
    }

    @Override
    public final Object get() {
        Unit unitValue = Unit.INSTANCE;
        WidebandAfrFragment widebandAfrFragment = this.host;
        switch (this.kind) {
            case 0:
                // The screen's view model is the app's connection manager.
                return ((com.ecupulse.app.EcuPulseApp) widebandAfrFragment.requireContext().getApplicationContext()).connectionManager();
            case 1:
                // "usb" is the name UsbManager is registered under, so the cast holds.
                Object systemService = widebandAfrFragment.requireContext().getSystemService("usb");
                UsbManager usbManager = (UsbManager) systemService;
                ProbeTable defaultProbeTable = UsbSerialProber.getDefaultProbeTable();
                // 1027 (0x0403) is FTDI's USB vendor id
                Set set = (Set) SupportedUsb.ftdiProductIds;
                // Each extra FTDI product id is added to the default table against
                // FtdiSerialDriver, so probeDevice matches those devices too.
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    defaultProbeTable.addProduct(1027, ((Number) it.next()).intValue(), FtdiSerialDriver.class);
                }
                UsbSerialProber usbSerialProber = new UsbSerialProber(defaultProbeTable);
                ArrayList arrayList = new ArrayList();
                for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
                    // FTDI devices whose product id is on the excluded list are skipped before
                    // probing, so they never reach the picker even if the prober would match them.
                    if (usbDevice.getVendorId() == 1027 && SupportedUsb.excludedProductIds.contains(usbDevice.getProductId())) {
                        continue;
                    }
                    UsbSerialDriver probeDevice = usbSerialProber.probeDevice(usbDevice);
                    // Devices with no matching driver are left out of the list.
                    if (probeDevice != null) {
                        int size = probeDevice.getPorts().size();
                        // A driver reporting zero ports still yields one entry, so every matched
                        // device appears in the picker.
                        if (size < 1) {
                            size = 1;
                        }
                        boolean hasPermission = usbManager.hasPermission(usbDevice);
                        String str = null;
                        // The serial number is read only when permission is already granted, and
                        // any exception leaves it null; the entry is listed either way.
                        if (hasPermission) {
                            try {
                                str = usbDevice.getSerialNumber();
                            } catch (Exception unused) {
                            }
                        }
                        // Example: a driver with two ports yields two entries with portIndex 0 and
                        // 1 and a count of 2, sharing the same name, serial and permission flag.
                        for (int i = 0; i < size; i++) {
                            arrayList.add(new UsbSerialDeviceInfo(usbDevice, usbDevice.getProductName(), str, i, size, hasPermission));
                        }
                    }
                }
                // With nothing found the user gets a long toast and no dialog; both paths return
                // Unit.
                if (arrayList.isEmpty()) {
                    Toast.makeText(widebandAfrFragment.requireContext(), "No USB serial gauge adapter found. Connect it and try again.", Toast.LENGTH_LONG).show();
                } else {
                    ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList, 10));
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        UsbSerialDeviceInfo usbSerialDeviceInfo = (UsbSerialDeviceInfo) it2.next();
                        String str2 = usbSerialDeviceInfo.productName;
                        if (str2 == null) {
                            str2 = "USB serial";
                        }
                        // Labels are built in list order, so dialog item n describes arrayList
                        // entry n; port numbers are one-based, so portIndex 0 of a nameless
                        // adapter reads "USB serial · <device name> · port 1".
                        arrayList2.add(str2 + " · " + usbSerialDeviceInfo.device.getDeviceName() + " · port " + (usbSerialDeviceInfo.portIndex + 1));
                    }
                    String[] strArr = (String[]) arrayList2.toArray(new String[0]);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(widebandAfrFragment.requireContext(), 0).setTitle("USB gauge adapter");
                    alertDialogBuilder.setItems((CharSequence[]) strArr, new DialogActionListener(arrayList, usbManager, widebandAfrFragment, 12));
                    // Cancel has no listener, so it only dismisses the dialog.
                    alertDialogBuilder.setNegativeButton("Cancel", null);
                    alertDialogBuilder.show();
                }
                return unitValue;
            case 2:
                // The pending port is cleared before the gauge link is closed at the user's request.
                widebandAfrFragment.scalingState = null;
                widebandAfrFragment.getViewModel().disconnectSerial(true);
                return unitValue;
            case 3:
                // Returns whatever FontLoader.load gives rather than Unit.
                return FontLoader.load(widebandAfrFragment.requireContext(), R.font.titillium_web);
            case 4:
                return FontLoader.load(widebandAfrFragment.requireContext(), R.font.chivo_mono);
            case 5:
                widebandAfrFragment.applyCustomScaling();
                return unitValue;
            // Kind 5 and every unlisted kind take this same path.
            default:
                widebandAfrFragment.applyCustomScaling();
                return unitValue;
        }
    }
}
