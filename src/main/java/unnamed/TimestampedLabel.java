/*
 * Holds a label and a timestamp as a value. Both fields take part in equals and hashCode.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class TimestampedLabel {
    public final String label;
    public final long timestamp;

    public TimestampedLabel(long timestamp, String label) {
        // A null label throws here, so equals and hashCode never see a null label.
        label.getClass();
        this.label = label;
        this.timestamp = timestamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimestampedLabel)) {
            return false;
        }
        final TimestampedLabel that = (TimestampedLabel) other;
        if (!Intrinsics.areEqual(this.label, that.label)) {
            return false;
        }
        return this.timestamp == that.timestamp;
    }

    @Override
    public final int hashCode() {
        int hash = this.label.hashCode();
        hash *= 31;
        // The hash is label.hashCode() * 31 + Long.hashCode(timestamp), so equal objects hash
        // alike.
        hash += Long.hashCode(this.timestamp);
        return hash;
    }

    @Override
    public final String toString() {
        return "Gear(label=" + this.label + ", timestamp=" + this.timestamp + ")";
    }
}
