/*
 * Replay buffer of integers whose current value is its newest buffered element; reads and in-place
 * increments lock the instance, so an update cannot interleave with a read.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;

public final class CounterState extends ResultChannel implements ObservableValue {
    public CounterState(int replay, int extraBufferCapacity, BufferOverflow onBufferOverflow) {
        super(replay, extraBufferCapacity, onBufferOverflow);
    }

    @Override
    public final Object getValue() {
        int intValue;
        synchronized (this) {
            Object[] buffer = this.buffer;
            buffer.getClass();
            // Index of the newest element: the sum is masked with buffer.length - 1 so that it
            // wraps around the ring.
            intValue = ((Number) buffer[(int) ((buffer.length - 1) & (this.head + ((int) ((size() + this.tail) - this.head)) - 1))]).intValue();
        }
        return intValue;
    }

    public final void incrementLast(int delta) {
        synchronized (this) {
            Object[] buffer = this.buffer;
            buffer.getClass();
            int intValue = ((Number) buffer[(int) ((buffer.length - 1) & (this.head + ((int) ((size() + this.tail) - this.head)) - 1))]).intValue();
            // The read and the replace happen under one lock, so two concurrent increments cannot
            // both read the same old value.
            replaceLast(Integer.valueOf(intValue + delta));
        }
    }
}
