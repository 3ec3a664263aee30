/*
 * Seek map over two index-aligned arrays: sample times in microseconds and their positions.
 * getPositionForTime looks up an index in positions and returns the time at that same index, while
 * sliceAt looks up an index in times and pairs that entry with the next one when needed. The
 * remaining methods return values fixed at construction.
 */
package unnamed;

public final class TimeSeekMap implements PlaybackClock {
    public final long durationUs;
    public final long endUs;
    public final int segmentCount;
    public final long[] timesUs;
    public final long[] positions;

    public TimeSeekMap(long[] timesUs, long[] positions, long durationUs, long startUs, long endUs) {
        this.timesUs = timesUs;
        this.positions = positions;
        this.durationUs = durationUs;
        this.endUs = endUs;
        // The span endUs - startUs is divided by durationUs through MathUtils.safeDivideLong.
        this.segmentCount = MathUtils.safeDivideLong(endUs - startUs, durationUs);
    }

    @Override // unnamed.PlaybackClock
    public long getPositionUs() {
        return this.endUs;
    }

    @Override // unnamed.PlaybackClock
    public boolean isReady() {
        return true;
    }

    @Override // unnamed.PlaybackClock
    public long getPositionForTime(long position) {
        // Both arrays must stay the same length and in matching order, because the index found in
        // positions is used to read timesUs.
        return this.timesUs[SortedArrays.floorIndex(this.positions, position, true)];
    }

    @Override // unnamed.PlaybackClock
    public ValuePair sliceAt(long timeUs) {
        long[] times = this.timesUs;
        int index = SortedArrays.floorIndex(times, timeUs, true);
        long pointTime = times[index];
        long[] positions = this.positions;
        ConstantSeekPoint point = new ConstantSeekPoint(pointTime, positions[index]);
        // The next entry is paired only when the found entry lies strictly before timeUs and is
        // not the last; for example, with times {0, 1000, 2000}, timeUs 1500 and index 1, the
        // slice holds the entries at 1000 and 2000.
        if (pointTime < timeUs && index != times.length - 1) {
            int next = index + 1;
            return new ValuePair(point, new ConstantSeekPoint(times[next], positions[next]));
        }
        // An exact hit, or the last entry, gives a slice whose two ends are the same point.
        return new ValuePair(point, point);
    }

    @Override // unnamed.PlaybackClock
    public int getPlayState() {
        return this.segmentCount;
    }

    @Override // unnamed.PlaybackClock
    public long nextTick() {
        return this.durationUs;
    }
}
