/*
 * Immutable state value for a stale sensor. It holds a device label, a time in milliseconds, and
 * the last AFR and lambda readings, either of which may be null. Equality, hashing and text cover
 * all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class StaleSensorState extends LinkState2 {
    public final String deviceLabel;
    public final long sinceMs;
    public final Double lastAfr;
    public final Double lastLambda;
    public StaleSensorState(String deviceLabel, long sinceMs, Double lastAfr, Double lastLambda) {
        this.deviceLabel = deviceLabel;
        this.sinceMs = sinceMs;
        this.lastAfr = lastAfr;
        this.lastLambda = lastLambda;
    }

    public boolean equals(Object other) {
        boolean result = true;
        if (this != other) {
            boolean matches;
            compare: {
                if (other instanceof StaleSensorState) {
                    StaleSensorState that = (StaleSensorState)other;
                    // deviceLabel must be non-null; the two readings are compared with
                    // Intrinsics.areEqual, which treats two nulls as equal.
                    if (this.deviceLabel.equals(that.deviceLabel) && this.sinceMs == ((StaleSensorState)other).sinceMs && Intrinsics.areEqual(this.lastAfr, that.lastAfr) && Intrinsics.areEqual(this.lastLambda, that.lastLambda)) {
                        matches = true;
                        break compare;
                    }
                }

                matches = false;
            }

            if (!matches) {
                result = false;
            }
        }

        return result;
    }

    public int hashCode() {
        int hash = this.deviceLabel.hashCode();
        // The label hash times 31 is combined with sinceMs by PaintFactory.hashWithLong. Each
        // reading then adds its hash, 0 when null, and the running total is multiplied by 31
        // before the lambda hash is added.
        int combined = PaintFactory.hashWithLong(hash * 31, 31, this.sinceMs);
        Double value = this.lastAfr;
        byte zero = 0;
        if (value == null) {
            hash = 0;
        } else {
            hash = value.hashCode();
        }

        value = this.lastLambda;
        int lambdaHash = zero;
        if (value != null) {
            lambdaHash = value.hashCode();
        }

        return (combined + hash) * 31 + lambdaHash;
    }

    public String toString() {
        // Prints as Stale(deviceLabel=..., sinceMs=..., lastAfr=..., lastLambda=...), with null
        // readings shown as null.
        StringBuilder builder = new StringBuilder("Stale(deviceLabel=");
        builder.append(this.deviceLabel);
        builder.append(", sinceMs=");
        builder.append(this.sinceMs);
        builder.append(", lastAfr=");
        builder.append(this.lastAfr);
        builder.append(", lastLambda=");
        builder.append(this.lastLambda);
        builder.append(")");
        return builder.toString();
    }
}
