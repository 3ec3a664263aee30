/*
 * ParcelWriter value carrying one int. Two instances are equal exactly when their counts match,
 * and a count of 3 prints as Latched(count=3).
 */
package unnamed;

public final class LatchedCount extends ParcelWriter {
    public final int count;

    public LatchedCount(int count) {
        this.count = count;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LatchedCount) || this.count != ((LatchedCount) obj).count) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    public final String toString() {
        return CompatUtil.concatStringInt("Latched(count=", this.count, ")");
    }
}
