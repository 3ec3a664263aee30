package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

/**
 * Predictive-back callback (API 34) that hands each phase to the functions it was built with:
 * the progress and start events to the two listeners, the commit and the cancel to the two
 * suppliers.
 */
public final class BackCallbackImpl implements OnBackAnimationCallback {
    public final ItemSelectionListener onProgressed;
    public final ItemSelectionListener onStarted;
    public final ValueSupplier onInvoked;
    public final ValueSupplier onCancelled;

    public BackCallbackImpl(ItemSelectionListener onProgressed, ItemSelectionListener onStarted,
            ValueSupplier onInvoked, ValueSupplier onCancelled) {
        this.onProgressed = onProgressed;
        this.onStarted = onStarted;
        this.onInvoked = onInvoked;
        this.onCancelled = onCancelled;
    }

    @Override
    public void onBackStarted(BackEvent backEvent) {
        onStarted.invoke(backEvent);
    }

    @Override
    public void onBackProgressed(BackEvent backEvent) {
        onProgressed.invoke(backEvent);
    }

    @Override
    public void onBackInvoked() {
        onInvoked.get();
    }

    @Override
    public void onBackCancelled() {
        onCancelled.get();
    }
}
