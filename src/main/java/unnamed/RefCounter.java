/*
 * An atomic int counter. COUNT_UPDATER makes lock-free updates to the volatile field, release
 * decrements it and returns the new count, and toString prints the current value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class RefCounter {
    public volatile int a;

    @Override
    public final String toString() {
        return String.valueOf(a);
    }

    public final int release() {
        return COUNT_UPDATER.decrementAndGet(this);
    }

    public static final AtomicIntegerFieldUpdater COUNT_UPDATER = AtomicIntegerFieldUpdater.newUpdater(RefCounter.class, "a");
}
