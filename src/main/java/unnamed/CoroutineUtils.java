package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.channels.ChannelResult;

/** Small coroutine and unit helpers of the review and logging code. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** A pressure in psi from the given unit (see FlowUtils.toPsi), or null when the unit is not a pressure. */
    public static Float convertUnit(float value, String unit) {
        Double psi = FlowUtils.toPsi(value, unit);
        return psi != null ? Float.valueOf(psi.floatValue()) : null;
    }

    /** The job of a view model's scope: a supervisor, so one failed child does not cancel the others. */
    public static CoroutineContext newBuilder() {
        return SupervisorKt.SupervisorJob(null);
    }

    /** Rethrows the cause of a closed-channel result read while draining a channel; elements pass. */
    public static Object markerCheck(Object value) {
        if (value instanceof ChannelResult.Closed) {
            Throwable cause = ((ChannelResult.Closed) value).cause;
            if (cause != null) {
                throw new IllegalStateException("Channel was closed", cause);
            }
        }
        return value;
    }
}
