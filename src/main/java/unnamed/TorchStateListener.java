package unnamed;

/**
 * Told the torch state (on, off) when it changes.
 */
public interface TorchStateListener {
    void onTorchStateChanged(int state);
}
