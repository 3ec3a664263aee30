/*
 * Immutable value object that bundles a profile state, an optional telemetry snapshot, a sensor
 * config and three long counters. equals and hashCode both use all six fields, so two payloads
 * match only when every field agrees. toString labels the value as PendingTelemetry.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PendingPayload {
    public final ActiveProfileState state;
    public final TelemetrySnapshot snapshot;
    public final SensorConfig context;
    public final long boundaryMillis;
    public final long epoch;
    public final long offerSequence;

    public PendingPayload(ActiveProfileState state, TelemetrySnapshot snapshot, SensorConfig context, long boundaryMillis, long epoch, long offerSequence) {
        // getClass() fails fast with a NullPointerException if state or context is null; snapshot
        // alone may be null.
        state.getClass();
        context.getClass();
        this.state = state;
        this.snapshot = snapshot;
        this.context = context;
        this.boundaryMillis = boundaryMillis;
        this.epoch = epoch;
        this.offerSequence = offerSequence;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingPayload)) {
            return false;
        }
        PendingPayload that = (PendingPayload) other;
        if (!Intrinsics.areEqual(this.state, that.state)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.snapshot, that.snapshot)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.context, that.context)) {
            return false;
        }
        if (this.boundaryMillis != that.boundaryMillis) {
            return false;
        }
        if (this.epoch != that.epoch) {
            return false;
        }
        // offerSequence is the last field checked, so two payloads that differ only in it are
        // still unequal.
        return this.offerSequence == that.offerSequence;
    }

    @Override
    public final int hashCode() {
        int result = this.state.hashCode() * 31;
        TelemetrySnapshot snapshotItem = this.snapshot;
        // A null snapshot contributes 0, which stays consistent with equals, where two null
        // snapshots compare equal.
        int withSnapshot = (result + (snapshotItem == null ? 0 : snapshotItem.hashCode())) * 31;

        SensorConfig contextItem = this.context;
        int withContext = (withSnapshot + contextItem.hashCode()) * 31;

        // Each long is folded in with multiplier 31, in the same order that equals compares the
        // fields.
        int withBoundary = PaintFactory.hashCombineLong(withContext, 31, boundaryMillis);

        int withEpoch = PaintFactory.hashCombineLong(withBoundary, 31, epoch);

        // offerSequence is added last, with no further multiply.
        return Long.hashCode(offerSequence) + withEpoch;
    }

    @Override
    public final String toString() {
        return "PendingTelemetry(state=" + this.state + ", snapshot=" + this.snapshot + ", context=" + this.context + ", boundaryMillis=" + this.boundaryMillis + ", epoch=" + this.epoch + ", offerSequence=" + this.offerSequence + ")";
    }
}
