package unnamed;

/**
 * Declaration order fixes ordinal() and compareTo.
 */
public enum TripRecorderState {

    IDLE,
    STARTING,
    ACTIVE,
    STOPPING;

    TripRecorderState() {}
}
