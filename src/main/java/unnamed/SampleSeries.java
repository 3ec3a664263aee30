package unnamed;

import java.util.ArrayDeque;

/**
 * The decode times of one live channel on the CONNECT screen (ConnectFragment.frameLimiter): its
 * unit, the newest 128 sample times, and the latest one.
 */
public final class SampleSeries {
    public final String unit;
    public final ArrayDeque<Long> timestamps = new ArrayDeque<>();
    public Long lastTimestamp;

    public SampleSeries(String unit) {
        this.unit = unit;
    }
}
