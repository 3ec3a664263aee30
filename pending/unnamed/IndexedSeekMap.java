package unnamed;

/** Seek map backed by two parallel long indexes. */
public final class IndexedSeekMap implements wg2 {
    public final zl timesUs;
    public final zl positions;
    public long durationUs;

    public IndexedSeekMap(long durationUs, long[] times, long[] positions) {
        // Both arrays must have the same length.
        bi1.n(times.length == positions.length);
        int indexSize = positions.length;
        // Prepend a zero entry to both indexes when the first position is above zero.
        if (indexSize > 0 && positions[0] > 0L) {
            // Capacity is one larger to fit the prepended entry. For example, times {10, 20} with
            // positions {100, 200} become {0, 10, 20} and {0, 100, 200}.
            this.timesUs = new zl(indexSize + 1, 5);
            this.positions = new zl(indexSize + 1, 5);
            this.timesUs.b(0L);
            this.positions.b(0L);
        } else {
            this.timesUs = new zl(indexSize, 5);
            this.positions = new zl(indexSize, 5);
        }
        this.timesUs.c(times);
        this.positions.c(positions);
        this.durationUs = durationUs;
    }

    @Override
    public boolean c() {
        return positions.y > 0;
    }

    @Override
    public vg2 e(long timeUs) {
        // When positions.y is 0, both seek points are yg2.c.
        if (positions.y == 0) {
            yg2 origin = yg2.c;
            return new vg2(origin, origin);
        }
        int index = k63.b(positions, timeUs);
        long firstPosition = positions.h(index);
        yg2 first = new yg2(firstPosition, timesUs.h(index));
        // On an exact match, or at index positions.y - 1, both seek points are the same. Otherwise
        // the entry at index + 1 is the second point.
        if (firstPosition == timeUs || index == positions.y - 1) {
            return new vg2(first, first);
        } else {
            return new vg2(first, new yg2(positions.h(index + 1), timesUs.h(index + 1)));
        }
    }

    @Override
    public long g() {
        return durationUs;
    }
}
