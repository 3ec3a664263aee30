package unnamed;

import kotlinx.coroutines.channels.ChannelResult;

/**
 * A channel receive result kept as an object (kotlinx's ChannelResult in its boxed form): the
 * element received, or the marker of a failed or closed channel.
 */
public final class JobUtils {
    public final Object value;

    public JobUtils(Object value) {
        this.value = value;
    }

    /** The element a result holds, or null for a failed or closed channel. */
    public static Object unwrap(Object value) {
        return value instanceof ChannelResult.Failed ? null : value;
    }
}
