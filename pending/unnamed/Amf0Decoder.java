/*
 * Decodes AMF0-encoded values from a BitReader. The type marker passed to readValue selects a
 * number, boolean, string, object, ECMA array, strict array or date. Objects and both array kinds
 * call readValue again for each member, so nested values decode recursively, and readString reads
 * a 16-bit length followed by that many bytes. Markers not handled here yield null, and members
 * that decode to null are left out of the enclosing map or list.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class Amf0Decoder extends FontCompatLoader {
    public long[] lengths;
    public long[] offsets;
    public long position;

    public static String readString(BitReader bitReader) {
        int length = bitReader.readUnsignedShort();
        // The start offset is captured before the skip because the skip moves the reader past the
        // string bytes, so the next read begins right after the string.
        int offset = bitReader.position;
        bitReader.skipBytes(length);
        return new String(bitReader.data, offset, length);
    }

    public static HashMap readEcmaArray(BitReader bitReader) {
        int count = bitReader.readUnsignedIntToInt();
        // The capacity is only a hint, so a corrupt, very large count cannot force a huge
        // allocation before any entry is read.
        HashMap hashMap = new HashMap(initialCapacity(count, bitReader));
        for (int i = 0; i < count; i++) {
            String readString = readString(bitReader);
            // Each entry is a name string, then a one-byte type marker, then the value that marker
            // describes.
            Serializable readValue = readValue(bitReader.readUnsignedByte(), bitReader);
            if (readValue != null) {
                hashMap.put(readString, readValue);
            }
        }
        return hashMap;
    }

    public static Serializable readValue(int i, BitReader bitReader) {
        if (i != 0) {
            if (i == 1) {
                // Only the byte value 1 reads as true; every other value reads as false.
                return Boolean.valueOf(bitReader.readUnsignedByte() == 1);
            } else if (i != 2) {
                if (i != 3) {
                    if (i != 8) {
                        if (i != 10) {
                            if (i != 11) {
                                return null;
                            }
                            // The 8-byte big-endian double holds milliseconds since the epoch and
                            // is truncated to a long for Date.
                            Date date = new Date((long) Double.longBitsToDouble(bitReader.readLong()));
                            // skip the time zone
                            bitReader.skipBytes(2);
                            return date;
                        } else {
                            // A strict array holds a 32-bit element count followed by that many
                            // marker-prefixed values, with no names.
                            int count = bitReader.readUnsignedIntToInt();
                            ArrayList arrayList = new ArrayList(initialCapacity(count, bitReader));
                            for (int i3 = 0; i3 < count; i3++) {
                                Serializable readValue = readValue(bitReader.readUnsignedByte(), bitReader);
                                if (readValue != null) {
                                    arrayList.add(readValue);
                                }
                            }
                            return arrayList;
                        }
                    } else {
                        return readEcmaArray(bitReader);
                    }
                } else {
                    // An object is a run of name and value pairs with no count, read until the end
                    // marker appears in the type position.
                    HashMap hashMap = new HashMap();
                    while (true) {
                        String readString = readString(bitReader);
                        int type = bitReader.readUnsignedByte();
                        // type 9 marks the end of the object
                        if (type == 9) {
                            return hashMap;
                        }
                        Serializable readValue2 = readValue(type, bitReader);
                        if (readValue2 != null) {
                            hashMap.put(readString, readValue2);
                        }
                    }
                }
            } else {
                return readString(bitReader);
            }
        } else {
            // Marker 0: the next 8 bytes are reinterpreted as an IEEE 754 double.
            return Double.valueOf(Double.longBitsToDouble(bitReader.readLong()));
        }
    }

    public Amf0Decoder(Object obj) {
        super(obj);
    }

    // Each element occupies at least one byte, so the remaining data bounds the element count
    private static int initialCapacity(int count, BitReader bitReader) {
        // Example: a count of 1000 with 10 bytes left gives a capacity of 10, and a negative count
        // gives 0.
        return Math.max(0, Math.min(count, bitReader.data.length - bitReader.position));
    }
}
