package unnamed;

public interface StateHolder2 extends StateSource {
    /**
     * Exposes the current state value of this source.
     */
    StateValue getState();
}
