package unnamed;

/**
 * Kinds of resources released when the camera threads shut down.
 */
public enum ResourceType {
    THREAD,
    EXECUTOR
}
