package unnamed;

import java.util.Collections;
import java.util.Map;

/** No resolved values. */
public final class EmptyEntries {
    public static final Map INSTANCE = Collections.emptyMap();

    private EmptyEntries() {
    }
}
