/*
 * Provides one shared monitor object, lock, for callers to synchronize on.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class LockHolder {
    public final Object lock = new Object();

    public LockHolder() {
        new LinkedHashMap();
        new LinkedHashSet();
    }
}
