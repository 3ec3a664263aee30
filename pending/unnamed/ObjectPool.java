/*
 * Pool of RouteMatcher slots that acquire claims and release gives back, with an optional
 * CounterState mirroring how many are in use. Slot and count changes happen under the pool's
 * monitor, while counter updates and continuation resumes run after the monitor is left.
 * getCounterFlow creates the counter lazily, seeded with the current in-use count, so acquire and
 * release update it only once it exists.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import java.util.Arrays;

public abstract class ObjectPool {
    public RouteMatcher[] items;
    public int nextIndex;
    public int inUseCount;
    public CounterState counterFlow;

    public abstract RouteMatcher newItem();

    public abstract RouteMatcher[] newArray();

    public final RouteMatcher acquire() {
        RouteMatcher routeMatcher;
        CounterState counterFlow;
        synchronized (this) {
            RouteMatcher[] items = this.items;
            if (items == null) {
                items = newArray();
                this.items = items;
            } else if (this.inUseCount >= items.length) {
                RouteMatcher[] items2 = Arrays.copyOf(items, items.length * 2);
                this.items = items2;
                items = items2;
            }
            int i = this.nextIndex;
            // scan from the last position, wrapping around, until a slot accepts this pool
            do {
                routeMatcher = items[i];
                if (routeMatcher == null) {
                    routeMatcher = newItem();
                    items[i] = routeMatcher;
                }
                i++;
                if (i >= items.length) {
                    i = 0;
                }
            } while (!routeMatcher.matches(this));
            // The next scan starts just after the claimed slot, spreading claims around the array.
            this.nextIndex = i;
            this.inUseCount++;
            counterFlow = this.counterFlow;
        }
        if (counterFlow != null) {
            counterFlow.incrementLast(1);
        }
        return routeMatcher;
    }

    public final void release(RouteMatcher slot) {
        CounterState counterFlow;
        int i;
        Continuation[] consumers;
        synchronized (this) {
            i = this.inUseCount - 1;
            this.inUseCount = i;
            counterFlow = this.counterFlow;
            // With nothing in use, the next scan restarts at slot 0.
            if (i == 0) {
                this.nextIndex = 0;
            }
            // The slot hands back continuations to wake; they are resumed with Unit after the lock
            // is released, null entries skipped.
            consumers = slot.routesFor(this);
        }
        for (Continuation continuation : consumers) {
            if (continuation != null) {
                continuation.resumeWith(Unit.INSTANCE);
            }
        }
        if (counterFlow != null) {
            counterFlow.incrementLast(-1);
        }
    }

    public final CounterState getCounterFlow() {
        CounterState counterFlow;
        synchronized (this) {
            counterFlow = this.counterFlow;
            if (counterFlow == null) {
                int inUseCount = this.inUseCount;
                // Seeded with inUseCount before being stored, so later plus-one and minus-one
                // updates start from the right value.
                counterFlow = new CounterState(1, Integer.MAX_VALUE, BufferOverflow.DROP_OLDEST);
                counterFlow.setCount(inUseCount);
                this.counterFlow = counterFlow;
            }
        }
        return counterFlow;
    }
}
