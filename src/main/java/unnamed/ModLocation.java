/*
 * Holds an address and a byte array as a value. equals and hashCode use the array's contents, so
 * two instances whose separate arrays hold the same bytes are equal and hash alike.
 */
package unnamed;

import java.util.Arrays;

public final class ModLocation {
    public final int address;
    public final byte[] bytes;

    public ModLocation(byte[] bytes, int address) {
        this.address = address;
        // The array is kept by reference, so changing its bytes later changes the results of
        // equals and hashCode.
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ModLocation) {
                final ModLocation mod = (ModLocation) other;
                if (this.address != mod.address || !Arrays.equals(this.bytes, mod.bytes)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is address * 31 + Arrays.hashCode(bytes). For example, address 2 with a null
        // array gives 62.
        int hash = Integer.hashCode(this.address);
        hash *= 31;
        hash += Arrays.hashCode(this.bytes);
        return hash;
    }

    @Override
    public final String toString() {
        String bytes = Arrays.toString(this.bytes);
        return "DimeModLocation(address=" + this.address + ", bytes=" + bytes + ")";
    }
}
