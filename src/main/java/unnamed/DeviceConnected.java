/*
 * Immutable connected state that carries a device name; two instances are equal exactly when their
 * names are equal, and hashCode and toString come from the name alone.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceConnected extends ActiveProfileState {
    public final String deviceName;

    public DeviceConnected(String deviceName) {
        // Fails fast with a NullPointerException on a null name, so equals and hashCode can rely
        // on it.
        deviceName.getClass();
        this.deviceName = deviceName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceConnected)) {
            return false;
        }
        return Intrinsics.areEqual(this.deviceName, ((DeviceConnected) obj).deviceName);
    }

    @Override
    public final int hashCode() {
        return this.deviceName.hashCode();
    }

    @Override
    public final String toString() {
        return CompatUtil.concatThree("Connected(deviceName=", this.deviceName, ")");
    }
}
