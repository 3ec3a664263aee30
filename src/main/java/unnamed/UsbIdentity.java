package unnamed;

import java.util.Objects;

/**
 * A USB adapter model as the user marked it Tactrix-compatible: vendor id, product id and the
 * product name the device reports (may be null). Equal when all three match.
 */
public final class UsbIdentity {
    public final int vendorId;
    public final int productId;
    public final String productName;

    public UsbIdentity(int vendorId, int productId, String productName) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.productName = productName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UsbIdentity)) {
            return false;
        }
        UsbIdentity that = (UsbIdentity) other;
        return vendorId == that.vendorId && productId == that.productId && Objects.equals(productName, that.productName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(vendorId, productId, productName);
    }

    @Override
    public String toString() {
        return "UsbIdentity(vendorId=" + vendorId + ", productId=" + productId + ", productName=" + productName + ")";
    }
}
