/*
 * Immutable pair of a packet's byte size and a timestamp, equal when both fields match.
 */
package unnamed;

public final class PacketInfo {
    public PacketInfo(int n, long l) {
        this.sizeInBytes = n;
        this.timestampNs = l;
    }

    public final int sizeInBytes;
    public final long timestampNs;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PacketInfo) {
            PacketInfo other = (PacketInfo) o;
            if (sizeInBytes == other.sizeInBytes && timestampNs == other.timestampNs) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hash = (sizeInBytes ^ 0xf4243) * 1000003;
        long l = this.timestampNs;
        // The long is folded by XORing its upper 32 bits into the lower ones before combining with
        // the scaled size, so timestamps differing only in high bits still change the hash.
        return (int) (l >>> 32 ^ l) ^ hash;
    }

    @Override
    public final String toString() {
        return "PacketInfo{sizeInBytes=" + sizeInBytes + ", timestampNs=" + timestampNs + "}";
    }
}
