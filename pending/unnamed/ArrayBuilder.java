/*
 * Appends objects into a growable Object array, where size counts the filled slots of contents.
 * Every write path first calls ensureCapacity, which asks expandedCapacity for a length and
 * reallocates only when more room is needed or forceCopy is set. After such a copy, forceCopy is
 * cleared, so the next write goes into a fresh array.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;

public abstract class ArrayBuilder {
    public Object[] contents;
    public boolean forceCopy;
    public int size;

    public abstract ArrayBuilder addElement(Object element);

    /**
     * Zero is a valid capacity: the first append gets expandedCapacity(0, 1) = 0 + 0 + 1 = 1.
     */
    public ArrayBuilder(int initialCapacity) {
        Preconditions.checkNonnegative("initialCapacity", initialCapacity);
        this.contents = new Object[initialCapacity];
        this.size = 0;
    }

    /**
     * A negative minCapacity means size + additional overflowed int. Growth is 1.5x plus one, so
     * old 10 and min 11 give 16. When that is too small, the next power of two at or above
     * minCapacity is used: old 4 and min 20 give highestOneBit(19) << 1 = 32.
     */
    public static int expandedCapacity(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            FailureUtils.fail("cannot store more than MAX_VALUE elements");
            return 0;
        }
        if (minCapacity <= oldCapacity) {
            return oldCapacity;
        }
        int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // an overflowed capacity falls back to the largest int
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }

    public final void appendElement(Object element) {
        // Dereferencing element makes a null throw before capacity or size changes.
        element.getClass();
        ensureCapacity(1);
        Object[] array = this.contents;
        int index = this.size;
        this.size = index + 1;
        array[index] = element;
    }

    public final void appendAll(Iterable iterable) {
        if (iterable instanceof Collection) {
            Collection collection = (Collection) iterable;
            ensureCapacity(collection.size());
            // A BuilderCollection copies itself straight into contents and returns the new size.
            // The slot count was reserved just above.
            if (collection instanceof BuilderCollection) {
                this.size = ((BuilderCollection) collection).copyInto(this.size, this.contents);
                return;
            }
        }
        for (Object element : iterable) {
            addElement(element);
        }
    }

    public final void ensureCapacity(int additional) {
        Object[] array = this.contents;
        int newCapacity = expandedCapacity(array.length, this.size + additional);
        if (newCapacity > array.length || this.forceCopy) {
            this.contents = Arrays.copyOf(this.contents, newCapacity);
            this.forceCopy = false;
        }
    }
}
