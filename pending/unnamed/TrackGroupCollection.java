/*
 * Holds an ordered collection of TrackGroup values. The constructor stores the varargs through
 * ReadOnlyLists.copyOf and records their count. It then reports, without rejecting, every pair of
 * equal groups. getGroup indexes into that list. equals, hashCode and toString all delegate to the
 * list, and the hash is computed on first use and cached.
 */
package unnamed;

public final class TrackGroupCollection {
    public static final TrackGroupCollection EMPTY = new TrackGroupCollection();
    /**
     * Zero means "not computed yet", so a list whose real hash is zero is rehashed on every
     * hashCode call.
     */
    public int hashCodeCache;
    public final ReadOnlyList groups;
    public final int size;

    static {
        MathUtils.requireNonNegative(0);
    }

    public TrackGroupCollection(TrackGroup... trackGroups) {
        this.groups = ReadOnlyLists.copyOf(trackGroups);
        this.size = trackGroups.length;
        // Duplicates are reported but not rejected.
        int i = 0;
        // Compares every pair (i, k) with k > i, so n groups cost n(n-1)/2 equals calls; for 4
        // groups that is 6 comparisons, and each equal pair is reported separately.
        while (i < this.groups.size) {
            int j = i + 1;
            for (int k = j; k < this.groups.size; k++) {
                if (((TrackGroup) this.groups.get(i)).equals(this.groups.get(k))) {
                    AppGlobals.reportError("", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
            i = j;
        }
    }

    public final TrackGroup getGroup(int index) {
        return (TrackGroup) this.groups.get(index);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackGroupCollection.class != obj.getClass()) {
            return false;
        }
        TrackGroupCollection trackGroupArray = (TrackGroupCollection) obj;
        // The cheap size comparison runs first, so the element-wise list comparison runs only for
        // collections of equal length.
        return this.size == trackGroupArray.size && this.groups.equals(trackGroupArray.groups);
    }

    @Override
    public final int hashCode() {
        if (this.hashCodeCache == 0) {
            this.hashCodeCache = this.groups.hashCode();
        }
        return this.hashCodeCache;
    }

    @Override
    public final String toString() {
        return this.groups.toString();
    }
}
