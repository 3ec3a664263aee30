/*
 * Lets an int array be walked with for-each: each iterator() call returns a new cursor at index 0
 * over the array in values, boxing each element as it is returned.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The values of an int array as an Iterable of Integer (kind 0). */
public final class IntArrayIterable implements Iterable<Integer> {
    public final int kind;
    public final int[] values;

    public IntArrayIterable(int kind, int[] values) {
        this.kind = kind;
        this.values = values;
    }

    @Override
    public final Iterator<Integer> iterator() {
        return new Iterator<Integer>() {
            private int index;

            @Override
            public boolean hasNext() {
                return index < values.length;
            }

            @Override
            public Integer next() {
                // Checked here too, so calling next() past the end without hasNext() throws
                // NoSuchElementException instead of ArrayIndexOutOfBoundsException.
                if (index >= values.length) {
                    throw new NoSuchElementException();
                }
                return values[index++];
            }
        };
    }
}
