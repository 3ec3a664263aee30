package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The time window of the samples sent to the watch: a channel's sample counts when it was taken no later
 * than the upper bound (the send time), not before the lower bound (the session's first sample) and at most
 * maxAgeMs before the upper bound.
 */
public final class SampleWindows {
    /** How old a sample may be and still be sent. */
    public static final long MAX_AGE_MS = 2000;

    private SampleWindows() {
    }

    /** The time of channel's sample when it has a value inside the window, else null. */
    public static Long latestSample(TelemetrySnapshot telemetry, String channel, long upperMs, long lowerMs, long maxAgeMs) {
        if (channel == null || telemetry.values.get(channel) == null) {
            return null;
        }
        Long at = telemetry.getSampleTimestamp(channel);
        if (at == null) {
            return null;
        }
        long from = Math.max(lowerMs, upperMs - maxAgeMs);
        return at >= from && at <= upperMs ? at : null;
    }

    /** The snapshot with only the channels whose sample lies in the window (MAX_AGE_MS). */
    public static TelemetrySnapshot window(TelemetrySnapshot telemetry, long upperMs, long lowerMs) {
        LinkedHashMap values = new LinkedHashMap();
        LinkedHashMap units = new LinkedHashMap();
        LinkedHashMap stamps = new LinkedHashMap();
        for (Object o : telemetry.values.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String channel = (String) entry.getKey();
            Long at = latestSample(telemetry, channel, upperMs, lowerMs, MAX_AGE_MS);
            if (at == null) {
                continue;
            }
            values.put(channel, entry.getValue());
            Object unit = telemetry.units.get(channel);
            if (unit != null) {
                units.put(channel, unit);
            }
            stamps.put(channel, at);
        }
        return new TelemetrySnapshot(values, units, telemetry.timestampMillis, stamps);
    }
}
