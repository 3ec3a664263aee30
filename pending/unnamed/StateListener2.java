package unnamed;

/** Listener whose callbacks all default to doing nothing. */
public interface StateListener2 {

    default void onUpdate(StateEvent event) {}

    default void onStart() {}

    default void onStop() {}

    default void onReset() {}

    /**
     * Interface fields are implicitly public, static and final, so NO_OP is one shared instance.
     */
    StateListenerSupport NO_OP = new StateListenerSupport();
}
