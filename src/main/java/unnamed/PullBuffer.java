package unnamed;

/**
 * The samples of the virtual dyno's current pull (Sample items, oldest first) and the last one
 * added. The PERF screen reads the list as points or buffer, and the last sample as lastPoint or
 * head; all of them are reset together by clear.
 */
public final class PullBuffer {
    public final ListBuffer buffer = new ListBuffer();
    public final ListBuffer points = buffer;
    public Sample head;
    public Sample lastPoint;

    public final void add(Sample sample) {
        buffer.add(sample);
        head = sample;
        lastPoint = sample;
    }

    public final void clear() {
        buffer.clear();
        head = null;
        lastPoint = null;
    }
}
