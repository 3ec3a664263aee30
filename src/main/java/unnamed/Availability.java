/*
 * Holds one immutable snapshot of which named buttons can be used, with a separate status and flag
 * for crown keys, and compares by value across all five fields. isButtonAvailable routes each key
 * either to the crown fields or to the general status and the button set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Set;

public final class Availability {

    public final AvailabilityStatus status;

    public final Set buttons;

    public final int connectedWatches;

    public final AvailabilityStatus rotaryStatus;

    public final boolean rotaryAvailable;

    public Availability(AvailabilityStatus status, Set buttons, int connectedWatches,
                        AvailabilityStatus rotaryStatus, boolean rotaryAvailable) {
        // rotaryStatus must not be null; the other arguments are not checked.
        rotaryStatus.getClass();
        this.status = status;
        this.buttons = buttons;
        this.connectedWatches = connectedWatches;
        this.rotaryStatus = rotaryStatus;
        this.rotaryAvailable = rotaryAvailable;
    }

    /**
     * Builds a snapshot with no buttons, no connected watches and no rotary availability, where
     * bit 8 of i chooses the rotary status. Example: i = 8 gives UNKNOWN, and i = 0 gives
     * DISCONNECTED.
     */
    public Availability(AvailabilityStatus connectionState2, int i) {
        this(
                connectionState2,
                java.util.Collections.emptySet(),
                0,
                ((i & 8) != 0) ? AvailabilityStatus.UNKNOWN : AvailabilityStatus.DISCONNECTED,
                false);
    }

    public final boolean isButtonAvailable(String str) {
        str.getClass();
        // Crown keys depend only on the rotary fields. Every other key needs a KNOWN or PARTIAL
        // status and membership in buttons, so any other status reports the key unavailable even
        // when it is in the set.
        if (StateSnapshots.crownKeys.contains(str)) {
            return (this.rotaryStatus == AvailabilityStatus.KNOWN
                    || this.rotaryStatus == AvailabilityStatus.PARTIAL)
                    && this.rotaryAvailable;
        }
        return (this.status == AvailabilityStatus.KNOWN
                || this.status == AvailabilityStatus.PARTIAL)
                && this.buttons.contains(str);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Availability)) return false;
        Availability availability = (Availability) other;
        if (this.status != availability.status) return false;
        if (!Intrinsics.areEqual(this.buttons, availability.buttons)) return false;
        if (this.connectedWatches != availability.connectedWatches) return false;
        if (this.rotaryStatus != availability.rotaryStatus) return false;
        return this.rotaryAvailable == availability.rotaryAvailable;
    }

    @Override
    public final int hashCode() {
        // Combines the same five fields that equals compares, so equal snapshots hash alike.
        return Boolean.hashCode(rotaryAvailable)
                + ((this.rotaryStatus.hashCode()
                                + PaintFactory.mixHash(
                                        (this.buttons.hashCode() + (status.hashCode() * 31))
                                                * 31,
                                        31, this.connectedWatches))
                        * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Availability(status=");
        sb.append(status);
        sb.append(", buttons=");
        sb.append(buttons);
        sb.append(", connectedWatches=");
        sb.append(connectedWatches);
        sb.append(", rotaryStatus=");
        sb.append(rotaryStatus);
        sb.append(", rotaryAvailable=");
        return PaintFactory.appendAndClose(sb, rotaryAvailable, ")");
    }
}
