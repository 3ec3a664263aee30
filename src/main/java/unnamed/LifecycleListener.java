/*
 * Contract for objects that receive paired start and stop notifications.
 */
package unnamed;

public interface LifecycleListener {

    void onStart();

    void onStop();
}
