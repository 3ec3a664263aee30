/*
 * Keeps distinct elements in two parallel arrays, hashes and values, whose first count slots are
 * live; each stored hash is the element's hashCode, or 0 for null. Lookups go through
 * ListUtils.indexOf, and add reads a negative result as the complement of the slot to insert at,
 * shifting later slots right to open it, while removeAt shifts them left to close a gap. Capacity
 * grows when full and shrinks when mostly unused, and an emptied set falls back to the shared
 * empty arrays from EcuPulseUtils. Mutators recheck count after copying and throw
 * ConcurrentModificationException if it changed.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Set;

public final class ArraySet implements Collection, Set, MutableSetMarker {
    public int count;
    public int[] hashes;
    public Object[] values;

    /**
     * A positive indexMapSize preallocates that many slots; zero or a negative value keeps the
     * shared empty arrays until the first add.
     */
    public ArraySet(int indexMapSize) {
        this.hashes = EcuPulseUtils.EMPTY_INTS;
        this.values = EcuPulseUtils.EMPTY_OBJECTS;
        if (indexMapSize > 0) {
            this.hashes = new int[indexMapSize];
            this.values = new Object[indexMapSize];
        }
    }

    @Override
    public boolean add(Object element) {
        int oldSize = this.count;
        int hash;
        int index;
        // null is stored with hash 0, so it is looked up with that hash instead of calling
        // hashCode.
        if (element == null) {
            hash = 0;
            index = ListUtils.indexOf(this, null, 0);
        } else {
            hash = element.hashCode();
            index = ListUtils.indexOf(this, element, hash);
        }

        // A non-negative index means an equal element is already present, so the set stays
        // unchanged.
        if (index >= 0) {
            return false;
        } else {
            int index2 = ~index;
            // Grows only when full: sizes under 4 go to 4, sizes 4 through 7 go to 8, and 8 or
            // more grow by half, e.g. 8 becomes 12 and 12 becomes 18.
            if (oldSize >= this.hashes.length) {
                int n = 8;
                if (oldSize >= 8) {
                    n = oldSize + (oldSize >> 1);
                } else if (oldSize < 4) {
                    n = 4;
                }

                int[] ohashes = this.hashes;
                Object[] oarray = this.values;
                this.hashes = new int[n];
                this.values = new Object[n];
                if (oldSize != this.count) {
                    throw new ConcurrentModificationException();
                }

                if (this.hashes.length != 0) {
                    ByteArrayUtils.copyInts(0, 0, ohashes.length, ohashes, this.hashes);
                    ByteArrayUtils.copyObjectsLimited(0, oarray.length, 6, oarray, this.values);
                }
            }

            // Inserting before the end shifts the later slots one place right within the same
            // arrays to free index2.
            if (index2 < oldSize) {
                ByteArrayUtils.copyInts(index2 + 1, index2, oldSize, this.hashes, this.hashes);
                ByteArrayUtils.copyObjects(index2 + 1, index2, oldSize, this.values, this.values);
            }

            // The count check catches a change made during copying; the length check guards the
            // two writes below.
            if (oldSize != this.count || index2 >= this.hashes.length) {
                throw new ConcurrentModificationException();
            } else {
                this.hashes[index2] = hash;
                this.values[index2] = element;
                this.count = oldSize + 1;
                return true;
            }
        }
    }

    @Override
    public boolean addAll(Collection elements) {
        // Sizes the arrays in one step for the case where no element is a duplicate, so the add
        // calls below do not reallocate; duplicates just leave spare slots.
        int targetSize = this.count + elements.size();
        int oldSize = this.count;
        if (this.hashes.length < targetSize) {
            int[] ohashes = this.hashes;
            Object[] oarray = this.values;
            this.hashes = new int[targetSize];
            this.values = new Object[targetSize];
            if (oldSize > 0) {
                ByteArrayUtils.copyInts(0, 0, oldSize, ohashes, this.hashes);
                ByteArrayUtils.copyObjectsLimited(0, this.count, 6, oarray, this.values);
            }
        }

        if (this.count != oldSize) {
            throw new ConcurrentModificationException();
        } else {
            boolean added = false;

            for (Object element : elements) {
                // Or-assignment keeps the result true once any element was new, while still adding
                // every element.
                added |= this.add(element);
            }

            return added;
        }
    }

    public Object removeAt(int index) {
        int oldSize = this.count;
        Object old = this.values[index];
        // Removing the only element drops back to the shared empty arrays instead of keeping
        // capacity.
        if (oldSize <= 1) {
            this.clear();
            return old;
        } else {
            int newSize = oldSize - 1;
            int n;
            // Shrinks when capacity exceeds 8 and under a third of it is used: with capacity 48
            // and 15 elements, 15 < 16, so the new capacity is 15 + 7 = 22; at 8 or fewer elements
            // it becomes 8.
            if (this.hashes.length > 8 && oldSize < this.hashes.length / 3) {
                n = 8;
                if (oldSize > 8) {
                    n = oldSize + (oldSize >> 1);
                }

                int[] ohashes = this.hashes;
                Object[] oarray = this.values;
                this.hashes = new int[n];
                this.values = new Object[n];
                // Slots before index are copied as they are, and slots after it move one place
                // left, which skips the removed element.
                if (index > 0) {
                    ByteArrayUtils.copyInts(0, 0, index, ohashes, this.hashes);
                    ByteArrayUtils.copyObjectsLimited(0, index, 6, oarray, this.values);
                }

                if (index < newSize) {
                    ByteArrayUtils.copyInts(index, index + 1, oldSize, ohashes, this.hashes);
                    ByteArrayUtils.copyObjects(index, index + 1, oldSize, oarray, this.values);
                }
            } else {
                if (index < newSize) {
                    ByteArrayUtils.copyInts(index, index + 1, oldSize, this.hashes, this.hashes);
                    ByteArrayUtils.copyObjects(index, index + 1, oldSize, this.values, this.values);
                }

                // Clearing the vacated last slot drops the array's reference to the element that
                // moved out of it.
                this.values[newSize] = null;
            }

            if (oldSize != this.count) {
                throw new ConcurrentModificationException();
            } else {
                this.count = newSize;
                return old;
            }
        }
    }

    @Override
    public void clear() {
        // An already-empty set keeps its current arrays, so clearing an empty set does not release
        // preallocated capacity.
        if (this.count != 0) {
            this.hashes = EcuPulseUtils.EMPTY_INTS;
            this.values = EcuPulseUtils.EMPTY_OBJECTS;
            this.count = 0;
        }

        if (this.count != 0) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean contains(Object element) {
        return (element != null ? ListUtils.indexOf(this, element, element.hashCode()) : ListUtils.indexOf(this, null, 0)) >= 0;
    }

    @Override
    public boolean containsAll(Collection collection) {
        boolean match = true;

        for (Object element : collection) {
            if (!this.contains(element)) {
                match = false;
                break;
            }
        }

        return match;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Any Set of the same size that contains every element here counts as equal, whatever its
        // class.
        if (other instanceof Set) {
            if (this.count != ((Set) other).size()) {
                return false;
            }
            try {
                for (int i = 0; i < this.count; ++i) {
                    if (!((Set) other).contains(this.values[i])) {
                        return false;
                    }
                }
                return true;
            } catch (NullPointerException | ClassCastException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums the stored hashes, which are the elements' hashCodes with 0 for null, so the result
        // matches the Set contract's sum of element hashes; overflow wraps silently.
        int result = 0;
        for (int i = 0; i < this.count; ++i) {
            result += this.hashes[i];
        }
        return result;
    }

    @Override
    public boolean isEmpty() {
        return this.count <= 0;
    }

    @Override
    public Iterator iterator() {
        return new ArraySetIterator(this);
    }

    @Override
    public boolean remove(Object element) {
        int index = element != null ? ListUtils.indexOf(this, element, element.hashCode()) : ListUtils.indexOf(this, null, 0);
        if (index >= 0) {
            this.removeAt(index);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean removeAll(Collection elements) {
        boolean removed = false;

        for (Object element : elements) {
            removed = this.remove(element) || removed;
        }

        return removed;
    }

    @Override
    public boolean retainAll(Collection elements) {
        boolean removed = false;

        // Walks from the end so that removeAt's leftward shift never moves an unvisited element
        // behind the cursor.
        for (int i = this.count - 1; -1 < i; --i) {
            if (!CollectionUtils2.containsItem(elements, this.values[i])) {
                this.removeAt(i);
                removed = true;
            }
        }

        return removed;
    }

    @Override
    public int size() {
        return this.count;
    }

    @Override
    public Object[] toArray() {
        Object[] values = this.values;
        int size = this.count;
        values.getClass();
        AppUtils.checkToIndex(size, values.length);
        Object[] array = Arrays.copyOfRange(values, 0, size);
        array.getClass();
        return array;
    }

    @Override
    public Object[] toArray(Object[] array) {
        Object[] result = array;
        // A too-small argument is replaced by a new array of its component type; a larger one gets
        // null in the slot right after the last element, as the Collection contract asks.
        if (array.length < this.count) {
            result = (Object[]) Array.newInstance(array.getClass().getComponentType(), this.count);
        } else if (array.length > this.count) {
            result[this.count] = null;
        }

        ByteArrayUtils.copyObjects(0, 0, this.count, this.values, result);
        return result;
    }

    @Override
    public String toString() {
        if (this.isEmpty()) {
            return "{}";
        } else {
            StringBuilder builder = new StringBuilder(this.count * 14);
            builder.append('{');

            for (int i = 0; i < this.count; ++i) {
                if (i > 0) {
                    builder.append(", ");
                }

                Object e = this.values[i];
                // A set that contains itself prints a placeholder instead of recursing into its
                // own toString.
                if (e != this) {
                    builder.append(e);
                } else {
                    builder.append("(this Set)");
                }
            }

            builder.append('}');
            return builder.toString();
        }
    }
}
