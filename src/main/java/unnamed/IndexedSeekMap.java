package unnamed;

/** Seek map backed by two parallel long indexes. */
public final class IndexedSeekMap implements TimedSource {
    public final LongArray timesUs;
    public final LongArray positions;
    public long durationUs;

    public IndexedSeekMap(long durationUs, long[] times, long[] positions) {
        // Both arrays must have the same length.
        AppUtils.checkArgument(times.length == positions.length);
        int indexSize = positions.length;
        // Prepend a zero entry to both indexes when the first position is above zero.
        if (indexSize > 0 && positions[0] > 0L) {
            // Capacity is one larger to fit the prepended entry. For example, times {10, 20} with
            // positions {100, 200} become {0, 10, 20} and {0, 100, 200}.
            this.timesUs = new LongArray(indexSize + 1);
            this.positions = new LongArray(indexSize + 1);
            this.timesUs.add(0L);
            this.positions.add(0L);
        } else {
            this.timesUs = new LongArray(indexSize);
            this.positions = new LongArray(indexSize);
        }
        this.timesUs.addAll(times);
        this.positions.addAll(positions);
        this.durationUs = durationUs;
    }

    @Override
    public boolean isReady() {
        return positions.size() > 0;
    }

    @Override
    public ValuePair sliceAt(long timeUs) {
        // When positions.size() is 0, both seek points are ConstantSeekPoint.ORIGIN.
        if (positions.size() == 0) {
            ConstantSeekPoint origin = ConstantSeekPoint.ORIGIN;
            return new ValuePair(origin, origin);
        }
        int index = SortedArrays.floorIndex(timesUs, timeUs, true);
        long firstPosition = positions.get(index);
        ConstantSeekPoint first = new ConstantSeekPoint(firstPosition, timesUs.get(index));
        // On an exact match, or at index positions.size() - 1, both seek points are the same. Otherwise
        // the entry at index + 1 is the second point.
        if (timesUs.get(index) == timeUs || index == positions.size() - 1) {
            return new ValuePair(first, first);
        } else {
            return new ValuePair(first, new ConstantSeekPoint(positions.get(index + 1), timesUs.get(index + 1)));
        }
    }

    @Override
    public long nextTick() {
        return durationUs;
    }
}
