/*
 * Seek index over a list of chunks described by parallel arrays: byte sizes, byte offsets,
 * durations and start times. Total duration is computed once, in the constructor, from the last
 * chunk. sliceAt looks up the last chunk starting at or before a requested time and returns its
 * start as a seek point. It pairs that point with the next chunk's start when the time falls
 * strictly inside the chunk.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex implements TimedSource
{
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;
    public final int length;
    public final long durationUs;
    
    public ChunkIndex(final int[] sizes, final long[] offsets, final long[] durationsUs, final long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        // The count comes from sizes; the other arrays are indexed with the same range, so they
        // must be at least as long.
        this.length = sizes.length;
        final int length = this.length;
        if (length > 0) {
            final int last = length - 1;
            // End of the last chunk: a chunk starting at 9,000,000 us and lasting 1,000,000 us
            // gives 10,000,000 us. With no chunks the duration is 0.
            this.durationUs = durationsUs[last] + timesUs[last];
        }
        else {
            this.durationUs = 0L;
        }
    }
    
    @Override
    public final boolean isReady() {
        // All chunk data is supplied at construction, so the index is usable at once.
        return true;
    }
    
    /** Returns the chunk at or before the given time and, if it starts earlier, the next chunk too. */
    @Override
    public final ValuePair sliceAt(final long timeUs) {
        final long[] timesUs = this.timesUs;
        final int index = MathUtils.binarySearchFloor(timesUs, timeUs, true);
        final long pointTimeUs = timesUs[index];
        final long[] offsets = this.offsets;
        final ConstantSeekPoint seekPoint = new ConstantSeekPoint(pointTimeUs, offsets[index]);
        // Given times [0, 2000000, 4000000], a search landing on index 1 for time 3000000 yields
        // points 1 and 2. An exact hit, or a hit on the last chunk, returns the same point twice.
        if (pointTimeUs < timeUs && index != this.length - 1) {
            final int next = index + 1;
            return new ValuePair(seekPoint, new ConstantSeekPoint(timesUs[next], offsets[next]));
        }
        return new ValuePair(seekPoint, seekPoint);
    }
    
    @Override
    public final long nextTick() {
        return this.durationUs;
    }
    
    @Override
    public final String toString() {
        return "ChunkIndex(length=" + this.length + ", sizes=" + Arrays.toString(this.sizes) + ", offsets=" + Arrays.toString(this.offsets)
                + ", timeUs=" + Arrays.toString(this.timesUs) + ", durationsUs=" + Arrays.toString(this.durationsUs) + ")";
    }
}
