/*
 * Holds per-track data keyed by int in five SparseArrays, all created empty in the constructor,
 * next to a fixed track id and type. currentSegment and currentTable start null and may be
 * reassigned; the arrays themselves are never replaced.
 */
package unnamed;

import android.util.SparseArray;

public final class SparseSampleTable {
    public final SparseArray chunkOffsets;
    public AssFormat currentSegment;
    public SegmentTable currentTable;
    public final SparseArray firstSamples;
    public final SparseArray keyframeFlags;
    public final SparseArray sampleSizes;
    public final SparseArray timestampsUs;
    public final int trackId;
    public final int trackType;

    public SparseSampleTable(int i, int i2) {
        this.trackId = i;
        this.trackType = i2;
        this.chunkOffsets = new SparseArray<>();
        this.firstSamples = new SparseArray<>();
        this.keyframeFlags = new SparseArray<>();
        this.sampleSizes = new SparseArray<>();
        this.timestampsUs = new SparseArray<>();
    }
}
