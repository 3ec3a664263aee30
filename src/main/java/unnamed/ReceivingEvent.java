/*
 * Immutable value carrying one reception update: the device label, wideband protocol, optional AFR
 * and lambda readings, and frame parse status, stamped with the time of construction. equals,
 * hashCode and toString all cover the same six fields, including that timestamp.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Link state while data is being received, with the latest readings. */
public final class ReceivingEvent extends LinkState2 {
    public final String deviceLabel;
    public final WidebandProtocol protocol;
    public final Double afr;
    public final Double lambda;
    public final ParseStatus frameStatus;
    /**
     * Set from the system clock when the object is created, not taken from the caller.
     */
    public final long timestampMillis = System.currentTimeMillis();

    public ReceivingEvent(String str, WidebandProtocol resultCallback, Double d, Double d2, ParseStatus parseStatus) {
        super();
        this.deviceLabel = str;
        this.protocol = resultCallback;
        this.afr = d;
        this.lambda = d2;
        this.frameStatus = parseStatus;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReceivingEvent)) {
            return false;
        }
        ReceivingEvent receivingEvent = (ReceivingEvent) obj;
        // protocol and frameStatus are compared by reference; afr and lambda may be null and are
        // compared with null-aware equality.
        if (!Intrinsics.areEqual(this.deviceLabel, receivingEvent.deviceLabel) || this.protocol != receivingEvent.protocol || !Intrinsics.areEqual(this.afr, receivingEvent.afr) || !Intrinsics.areEqual(this.lambda, receivingEvent.lambda) || this.frameStatus != receivingEvent.frameStatus) {
            return false;
        }
        // Because the timestamp takes part in equality, two events with identical readings created
        // in different milliseconds are not equal.
        return this.timestampMillis == receivingEvent.timestampMillis;
    }

    public final int hashCode() {
        // Combines the fields in declaration order with a multiplier of 31. A null afr or lambda
        // contributes 0, so the hash stays consistent with equals.
        int hashCode = (this.protocol.hashCode() + (this.deviceLabel.hashCode() * 31)) * 31;
        Double d = this.afr;
        int hashCode2 = (hashCode + (d == null ? 0 : d.hashCode())) * 31;
        Double d2 = this.lambda;
        return Long.hashCode(this.timestampMillis) + ((this.frameStatus.hashCode() + ((hashCode2 + (d2 != null ? d2.hashCode() : 0)) * 31)) * 31);
    }

    public final String toString() {
        return "Receiving(deviceLabel=" + this.deviceLabel + ", protocol=" + this.protocol + ", afr=" + this.afr + ", lambda=" + this.lambda + ", frameStatus=" + this.frameStatus + ", timestampMillis=" + this.timestampMillis + ")";
    }
}
