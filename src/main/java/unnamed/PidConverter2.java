/*
 * Turns one raw input into a display value through a conversion picked by the type fixed at
 * construction. Small integer inputs become scaled doubles or hex text, single bytes become
 * two-digit hex, and byte arrays become doubles read from their fourth and fifth bytes. The
 * input's runtime class must match the cast in the chosen case, or invoke throws
 * ClassCastException.
 */
package unnamed;

import kotlin.Unit;

// Converts a raw value to a double or a hex string, depending on type.
public final class PidConverter2 implements ItemSelectionListener, Payload {
    /**
     * Selects the branch in invoke. Any value outside 0 to 28, negatives included, falls through
     * to the default array case.
     */
    public final int type;

    public PidConverter2(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return Double.valueOf(((Integer) obj).intValue());
            case 1:
                // Offsets by 50, so an input of 90 gives 40.0.
                return Double.valueOf(((Integer) obj).intValue() - 50.0d);
            case 2:
                // Scales 0..255 to a percentage, so 128 gives about 50.196.
                return Double.valueOf((((Integer) obj).intValue() * 100.0d) / 255.0d);
            case 3:
                // Yields the same number as case 2, because the division on the unboxed value is
                // boxed again on return.
                return Double.valueOf(((Integer) obj).intValue() * 100.0d) / 255.0d;
            case 4:
                // Pads to at least three hex digits after the prefix, so 255 becomes "0x0FF".
                return String.format("0x%03X", Integer.valueOf(((Integer) obj).intValue()));
            case 5:
                // Masking with 255 reads the byte as unsigned, so a byte of -1 prints as "FF".
                return String.format("%02X", Integer.valueOf(((Byte) obj).byteValue() & 255));
            case 6:
                return String.format("%02X", Integer.valueOf(((Byte) obj).byteValue() & 255));
            case 7:
                return String.format("%02X", Integer.valueOf(((Byte) obj).byteValue() & 255));
            case 8: {
                Byte b = (Byte) obj;
                b.byteValue();
                // Formatter prints a negative Byte under %X by adding 256, so -1 still gives "FF"
                // and these cases match cases 5 to 7. The bare byteValue call only fails fast on
                // null.
                return String.format("%02X", b);
            }
            case 9: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 10: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 11: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 12: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 13: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 14: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 15: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 16: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 17: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 18: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 19: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 20: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 21: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 22: {
                Byte b = (Byte) obj;
                b.byteValue();
                return String.format("%02X", b);
            }
            case 23:
                ((Unit) obj).getClass();
                return Unit.INSTANCE;
            case 24: {
                byte[] bytes = (byte[]) obj;
                bytes.getClass();
                // Index 4 is read, so at least five bytes are needed. Shorter arrays give null
                // rather than an index error.
                if (bytes.length >= 5) {
                    return Double.valueOf(ObdParameters.combineBytes(bytes[3], bytes[4]) / 4.0d);
                }
                return null;
            }
            case 25: {
                byte[] bytes = (byte[]) obj;
                bytes.getClass();
                if (bytes.length >= 4) {
                    // Only index 3 is read, so four bytes suffice; a fourth byte of 90 gives 50.0.
                    return Double.valueOf((bytes[3] & 255) - 40.0d);
                }
                return null;
            }
            case 26: {
                byte[] bytes = (byte[]) obj;
                bytes.getClass();
                if (bytes.length >= 5) {
                    // A combined value of 10000 gives 700, minus 400 is 300, divided by 10 is
                    // 30.0. Case 28 computes the same.
                    return Double.valueOf((((ObdParameters.combineBytes(bytes[3], bytes[4]) * 7.0d) / 100.0d) - 400.0d) / 10.0d);
                }
                return null;
            }
            case 27: {
                byte[] bytes = (byte[]) obj;
                bytes.getClass();
                if (bytes.length >= 5) {
                    // A combined value of 2048 gives 64 - 64 = 0.0, and smaller values go
                    // negative.
                    return Double.valueOf((ObdParameters.combineBytes(bytes[3], bytes[4]) / 32.0d) - 64.0d);
                }
                return null;
            }
            case 28: {
                byte[] bytes = (byte[]) obj;
                bytes.getClass();
                if (bytes.length >= 5) {
                    return Double.valueOf((((ObdParameters.combineBytes(bytes[3], bytes[4]) * 7.0d) / 100.0d) - 400.0d) / 10.0d);
                }
                return null;
            }
            default: {
                byte[] bytes = (byte[]) obj;
                bytes.getClass();
                if (bytes.length >= 5) {
                    return Double.valueOf(ObdParameters.combineBytes(bytes[3], bytes[4]) / 128.0d);
                }
                return null;
            }
        }
    }
}
