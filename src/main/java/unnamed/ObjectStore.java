package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** The service locator's registry: one object per key, shared by the whole process. */
public final class ObjectStore {
    public final ConcurrentHashMap<Object, Object> objects = new ConcurrentHashMap<>();
}
