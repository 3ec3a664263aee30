package unnamed;

import java.util.HashMap;

/**
 * Font requests in flight: for each request key, the callbacks that wait for its TypefaceSpec.
 * Guarded by lock.
 */
public final class TypefaceRequests {
    public static final Object lock = new Object();
    public static final HashMap pending = new HashMap();

    private TypefaceRequests() {
    }
}
