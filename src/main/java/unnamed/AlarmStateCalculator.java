package unnamed;

/** Works out the AlarmState that goes to the watch with an alarm. */
public final class AlarmStateCalculator {
    /** A sample older than this (ms) no longer counts as the alarm's live source. */
    public static final long MAX_SAMPLE_AGE_MS = 2000L;

    private AlarmStateCalculator() {
    }

    /**
     * The connection state's name, and the newest sample time of the rule's metrics that lies between
     * startMs (the start of the watch sync) and nowMs and is at most MAX_SAMPLE_AGE_MS old.
     */
    public static AlarmState compute(AlarmRule rule, ActiveProfileState state, TelemetrySnapshot snapshot, long nowMs, long startMs) {
        Long newest = null;
        if (rule != null && snapshot != null) {
            for (Object metric : rule.referencedMetrics()) {
                String id = (String) metric;
                Long t = snapshot.getSampleTimestamp(id);
                if (t == null || snapshot.getValue(id) == null || t < startMs || t > nowMs || nowMs - t > MAX_SAMPLE_AGE_MS) {
                    continue;
                }
                if (newest == null || t > newest) {
                    newest = t;
                }
            }
        }
        return new AlarmState(connectionName(state), newest);
    }

    /** The names WearSyncHelper.putConnectionState sends. */
    public static String connectionName(ActiveProfileState state) {
        if (state instanceof ConnectedEcu) {
            return "Mock";
        }
        if (state instanceof DeviceConnected) {
            return "Connected";
        }
        if (state instanceof ConnectingState || state instanceof Reconnecting) {
            return "Connecting";
        }
        if (state instanceof StaleState) {
            return "Stale";
        }
        if (state instanceof ConnectionError) {
            return "Error";
        }
        return "Disconnected";
    }
}
