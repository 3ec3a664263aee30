package unnamed;

import java.util.LinkedHashMap;

/** The recording quality levels known to the app, by name, in order from best to worst. */
public final class QualityRegistry {
    public static final LinkedHashMap ENTRIES = new LinkedHashMap();

    static {
        for (Object level : QualityLevel.ALL) {
            ENTRIES.put(String.valueOf(level), level);
        }
    }

    private QualityRegistry() {
    }
}
