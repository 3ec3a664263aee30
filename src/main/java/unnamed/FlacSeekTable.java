package unnamed;

/** A FLAC seek table: for each seek point, its first sample number and its byte offset. */
public final class FlacSeekTable {
    public final long[] pointSampleNumbers;
    public final long[] pointOffsets;

    public FlacSeekTable(long[] pointSampleNumbers, long[] pointOffsets) {
        this.pointSampleNumbers = pointSampleNumbers;
        this.pointOffsets = pointOffsets;
    }
}
