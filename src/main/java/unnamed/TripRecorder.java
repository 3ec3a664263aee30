package unnamed;

// Recording state holder. isActive() combines the manual and the armed
// trigger with the current state.
public final class TripRecorder {
    // Manual REC button; OR'd into isActive() regardless of state.
    public boolean manualOverride;
    public boolean autoArmed;
    // Set when the state returned to IDLE without passing through STOPPING.
    public boolean stoppedUnexpectedly;
    public boolean pendingStop;
    public final ServiceLifecycleTask startSource;
    public final ServiceLifecycleTask stopSource;
    public final ServiceLifecycleTask listenerSource;
    public TripRecorderState state;

    public TripRecorder(ServiceLifecycleTask startSource, ServiceLifecycleTask stopSource,
                        ServiceLifecycleTask listenerSource) {
        this.startSource = startSource;
        this.stopSource = stopSource;
        this.listenerSource = listenerSource;
        state = TripRecorderState.IDLE;
    }

    public final boolean isActive() {
        // && binds tighter than ||, so manualOverride alone keeps this true, while autoArmed
        // counts only while state is ACTIVE.
        return manualOverride || autoArmed && state == TripRecorderState.ACTIVE;
    }

    // Returns to IDLE and notifies the listener once nothing keeps recording.
    public final void onFileClosed() {
        // Must be read before the next line overwrites state.
        boolean wasStopping = state == TripRecorderState.STOPPING;
        state = TripRecorderState.IDLE;
        stoppedUnexpectedly = !wasStopping;
        // State is now IDLE, so only manualOverride can hold back the notification.
        if (!isActive()) {
            listenerSource.run();
        }
    }
}
