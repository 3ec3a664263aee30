/*
 * Maps long keys to objects in two parallel arrays, sorted by key and searched by binary search.
 * remove only marks a slot with CollectionUtils.DELETED and sets needsCompaction. indexOfKey,
 * keyAt, valueAt and size2 (and so toString), and put when the arrays are full, first squeeze out
 * the marked slots so indices stay dense. put reuses a deleted slot at the insertion point,
 * otherwise shifts the tail right and grows the arrays. Capacity is rounded so that 8 bytes per
 * slot fit the smallest 2^n − 12 that is large enough.
 */
package unnamed;

import java.util.Arrays;

public final class LongObjectSparseArray implements Cloneable {

    /**
     * Sorted ascending over the first size entries; slots past size are spare capacity.
     */
    public long[] keys;

    /**
     * Parallel to keys; a DELETED marker means the key is logically absent.
     */
    public Object[] values;

    /**
     * Count of used slots, including ones marked deleted until the next compaction.
     */
    public int size;

    /**
     * Set by remove; cleared by clear or by a compaction pass.
     */
    public boolean needsCompaction;

    public LongObjectSparseArray() {
        this(10);
    }

    public LongObjectSparseArray(int i) {
        // A capacity of 0 shares the empty arrays, so the first put grows them.
        if (i == 0) {
            this.keys = EcuPulseUtils.EMPTY_LONGS;
            this.values = EcuPulseUtils.EMPTY_OBJECTS;
            return;
        }
        // Round the capacity up to an allocation-friendly size
        int byteSize = i * 8;
        // Example: 10 slots need 80 bytes; the candidates are 4, 20, 52, then 116, which fits,
        // giving 14 slots.
        for (int shift = 4; shift < 32; shift++) {
            int candidate = (1 << shift) - 12;
            if (byteSize <= candidate) {
                byteSize = candidate;
                break;
            }
        }
        long[] jArr = new long[byteSize / 8];
        this.keys = jArr;
        this.values = new Object[jArr.length];
    }

    public final void clear() {
        int i = this.size;
        Object[] objArr = this.values;
        // Only values are nulled so they can be collected; stale keys beyond size are ignored.
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = null;
        }
        this.size = 0;
        this.needsCompaction = false;
    }

    public final Object get(long j) {
        int binarySearchLong = EcuPulseUtils.binarySearchLong(this.keys, this.size, j);
        // A negative index means absent; a deleted slot and a stored null also both give null.
        if (binarySearchLong < 0) {
            return null;
        }
        Object[] objArr = this.values;
        if (objArr[binarySearchLong] != CollectionUtils.DELETED) {
            return objArr[binarySearchLong];
        }
        return null;
    }

    public final int indexOfKey(long j) {
        if (this.needsCompaction) {
            int i = this.size;
            long[] jArr = this.keys;
            Object[] objArr = this.values;
            int i2 = 0;
            // Moves each live entry down over deleted ones, keeping key order, and nulls vacated
            // value slots; size becomes the live count.
            for (int i3 = 0; i3 < i; i3++) {
                Object obj = objArr[i3];
                if (obj != CollectionUtils.DELETED) {
                    if (i3 != i2) {
                        jArr[i2] = jArr[i3];
                        objArr[i2] = obj;
                        objArr[i3] = null;
                    }
                    i2++;
                }
            }
            this.needsCompaction = false;
            this.size = i2;
        }
        // Negative results are the bitwise complement of the insertion point, as put relies on.
        return EcuPulseUtils.binarySearchLong(this.keys, this.size, j);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        LongObjectSparseArray longObjectSparseArray = (LongObjectSparseArray) super.clone();
        // Both arrays are cloned so the copy and the original keep separate storage; the stored
        // values themselves are shared.
        longObjectSparseArray.keys = (long[]) this.keys.clone();
        longObjectSparseArray.values = (Object[]) this.values.clone();
        return longObjectSparseArray;
    }

    public final long keyAt(int i) {
        if (i >= 0 && i < this.size) {
            // Compacts first so that i indexes live entries only.
            if (this.needsCompaction) {
                int i2 = this.size;
                long[] jArr = this.keys;
                Object[] objArr = this.values;
                int i3 = 0;
                for (int i4 = 0; i4 < i2; i4++) {
                    Object obj = objArr[i4];
                    if (obj != CollectionUtils.DELETED) {
                        if (i4 != i3) {
                            jArr[i3] = jArr[i4];
                            objArr[i3] = obj;
                            objArr[i4] = null;
                        }
                        i3++;
                    }
                }
                this.needsCompaction = false;
                this.size = i3;
            }
            return this.keys[i];
        }
        // Out-of-range indices go to ErrorUtils.fail; if that returns, 0 is the result.
        ErrorUtils.fail(CompatUtil.concatInt("Expected index to be within 0..size()-1, but was ", i));
        return 0L;
    }

    public final void put(long j, Object obj) {
        Object obj2 = CollectionUtils.DELETED;
        int binarySearchLong = EcuPulseUtils.binarySearchLong(this.keys, this.size, j);
        // An existing key, even one marked deleted, is overwritten in place.
        if (binarySearchLong >= 0) {
            this.values[binarySearchLong] = obj;
            return;
        }
        // A deleted slot at the insertion point can take the new key without shifting, since its
        // neighbours still bracket it in order.
        int i = ~binarySearchLong;
        if (i < this.size) {
            Object[] objArr = this.values;
            if (objArr[i] == obj2) {
                this.keys[i] = j;
                objArr[i] = obj;
                return;
            }
        }
        // When full and holding deleted slots, compacting may free room; the insertion point must
        // then be searched again because indices moved.
        if (this.needsCompaction) {
            long[] jArr = this.keys;
            int i2 = this.size;
            if (i2 >= jArr.length) {
                Object[] objArr2 = this.values;
                int i3 = 0;
                for (int i4 = 0; i4 < i2; i4++) {
                    Object obj3 = objArr2[i4];
                    if (obj3 != obj2) {
                        if (i4 != i3) {
                            jArr[i3] = jArr[i4];
                            objArr2[i3] = obj3;
                            objArr2[i4] = null;
                        }
                        i3++;
                    }
                }
                this.needsCompaction = false;
                this.size = i3;
                i = ~EcuPulseUtils.binarySearchLong(this.keys, i3, j);
            }
        }
        int i5 = this.size;
        // Example: growing from 14 slots needs 120 bytes; the first fitting candidate is 244,
        // giving 30 slots.
        if (i5 >= this.keys.length) {
            // Grow to the next allocation-friendly size
            int byteSize = (i5 + 1) * 8;
            for (int shift = 4; shift < 32; shift++) {
                int candidate = (1 << shift) - 12;
                if (byteSize <= candidate) {
                    byteSize = candidate;
                    break;
                }
            }
            int d = byteSize / 8;
            this.keys = Arrays.copyOf(this.keys, d);
            this.values = Arrays.copyOf(this.values, d);
        }
        // Entries from the insertion point up move one place right to open the slot.
        int i6 = this.size - i;
        if (i6 != 0) {
            long[] jArr2 = this.keys;
            int i7 = i + 1;
            jArr2.getClass();
            System.arraycopy(jArr2, i, jArr2, i7, i6);
            Object[] objArr3 = this.values;
            ByteArrayUtils.copyInto(i7, i, this.size, objArr3, objArr3);
        }
        this.keys[i] = j;
        this.values[i] = obj;
        this.size++;
    }

    public final void remove(long j) {
        int binarySearchLong = EcuPulseUtils.binarySearchLong(this.keys, this.size, j);
        if (binarySearchLong >= 0) {
            Object[] objArr = this.values;
            if (objArr[binarySearchLong] != CollectionUtils.DELETED) {
                // Only marks the slot; it disappears at the next compaction.
                objArr[binarySearchLong] = CollectionUtils.DELETED;
                this.needsCompaction = true;
            }
        }
    }

    public final int size2() {
        if (this.needsCompaction) {
            int i = this.size;
            long[] jArr = this.keys;
            Object[] objArr = this.values;
            int i2 = 0;
            for (int i3 = 0; i3 < i; i3++) {
                Object obj = objArr[i3];
                if (obj != CollectionUtils.DELETED) {
                    if (i3 != i2) {
                        jArr[i2] = jArr[i3];
                        objArr[i2] = obj;
                        objArr[i3] = null;
                    }
                    i2++;
                }
            }
            this.needsCompaction = false;
            this.size = i2;
        }
        return this.size;
    }

    public final Object valueAt(int i) {
        if (i >= 0 && i < this.size) {
            if (this.needsCompaction) {
                int i2 = this.size;
                long[] jArr = this.keys;
                Object[] objArr = this.values;
                int i3 = 0;
                for (int i4 = 0; i4 < i2; i4++) {
                    Object obj = objArr[i4];
                    if (obj != CollectionUtils.DELETED) {
                        if (i4 != i3) {
                            jArr[i3] = jArr[i4];
                            objArr[i3] = obj;
                            objArr[i4] = null;
                        }
                        i3++;
                    }
                }
                this.needsCompaction = false;
                this.size = i3;
            }
            return this.values[i];
        }
        ErrorUtils.fail(CompatUtil.concatInt("Expected index to be within 0..size()-1, but was ", i));
        return null;
    }

    @Override
    public final String toString() {
        // size2 compacts, so the loop below walks live entries only.
        if (size2() <= 0) {
            return "{}";
        }
        // Presizes the builder for about 28 characters per entry.
        StringBuilder sb = new StringBuilder(this.size * 28);
        sb.append('{');
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 > 0) {
                sb.append(", ");
            }
            sb.append(keyAt(i2));
            sb.append('=');
            Object valueAt = valueAt(i2);
            // A self-reference prints as (this Map) instead of recursing into its own toString.
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
