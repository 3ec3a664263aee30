package unnamed;

/**
 * Lifecycle observer in which every callback except onResume is an empty default. Implementers
 * must write onResume and override only the other events they use.
 */
public interface LifecycleCallbacks extends LifecycleListener {
    default void onCreate(LifecycleHost lifecycleHost) {
    }

    default void onDestroy(LifecycleHost lifecycleHost) {
    }

    default void onPause(LifecycleHost lifecycleHost) {
    }

    void onResume(LifecycleHost lifecycleHost);

    default void onStart(LifecycleHost lifecycleHost) {
    }

    default void onStop(LifecycleHost lifecycleHost) {
    }
}
