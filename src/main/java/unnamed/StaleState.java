/*
 * Gives an ActiveProfileState for a stale profile that is tied to a device name; equality, hash
 * and text depend only on that name.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StaleState extends ActiveProfileState {
    public final String deviceName;

    public StaleState(String deviceName) {
        super();
        this.deviceName = deviceName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StaleState)) {
            return false;
        }
        StaleState state = (StaleState) other;
        if (!Intrinsics.areEqual(deviceName, state.deviceName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // deviceName is dereferenced, so it must be non-null.
        return deviceName.hashCode();
    }

    @Override
    public final String toString() {
        return Hashing.concat("Stale(deviceName=", deviceName, ")");
    }
}
