/*
 * A growable list of primitive longs that holds them without boxing. add doubles the backing array
 * when it is full, and get checks against size, not the array's length.
 */
package unnamed;

import java.util.Arrays;

/** A growable array of long values. */
public final class LongArray {
    /**
     * Entries at index size and above are spare capacity, not elements.
     */
    public long[] values;
    public int size;

    public LongArray(int initialCapacity) {
        this.values = new long[initialCapacity];
    }

    public final void add(long value) {
        if (this.size == this.values.length) {
            // Math.max(1, ...) lets a zero initial capacity grow: 0 becomes 1, then 2, 4, 8.
            this.values = Arrays.copyOf(this.values, Math.max(1, this.size * 2));
        }
        this.values[this.size++] = value;
    }

    public final void addAll(long[] newValues) {
        for (long value : newValues) {
            add(value);
        }
    }

    public final long get(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + this.size);
        }
        return this.values[index];
    }

    public final int size() {
        return this.size;
    }
}
