package unnamed;

/**
 * Holds a device's name and address as a value pair; two instances are equal only when both
 * strings are equal.
 */
public final class GoProDeviceInfo {
    public final String name;
    public final String address;

    public GoProDeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof GoProDeviceInfo) {
                GoProDeviceInfo that = (GoProDeviceInfo) other;
                if (this.name.equals(that.name) && this.address.equals(that.address)) {
                    return true;
                }
            }

            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * name hash + address hash, consistent with equals; a null field makes this
        // throw, and a null name on the receiving side makes equals throw too.
        return this.name.hashCode() * 31 + this.address.hashCode();
    }

    @Override
    public final String toString() {
        return "GoProDeviceInfo(name=" + this.name + ", address=" + this.address + ")";
    }
}
