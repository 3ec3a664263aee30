package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * What the watch is told about the source of an alarm: the connection state's name ("Connected", "Mock",
 * "Disconnected", ...) and the time of the newest valid sample of the alarm's metrics, null when there is none.
 */
public final class AlarmState {
    public final String connectionState;
    public final Long sampleTimestamp;

    public AlarmState(String connectionState, Long sampleTimestamp) {
        this.connectionState = connectionState;
        this.sampleTimestamp = sampleTimestamp;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AlarmState && connectionState.equals(((AlarmState) other).connectionState)
                && Intrinsics.areEqual(sampleTimestamp, ((AlarmState) other).sampleTimestamp);
    }

    @Override
    public int hashCode() {
        return connectionState.hashCode() * 31 + (sampleTimestamp == null ? 0 : sampleTimestamp.hashCode());
    }

    @Override
    public String toString() {
        return "AlarmState(connectionState=" + connectionState + ", sampleTimestamp=" + sampleTimestamp + ")";
    }
}
