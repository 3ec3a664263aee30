/*
 * Lazily creates one shared ServiceLocator holding an ObjectStore; getInstance reads the volatile
 * field once into a local and locks only while it is null.
 */
package unnamed;

/**
 * Thread-safe singleton через synchronized double-checked locking.
 */
public final class ServiceLocator extends MathUtil {

    /** Volatile — double-checked locking safe publication. */
    public static volatile ServiceLocator instance;

    public final ObjectStore store = new ObjectStore();

    public static ServiceLocator getInstance() {
        ServiceLocator local = instance;
        if (local == null) {
            synchronized (ServiceLocator.class) {
                // Re-read under the lock because another thread may have created the instance
                // between the first check and acquiring the monitor.
                local = instance;
                if (local == null) {
                    instance = local = new ServiceLocator();
                }
            }
        }
        return local;
    }

}
