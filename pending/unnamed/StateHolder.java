package unnamed;

/**
 * Implementations expose their current state as one snapshot.
 */
public interface StateHolder {
    /**
     * Gets the current state.
     * @return Current state snapshot
     */
    StateSnapshot getSnapshot();
}
