/*
 * Holds value-typed identification facts for a USB device: its vendor and product ids, its list of
 * interfaces, the kind of serial port and an optional product name. equals, hashCode and toString
 * each cover all five fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DeviceFacts {
    public final int vendorId;
    public final int productId;
    /**
     * Compared with ArrayList.equals, so two lists holding the same interfaces in a different
     * order make the facts unequal.
     */
    public final ArrayList interfaces;
    /**
     * Compared by reference in equals, and dereferenced by hashCode, so it has to be non-null.
     */
    public final InterfaceKind serialPort;
    /**
     * May be null; equals treats two nulls as equal, and hashCode adds 0 for null.
     */
    public final String productName;

    public DeviceFacts(int vendorId, int productId, ArrayList interfaces, InterfaceKind serialPort, String productName) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.interfaces = interfaces;
        this.serialPort = serialPort;
        this.productName = productName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DeviceFacts) {
                DeviceFacts facts = (DeviceFacts) other;
                if (vendorId == facts.vendorId && productId == facts.productId && interfaces.equals(facts.interfaces)
                        && serialPort == facts.serialPort && Intrinsics.areEqual(productName, facts.productName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order, with the running value multiplied by 31 between
        // them, which keeps the hash consistent with equals.
        int i = Integer.hashCode(this.vendorId) * 31;
        int hash = Hashing.hashCombineInts(productId, i, 31);
        int i1 = (interfaces.hashCode() + hash) * 31;
        int i2 = (serialPort.hashCode() + i1) * 31;
        String productName = this.productName;
        return i2 + (productName == null ? 0 : productName.hashCode());
    }

    @Override
    public final String toString() {
        return PaintFactory.appendAndBuild(PaintFactory.startBuilder("DeviceFacts(vendorId=", vendorId, ", productId=", productId, ", interfaces=").append(interfaces)
                .append(", serialPort=").append(serialPort).append(", productName="), productName, ")");
    }
}
