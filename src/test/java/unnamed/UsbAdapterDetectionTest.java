package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** USB connection: an attached device is classed by its ids, serial driver, name and interfaces. */
public class UsbAdapterDetectionTest {

    private static ArrayList<InterfaceFacts> interfaces(InterfaceFacts... facts) {
        return new ArrayList<>(Arrays.asList(facts));
    }

    private static AdapterKind classify(int vid, int pid, InterfaceKind port, String name, boolean tactrixSetting,
            InterfaceFacts... facts) {
        return AdapterDetector.classify(new DeviceFacts(vid, pid, interfaces(facts), port, name), tactrixSetting);
    }

    @Test
    public void openPortCablesAndSerialCablesAreToldApart() {
        assertEquals(AdapterKind.TACTRIX, classify(1027, 0xCC4C, InterfaceKind.CHIP, "Tactrix OpenPort 2.0", false));
        assertEquals(AdapterKind.TACTRIX_BOOTLOADER, classify(1027, 52299, InterfaceKind.NONE, null, false));
        assertEquals(AdapterKind.SERIAL_CABLE, classify(1027, 0x6001, InterfaceKind.CHIP, "FT232R USB UART", false));
    }

    @Test
    public void ruleOrderDecidesBetweenSettingNameDriverAndInterfaces() {
        // The user's "treat as OpenPort" setting wins over everything but the known OpenPort ids.
        assertEquals(AdapterKind.TACTRIX_COMPATIBLE, classify(6790, 0x7523, InterfaceKind.CHIP, "USB Serial", true));
        assertEquals(AdapterKind.TACTRIX_BOOTLOADER, classify(1027, 52299, InterfaceKind.NONE, null, true));
        // A CDC port counts as a serial cable only from a known serial-chip vendor.
        assertEquals(AdapterKind.SERIAL_CABLE, classify(4292, 0xEA60, InterfaceKind.CDC, "CP2102", false));
        assertEquals(AdapterKind.UNKNOWN_ADAPTER, classify(0x1234, 1, InterfaceKind.CDC, "ELM327",
                false, new InterfaceFacts(10, true, true)));
        // A clone named like the OpenPort goes on to the interface scan instead.
        assertEquals(AdapterKind.UNKNOWN_ADAPTER, classify(1027, 0x6001, InterfaceKind.CHIP, "Open Port 2.0",
                false, new InterfaceFacts(255, true, true)));
        assertEquals(AdapterKind.UNSUPPORTED, classify(0x1234, 1, InterfaceKind.NONE, "Keyboard", false,
                new InterfaceFacts(3, true, false)));
    }

    @Test
    public void vendorInterfaceIsPreferredAndMassStorageSkipped() {
        assertEquals(Integer.valueOf(2), AdapterDetector.findMatchingIndex(interfaces(new InterfaceFacts(8, true, true),
                new InterfaceFacts(2, true, true), new InterfaceFacts(255, true, true))));
        assertEquals(Integer.valueOf(1), AdapterDetector.findMatchingIndex(interfaces(new InterfaceFacts(8, true, true),
                new InterfaceFacts(10, true, true), new InterfaceFacts(255, true, false))));
        assertNull(AdapterDetector.findMatchingIndex(interfaces(new InterfaceFacts(8, true, true))));
    }
}
