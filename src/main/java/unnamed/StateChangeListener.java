package unnamed;

/**
 * Told the new state code when a camera state changes.
 */
public interface StateChangeListener {
    void onStateChanged(int state);
}
