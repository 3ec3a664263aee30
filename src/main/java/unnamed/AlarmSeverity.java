package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Severity of an alarm. Rules (AlarmRule) use HIGH, MED and LOW, in that declaration order (ordinal 0 is the
 * most severe). The older alarm entries (AlarmEntry, AlarmConfigStore) also use CRITICAL and store the
 * numeric level 0..3.
 */
public enum AlarmSeverity {
    HIGH(2),
    MED(1),
    LOW(0),
    CRITICAL(3);

    /** The alarm entries' name for MED. */
    public static final AlarmSeverity MEDIUM = MED;
    public static final List<AlarmSeverity> entries = Collections.unmodifiableList(Arrays.asList(values()));
    public static final Companion Companion = new Companion();

    public final int level;

    AlarmSeverity(int level) {
        this.level = level;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
