package unnamed;

import android.os.SystemClock;

/** A clock. */
public interface TimeSource {
    TimeSource SYSTEM = SystemClock::elapsedRealtime;

    /** Milliseconds since boot. */
    long elapsedRealtime();
}
