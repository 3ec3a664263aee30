/*
 * Lifecycle states declared in ordinal order, from DESTROYED to RESUMED.
 */
package unnamed;

public enum LifecycleState2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
