/*
 * Runnable that captures a debouncer and two flags when built, and when run passes them with the
 * debouncer's storage to EnabledStates.setEnabledState, so the update can run later.
 */
package unnamed;

public final class DeferredCall2 implements Runnable {
    public final StateDebouncer debouncer;
    public final boolean enabled;
    public final boolean started;

    public DeferredCall2(StateDebouncer stateDebouncer, boolean z, boolean z2) {
        this.debouncer = stateDebouncer;
        this.enabled = z;
        this.started = z2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EnabledStates.setEnabledState(this.debouncer.storage, this.enabled, this.started);
    }
}
