package unnamed;

import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class VolatileLong {
    // The updater finds the field by its name "a".
    public static final AtomicLongFieldUpdater valueUpdater = AtomicLongFieldUpdater.newUpdater(VolatileLong.class, "a");

    /**
     * Renaming this field breaks valueUpdater, which then fails when the class initializes.
     */
    public volatile long a;

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }
}
