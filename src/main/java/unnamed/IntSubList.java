/*
 * Boxed List view over the range [start, end) of a shared int array. get and set go straight to
 * the array, so a write through this view changes the array and every other view on it. contains,
 * indexOf and lastIndexOf scan the range linearly. subList returns another view on the same array
 * with shifted bounds. equals and hashCode follow the List contract element by element.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

public final class IntSubList extends AbstractList implements RandomAccess, Serializable {
    public final int end;
    public final int[] array;
    public final int start;

    /**
     * Bounds are not checked here. Callers must pass 0 <= start < end <= array.length, since
     * isEmpty and toString assume at least one element; subList returns an empty list for an empty
     * range, which keeps that rule.
     */
    public IntSubList(int i, int i2, int[] iArr) {
        this.array = iArr;
        this.start = i;
        this.end = i2;
    }

    @Override
    public final boolean contains(Object obj) {
        int indexOf;
        // Any argument that is not an Integer, null included, is never contained.
        if (!(obj instanceof Integer)) {
            return false;
        }
        int intValue = ((Integer) obj).intValue();
        int[] iArr = this.array;
        int i = this.start;
        int i2 = this.end;
        int i3 = i;
        while (true) {
            if (i3 >= i2) {
                indexOf = -1;
                break;
            } else {
                if (iArr[i3] == intValue) {
                    indexOf = i3;
                    break;
                }
                i3++;
            }
        }
        return indexOf != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Against any other list type, AbstractList.equals compares element by element through
        // iterators.
        if (!(obj instanceof IntSubList)) {
            return super.equals(obj);
        }
        IntSubList intSubList = (IntSubList) obj;
        int size = size();
        if (intSubList.size() != size) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            // Positions are taken relative to each view's own start, so views over different
            // arrays or offsets that hold equal values are equal.
            if (this.array[this.start + i] != intSubList.array[intSubList.start + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Object get(int i) {
        AppUtils.checkElementIndex(i, size());
        return Integer.valueOf(this.array[this.start + i]);
    }

    @Override
    public final int hashCode() {
        int i = this.start;
        int i2 = 1;
        while (true) {
            int i3 = this.end;
            if (i >= i3) {
                return i2;
            }
            // Matches List.hashCode because an Integer hashes to its value; for example, [2, 5]
            // gives (31+2)*31+5 = 1028.
            i2 = (i2 * 31) + this.array[i];
            i++;
        }
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        }
        int intValue = ((Integer) obj).intValue();
        int[] iArr = this.array;
        int i = this.start;
        int i2 = i;
        while (true) {
            if (i2 >= this.end) {
                i2 = -1;
                break;
            }
            if (iArr[i2] == intValue) {
                break;
            }
            i2++;
        }
        if (i2 >= 0) {
            // Converts the array index back to a view index; with start 4, a match at array index
            // 6 returns 2.
            return i2 - i;
        }
        return -1;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        int[] iArr = this.array;
        int i = this.start;
        boolean z = obj instanceof Integer;
        int i2 = -1;
        if (z) {
            int intValue = ((Integer) obj).intValue();
            // The scan runs backwards from end-1, so the last match wins.
            int i3 = this.end - 1;
            while (true) {
                if (i3 < i) {
                    break;
                }
                if (iArr[i3] == intValue) {
                    i2 = i3;
                    break;
                }
                i3--;
            }
        }
        if (i2 >= 0) {
            return i2 - i;
        }
        return -1;
    }

    @Override
    public final Object set(int i, Object obj) {
        // The cast runs before the bounds check, so a non-Integer throws ClassCastException even
        // for a bad index; null passes the cast and fails at requireNonNull before anything is
        // written.
        Integer integer = (Integer) obj;
        AppUtils.checkElementIndex(i, size());
        int i2 = this.start + i;
        int[] iArr = this.array;
        int i3 = iArr[i2];
        Objects.requireNonNull(integer);
        iArr[i2] = integer.intValue();
        return Integer.valueOf(i3);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List subList(int i, int i2) {
        // Indexes are relative to this view and shifted by start; with start 3, subList(1, 4)
        // covers array indexes 4 to 6.
        AppUtils.checkPositionIndexes(i, i2, size());
        if (i == i2) {
            return Collections.emptyList();
        }
        int i3 = this.start;
        return new IntSubList(i + i3, i3 + i2, this.array);
    }

    @Override
    public final String toString() {
        // The capacity assumes about five characters per element.
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        int[] iArr = this.array;
        int i = this.start;
        // The first element is appended before the loop, so ", " goes only between elements.
        sb.append(iArr[i]);
        while (true) {
            i++;
            if (i >= this.end) {
                sb.append(']');
                return sb.toString();
            }
            sb.append(", ");
            sb.append(iArr[i]);
        }
    }
}
