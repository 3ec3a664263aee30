/*
 * Walks a RingBuffer's elements from its head in order, wrapping at the buffer's capacity, and
 * stops after as many elements as the buffer held when the iterator was built.
 */
package unnamed;

public final class RingBufferIterator extends AbstractIterator {

    public final RingBuffer buffer;

    public RingBufferIterator(final RingBuffer arr) {
        super();
        buffer = arr;
        remaining = arr.size;
        readIndex = arr.head;
    }

    public int remaining;
    public int readIndex;

    @Override
    public void computeNext() {
        if (remaining == 0) {
            state = 2;
            return;
        }

        RingBuffer arr = buffer;
        Object[] data = arr.elements;

        Object temp = data[readIndex];
        nextValue = temp;
        state = 1;

        // Advance the read index, wrapping at the capacity
        int backlog = arr.capacity;
        // With capacity 4 and head 3, successive reads go to indices 3, 0, 1, 2.
        readIndex = (readIndex + 1) % backlog;
        remaining = remaining - 1;
    }
}
