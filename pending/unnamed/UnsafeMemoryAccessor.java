/*
 * Reads and writes primitives at raw offsets inside an object through the Unsafe instance the
 * superclass holds. Byte and boolean access goes through UnsafeAccess helpers picked by its
 * bigEndian flag, while floats and doubles travel as int and long bit patterns. Getters take the
 * offset before the target and setters take the target first.
 */
package unnamed;

import sun.misc.Unsafe;

/**
 * Memory accessor backed by {@code sun.misc.Unsafe}.
 */
public final class UnsafeMemoryAccessor extends FontCompatLoader {

    public UnsafeMemoryAccessor(Object object) {
        super(object);
    }

    @Override
    public final void putByte(Object target, long offset, byte value) {
        if (UnsafeAccess.bigEndian) {
            UnsafeAccess.putByteBigEndian(target, offset, value);
        } else {
            UnsafeAccess.putByteLittleEndian(target, offset, value);
        }
    }

    @Override
    public final boolean getBoolean(long objectOffset, Object target) {
        if (UnsafeAccess.bigEndian) {
            return UnsafeAccess.getBooleanBigEndian(objectOffset, target);
        }
        return UnsafeAccess.getBooleanLittleEndian(objectOffset, target);
    }

    @Override
    public final void putBoolean(Object target, long offset, boolean value) {
        if (UnsafeAccess.bigEndian) {
            // A boolean is stored as one byte, 1 for true and 0 for false, through the same byte
            // path putByte uses.
            UnsafeAccess.putByteBigEndian(target, offset, value ? (byte) 1 : (byte) 0);
        } else {
            UnsafeAccess.putByteLittleEndian(target, offset, value ? (byte) 1 : (byte) 0);
        }
    }

    @Override
    public final float getFloat(long offset, Object target) {
        return Float.intBitsToFloat(((Unsafe) this.unsafe).getInt(target, offset));
    }

    @Override
    public final void putFloat(Object target, long offset, float f) {
        // floatToIntBits folds every NaN into one canonical pattern, so a NaN read back may differ
        // in bits from the one written; putDouble behaves the same way.
        int floatToIntBits = Float.floatToIntBits(f);
        ((Unsafe) this.unsafe).putInt(target, offset, floatToIntBits);
    }

    @Override
    public final double getDouble(long offset, Object target) {
        return Double.longBitsToDouble(((Unsafe) this.unsafe).getLong(target, offset));
    }

    @Override
    public final void putDouble(Object target, long offset, double d) {
        long doubleToLongBits = Double.doubleToLongBits(d);
        ((Unsafe) this.unsafe).putLong(target, offset, doubleToLongBits);
    }
}
