package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What started a pull recording. Stored with the pull as its origin and offered as the pulls
 * library's source filter.
 */
public enum RecordingMode {
    MANUAL("Manual"),
    AUTO_PULL("Auto pull"),
    TIMED_TRIGGER("Timed log"),
    SWITCH_TRIGGER("Defog switch");

    /** Every mode, in declaration order. */
    public static final List<RecordingMode> ALL = Collections.unmodifiableList(Arrays.asList(values()));

    public final String label;

    RecordingMode(String label) {
        this.label = label;
    }
}
