package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Schedules an alarm player's tasks through a poster (delay in ms, block). Each task runs as a
 * ConditionalAction: only while value (bumped to drop everything scheduled before) is unchanged, the gate's
 * own supplier returns true, and the task's guard returns true.
 */
public final class Gate {
    public final ValueSupplier supplier;
    public final Function2 poster;
    public volatile long value;

    public Gate(ValueSupplier supplier, Function2 poster) {
        this.supplier = supplier;
        this.poster = poster;
    }

    /** Bit 1 of mask defaults delayMs to 0, bit 2 defaults the guard to one that always passes. */
    public static void schedule(Gate gate, long delayMs, ValueSupplier guard, ValueSupplier task, int mask) {
        if ((mask & 1) != 0) {
            delayMs = 0L;
        }
        if ((mask & 2) != 0) {
            guard = () -> Boolean.TRUE;
        }
        gate.poster.invoke(delayMs, new ConditionalAction(gate.value, gate, guard, task));
    }
}
