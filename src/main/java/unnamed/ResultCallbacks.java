/*
 * Listener contract with one callback per lifecycle event, each given the CallbackSource the event
 * came from.
 */
package unnamed;

public interface ResultCallbacks extends LifecycleListener {
    void onStart(CallbackSource source);

    void onStop(CallbackSource source);

    void onError(CallbackSource source);

    void onSuccess(CallbackSource source);

    void onProgress(CallbackSource source);

    void onCancel(CallbackSource source);
}
