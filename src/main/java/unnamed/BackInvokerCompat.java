/*
 * Wraps the platform OnBackInvokedDispatcher API behind Object-typed parameters, so callers can
 * hold the dispatcher and the callback without naming those types. Each method null-checks its
 * arguments through getClass before casting. Unregistering takes the same callback object that
 * createCallback returned and registerCallback was given.
 */
package unnamed;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackInvokerCompat {

    public static final BackInvokerCompat INSTANCE = new BackInvokerCompat();

    public final OnBackInvokedCallback createCallback(ValueSupplier action) {
        action.getClass();
        // The callback is a BackCallbackDispatcher in mode 1 that holds the action.
        return new BackCallbackDispatcher(1, action);
    }

    public final void registerCallback(Object dispatcher, int priority, Object callback) {
        dispatcher.getClass();
        callback.getClass();
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(priority,
                (OnBackInvokedCallback) callback);
    }

    public final void unregisterCallback(Object dispatcher, Object callback) {
        dispatcher.getClass();
        callback.getClass();
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(
                (OnBackInvokedCallback) callback);
    }
}
