/*
 * Passes published values to the owner function, with at most one delivery started while one is
 * pending. publish records the newest value and starts a delivery only when none is pending.
 * deactivate bumps the generation, so dispatch drops any delivery created before that instead of
 * handing it to the owner.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LatestValueGate {
    public boolean active;
    public boolean pending;
    public Object value;
    public long generation;
    public final Function2 owner;

    public LatestValueGate(Function2 function2) {
        this.owner = function2;
    }

    public final void dispatch(PendingValue pendingValue) {
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        DispatchTask5 callback = new DispatchTask5(atomicBoolean, 5, this);
        try {
            synchronized (this) {
                // Only deliver values that belong to the current generation
                if (this.active && pendingValue.generation == this.generation) {
                    this.owner.invoke(pendingValue.value, callback);
                } else {
                    // Stale deliveries and deliveries made while inactive skip the owner but still
                    // run the callback, as the exception path below also does.
                    callback.get();
                }
            }
        } catch (Exception e) {
            callback.get();
            throw e;
        }
    }

    public final synchronized void deactivate() {
        this.active = false;
        this.value = null;
        // Incrementing the generation, rather than resetting it, marks every PendingValue already
        // built as old.
        this.generation++;
    }

    public final void publish(Object obj) {
        PendingValue pendingValue;
        synchronized (this) {
            if (!this.active) {
                return;
            }
            this.value = obj;
            // While a delivery is pending, the value is only overwritten, so bursts of publishes
            // collapse to the latest one. This method never clears pending.
            if (this.pending || !this.active) {
                pendingValue = null;
            } else {
                this.value = null;
                this.pending = true;
                pendingValue = new PendingValue(this.generation, obj);
            }
        }
        if (pendingValue != null) {
            dispatch(pendingValue);
        }
    }
}
