/*
 * Singleton factory that builds a platform back-invoked callback from two listeners and two
 * suppliers.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
    public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();

    public final OnBackInvokedCallback createBackCallback(ItemSelectionListener onBackProgressed, ItemSelectionListener onBackStarted, ValueSupplier isEnabled, ValueSupplier getPriorityOverlay) {
        // Each getClass call throws NullPointerException on a null argument before the callback is
        // built.
        onBackProgressed.getClass();
        onBackStarted.getClass();
        isEnabled.getClass();
        getPriorityOverlay.getClass();
        return new BackCallbackImpl(onBackProgressed, onBackStarted, isEnabled, getPriorityOverlay);
    }
}
