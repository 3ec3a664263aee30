/*
 * Immutable pairing of an Ack with an until long, compared by value: two entries are equal when
 * their acks are equal and their until values match, and hashCode adds Long.hashCode(until) to
 * ack.hashCode() times 31.
 */
package unnamed;

public final class AckEntry {
    public final Ack ack;

    public final long until;

    public AckEntry(Ack ack, long until) {
        this.ack = ack;
        this.until = until;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AckEntry)) {
            return false;
        }
        AckEntry other = (AckEntry) obj;
        return this.ack.equals(other.ack) && this.until == other.until;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.until) + (this.ack.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Entry(ack=" + this.ack + ", until=" + this.until + ")";
    }
}
