/*
 * Sorts a USB device into an AdapterKind from its vendor and product IDs, an override flag, its
 * serial port kind, its product name and its interface list. classify applies these tests in turn
 * and returns the first that decides. findMatchingIndex supplies the last test by looking for an
 * interface with both bulk endpoints. The static ID set and name pattern are shared by every call.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import java.util.ArrayList;
import java.util.Set;

public abstract class AdapterDetector
{
    public static final TextPattern OPEN_PORT_PATTERN;
    /**
     * Vendor IDs that count as candidates only when the port kind has ordinal 2.
     */
    public static final Set KNOWN_IDS;
    
    static {
        KNOWN_IDS = ByteArrayUtils.setOf(new Integer[] { 6790, 4292, 1659, 1240 });
        // Matches "open", "port" and "2" with any whitespace between them, so "openport 2" also
        // matches.
        OPEN_PORT_PATTERN = new TextPattern("open\\s*port\\s*2", 0);
    }
    
    /**
     * The checks run in a fixed order: the vendor and product matches, then the b override, then
     * port kind and product name, then the interface scan. An unexpected port kind throws
     * NoWhenBranchMatchedException.
     */
    public static AdapterKind classify(final DeviceFacts deviceFacts, final boolean b) {
        final InterfaceKind serialPort = deviceFacts.serialPort;
        final int productId = deviceFacts.productId;
        final int vendorId = deviceFacts.vendorId;
        // Both vendor tests need vendor 1027; a product in SupportedUsb.ids wins over the
        // bootloader product 52299.
        if (vendorId == 1027 && SupportedUsb.ids.contains(productId)) {
            return AdapterKind.TACTRIX;
        }
        if (vendorId == 1027 && productId == 52299) {
            return AdapterKind.TACTRIX_BOOTLOADER;
        }
        if (b) {
            return AdapterKind.TACTRIX_COMPATIBLE;
        }
        boolean b2 = false;
        Label_0101: {
            // b2 marks a possible adapter. Ordinal 1 always sets it, ordinal 2 sets it only for a
            // known vendor, and ordinal 0 never does.
            switch (serialPort.ordinal()) {
                default: {
                    throw new NoWhenBranchMatchedException();
                }
                case 2: {
                    b2 = AdapterDetector.KNOWN_IDS.contains(vendorId);
                    break Label_0101;
                }
                case 1: {
                    b2 = true;
                    break Label_0101;
                }
                case 0: {
                    b2 = false;
                    break Label_0101;
                }
            }
        }
        final AdapterKind serial_CABLE = AdapterKind.SERIAL_CABLE;
        if (b2) {
            final String productName = deviceFacts.productName;
            // A candidate whose name is missing or does not match the pattern is a serial cable. A
            // matching name goes on to the interface scan.
            if (((productName == null || !AdapterDetector.OPEN_PORT_PATTERN.matches(productName)) ? 0 : 1) == 0) {
                return serial_CABLE;
            }
        }
        if (findMatchingIndex(deviceFacts.interfaces) != null) {
            return AdapterKind.UNKNOWN_ADAPTER;
        }
        // With no usable interface, any port kind except NONE still counts as a serial cable.
        return (serialPort != InterfaceKind.NONE) ? serial_CABLE : AdapterKind.UNSUPPORTED;
    }

    // Prefers a class 255 interface with both flags set, then any non class 8 one
    public static Integer findMatchingIndex(final ArrayList interfaces) {
        // The result is the boxed index, or null. For example, with interfaces [class 8 with both
        // bulk endpoints, class 255 with bulk in only, class 10 with both], the first pass finds
        // nothing and the second returns 2.
        final int size = interfaces.size();
        int vendorIndex = -1;
        for (int i = 0; i < size; ++i) {
            final InterfaceFacts info = (InterfaceFacts)interfaces.get(i);
            if (info.interfaceClass == 255 && info.hasBulkIn && info.hasBulkOut) {
                vendorIndex = i;
                break;
            }
        }
        if (vendorIndex >= 0) {
            return vendorIndex;
        }
        final int size1 = interfaces.size();
        int otherIndex = -1;
        for (int i = 0; i < size1; ++i) {
            final InterfaceFacts info = (InterfaceFacts)interfaces.get(i);
            if (info.interfaceClass != 8 && info.hasBulkIn && info.hasBulkOut) {
                otherIndex = i;
                break;
            }
        }
        if (otherIndex >= 0) {
            return otherIndex;
        }
        return null;
    }
}
