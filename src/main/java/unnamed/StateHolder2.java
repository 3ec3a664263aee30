/*
 * Exposes a mutable options object and a current state value.
 */
package unnamed;

public interface StateHolder2 {
    MutableOptions getMutableConfig();

    StateValue getState();
}
