package unnamed;

import java.util.ArrayList;

/** The samples of the virtual dyno's current pull (Sample items, oldest first) and the last one added. */
public final class PullBuffer {
    public final ArrayList points = new ArrayList();
    public Sample lastPoint;

    public final void add(Sample sample) {
        points.add(sample);
        lastPoint = sample;
    }
}
