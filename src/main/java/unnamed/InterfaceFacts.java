/*
 * Value record of an interface class number and whether bulk in and bulk out endpoints exist, with
 * equality, hashing and text over all three fields.
 */
package unnamed;

public final class InterfaceFacts {
    public final int interfaceClass;
    public final boolean hasBulkIn;
    public final boolean hasBulkOut;

    public InterfaceFacts(int interfaceClass, boolean hasBulkIn, boolean hasBulkOut) {
        this.interfaceClass = interfaceClass;
        this.hasBulkIn = hasBulkIn;
        this.hasBulkOut = hasBulkOut;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InterfaceFacts)) return false;
        InterfaceFacts that = (InterfaceFacts) other;
        if (this.interfaceClass != that.interfaceClass) return false;
        if (this.hasBulkIn != that.hasBulkIn) return false;
        return this.hasBulkOut == that.hasBulkOut;
    }

    public int hashCode() {
        int h = Integer.hashCode(this.interfaceClass);
        h = h * 31 + Boolean.hashCode(this.hasBulkIn);
        // For class 255 with in true and out false: 255, then 255 × 31 + 1231 = 9136, then 9136 ×
        // 31 + 1237 = 284453, since Boolean.hashCode gives 1231 for true and 1237 for false.
        h = h * 31 + Boolean.hashCode(this.hasBulkOut);
        return h;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("InterfaceFacts(interfaceClass=").append(this.interfaceClass);
        sb.append(", hasBulkIn=").append(this.hasBulkIn);
        sb.append(", hasBulkOut=").append(this.hasBulkOut).append(')');
        return sb.toString();
    }
}
