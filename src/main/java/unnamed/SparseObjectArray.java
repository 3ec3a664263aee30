/*
 * An int-keyed map kept as parallel keys and values arrays whose first size slots are in use.
 * valueAt and toString read by slot index, and clone gives the copy its own two arrays while
 * sharing the stored objects.
 */
package unnamed;

public final class SparseObjectArray implements Cloneable {
    public int size;
    public int[] keys;
    public Object[] values;

    public SparseObjectArray() {
        // Smallest allocation of the form 2^n - 12 that holds at least 40 bytes.
        int bytes = 40;
        int ideal = bytes;
        for (int i = 4; i < 32; i++) {
            int candidate = (1 << i) - 12;
            if (bytes <= candidate) {
                ideal = candidate;
                break;
            }
        }
        // Here i=4 gives 4, i=5 gives 20 and i=6 gives 52, the first that holds 40 bytes, so each
        // array gets 52 / 4 = 13 slots.
        ideal = ideal / 4;
        this.keys = new int[ideal];
        this.values = new Object[ideal];
    }

    public final Object valueAt(int i) {
        // Only indices below size count as entries; larger slots are rejected even though the
        // arrays reach further.
        if (i >= this.size || i < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        return this.values[i];
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        SparseObjectArray clone = (SparseObjectArray) super.clone();
        clone.keys = (int[]) this.keys.clone();
        clone.values = (Object[]) this.values.clone();
        return clone;
    }

    @Override
    public final String toString() {
        int i = this.size;
        if (i <= 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(i * 28);
        sb.append('{');
        for (int i2 = 0; i2 < this.size; i2++) {
            if (i2 > 0) {
                sb.append(", ");
            }
            if (i2 >= this.size || i2 < 0) {
                throw new ArrayIndexOutOfBoundsException();
            }
            sb.append(this.keys[i2]);
            sb.append('=');
            Object valueAt = valueAt(i2);
            // A value that is this map itself prints as "(this Map)", so toString does not recurse
            // into itself.
            if (valueAt != this) {
                sb.append(valueAt);
            } else {
                sb.append("(this Map)");
            }
        }
        sb.append('}');
        String sb2 = sb.toString();
        return sb2;
    }
}
