/*
 * Runnable that clears a shared pending flag and then asks PreferenceHandler to dispatch a channel
 * update for the debouncer's storage, passing the force-refresh and notify choices it was built
 * with.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DelayedRefreshTask implements Runnable {

    public final StateDebouncer target;
    public final AtomicBoolean pending;
    public final boolean forceRefresh;
    public final boolean notifyListeners;

    public DelayedRefreshTask(StateDebouncer target, AtomicBoolean pending, boolean forceRefresh, boolean notifyListeners) {
        this.target = target;
        this.pending = pending;
        this.forceRefresh = forceRefresh;
        this.notifyListeners = notifyListeners;
    }

    @Override
    public final void run() {
        // The flag is reset before the dispatch, so it already reads false while
        // dispatchChannelUpdate runs, and stays false even if that call throws.
        this.pending.set(false);
        PreferenceHandler.dispatchChannelUpdate(this.target.storage, this.forceRefresh, this.notifyListeners);
    }
}
