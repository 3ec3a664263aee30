/*
 * Holds one volatile reference and updates it by compare-and-set through a shared static field
 * updater, which compares by reference identity and not by equals.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicStateHolder {
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder.class, Object.class, "a");
    // Field name must match the name given to the updater above.
    public volatile Object a;

    /**
     * Retries while compareAndSet fails but the field still holds expect, so a spurious failure is
     * not reported; it returns false only once a different value is seen.
     */
    public final boolean compareAndSetValue(Object expect, Object update) {
        AtomicReferenceFieldUpdater updater;
        boolean updated;
        do {
            updater = VALUE_UPDATER;
            if (updater.compareAndSet(this, expect, update)) {
                updated = true;
                return updated;
            }
        } while (updater.get(this) == expect);
        updated = false;
        return updated;
    }

    @Override
    public final String toString() {
        return String.valueOf(a);
    }
}
