/*
 * A future that is already settled and still satisfies ScheduledFuture, because it reports no
 * remaining delay.
 */
package unnamed;

import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ImmediateScheduledFuture extends ImmediateFuture implements ScheduledFuture {
    public ImmediateScheduledFuture(int i, Object obj) {
        super(i, obj);
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        return 0;
    }

    @Override
    public final int compareTo(Object obj) {
        Delayed delayed = (Delayed) obj;
        // Always ranks before the other Delayed, even when compared with itself.
        return -1;
    }
}
