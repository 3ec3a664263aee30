package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** The service locator's registry: one object per key, shared by the whole process. */
public final class ObjectStore {
    private final ConcurrentHashMap<Object, Object> objects = new ConcurrentHashMap<>();

    public Object get(Object key) {
        return objects.get(key);
    }

    public void put(Object key, Object value) {
        objects.put(key, value);
    }
}
