package unnamed;

/**
 * Declaration order fixes ordinal() and compareTo.
 */
public enum SessionState3 {

    IDLE,
    STARTING,
    ACTIVE,
    STOPPING;

    SessionState3() {}
}
