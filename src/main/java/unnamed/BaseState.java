package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * Base of the states a screen element shows (the record button's idle, recording and summary
 * states; the connection states); also small set helpers.
 */
public class BaseState {
    /** A read-only set holding only value. */
    /** The value of the first channel that the snapshot holds, else of the fallback channel, or null. */
    public static Number extractValue(TelemetrySnapshot snapshot, String key, String fallbackKey) {
        Double value = key != null ? snapshot.getValue(key) : null;
        return value != null ? value : fallbackKey != null ? snapshot.getValue(fallbackKey) : null;
    }

    public static Set singleton(Object value) {
        return Collections.singleton(value);
    }

    public static Set setOf(Object value) {
        return Collections.singleton(value);
    }

    public static Set setOfOne(Object value) {
        return Collections.singleton(value);
    }
}
