/*
 * Value object holding the creation and modification times and a timescale, used as a CacheKey.
 * Equality and hashing cover all three fields, so two instances match only when every value is
 * equal.
 */
package unnamed;

public final class Mp4Timestamp implements CacheKey {
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(long j, long j2) {
        this.creationTime = j;
        this.modificationTime = j2;
        // The two-argument form stores -1 as the timescale, so it never equals an instance built
        // with a real timescale.
        this.timescale = -1L;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Mp4Timestamp mp4Timestamp = (Mp4Timestamp) obj;
        if (this.creationTime != mp4Timestamp.creationTime || this.modificationTime != mp4Timestamp.modificationTime || this.timescale != mp4Timestamp.timescale) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The usual 31-multiplier hash seeded with 17 (17 * 31 = 527), mixing the three longs in
        // the same order equals compares them.
        return ((((AppUtils.hashLong(this.creationTime) + 527) * 31) + AppUtils.hashLong(this.modificationTime)) * 31) + AppUtils.hashLong(this.timescale);
    }

    @Override
    public final String toString() {
        return "Mp4Timestamp: creation time=" + this.creationTime + ", modification time=" + this.modificationTime + ", timescale=" + this.timescale;
    }

    public Mp4Timestamp(long j, long j2, long j3) {
        this.creationTime = j;
        this.modificationTime = j2;
        this.timescale = j3;
    }
}
