package unnamed;

import java.util.Iterator;

/** A fixed-capacity ring of elements, read in order from head; adding to a full ring drops the oldest. */
public final class RingBuffer implements Iterable {
    public final int capacity;
    public final Object[] elements;
    public int head;
    public int size;

    public RingBuffer(int capacity) {
        this.capacity = capacity;
        this.elements = new Object[capacity];
    }

    public final void add(Object element) {
        this.elements[(this.head + this.size) % this.capacity] = element;
        if (this.size == this.capacity) {
            this.head = (this.head + 1) % this.capacity;
        } else {
            this.size++;
        }
    }

    @Override
    public final Iterator iterator() {
        return new RingBufferIterator(this);
    }
}
