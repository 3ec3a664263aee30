package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The DRIVE layouts the presets start from. PresetStore.defaultGridForMode picks each one's grid
 * by ordinal, so the order is fixed.
 */
public enum DriveTemplate {
    STREET_PULL("STREET PULL"),
    DYNO("DYNO"),
    CRUISE("CRUISE"),
    TRACK("TRACK"),
    FOCUS("FOCUS");

    public static final List<DriveTemplate> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final String label;

    DriveTemplate(String label) {
        this.label = label;
    }
}
