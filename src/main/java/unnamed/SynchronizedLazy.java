package unnamed;

import kotlin.Lazy;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SynchronizedLazy implements Lazy, Serializable {
    // The updater looks up the value field by its name "y".
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazy.class, Object.class, "y");

    /** Marks a value that is not set yet; no real value is ever this object. */
    public static final Object UNINITIALIZED = new Object();

    public volatile ValueSupplier initializer;
    public volatile Object y;

    public SynchronizedLazy(ValueSupplier initializer) {
        this.initializer = initializer;
        this.y = UNINITIALIZED;
    }

    @Override
    public final boolean isInitialized() {
        return y != UNINITIALIZED;
    }

    @Override
    public final Object getValue() {
        Object localValue = this.y;
        // This marker means the value is not set yet, so a real value must never be this instance.
        Object uninitialized = UNINITIALIZED;

        if (localValue != uninitialized) {
            return localValue;
        }

        ValueSupplier localInitializer = this.initializer;
        if (localInitializer != null) {
            // Several threads may run the initializer at once. Only the first compareAndSet
            // publishes, and the losers return the published value.
            Object newValue = localInitializer.get();

            // Loop because multiple threads can bypass the != uninitialized check
            // but only one thread will successfully perform the CompareAndSet.
            do {
                if (VALUE_UPDATER.compareAndSet(this, uninitialized, newValue)) {
                    // Dropped after publishing so nothing keeps the initializer alive.
                    this.initializer = null;
                    return newValue;
                }
            } while (VALUE_UPDATER.get(this) == uninitialized);
        }

        // Reached when another thread already published and cleared the initializer.
        return this.y;
    }

    /**
     * Never triggers initialization.
     */
    @Override
    public final String toString() {
        return (y != UNINITIALIZED) ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
