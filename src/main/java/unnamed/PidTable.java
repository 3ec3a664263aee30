/*
 * Holds a fixed table of passively read CAN signals and the byte and bit readers that pull raw
 * values out of a byte array. Each PassiveSignal pairs a CAN id with a key, label, unit, priority
 * and a decoder object; several signals share an id, so getPidIds reduces the table to its
 * distinct ids. readWord and readBits build on readByte, and a null from readByte at any needed
 * index makes the whole read null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class PidTable {

    // Reads bitWidth bits starting at bitOffset, least significant bit of each byte first.
    public static Long readBits(int bitOffset, int bitWidth, byte[] bytes) {
        // Result bit i is source bit bitOffset+i; e.g. bitOffset 10, bitWidth 3 with byte 1 = 20
        // (bits 2 and 4 set) reads bits 10, 11, 12 and gives 0b101 = 5. A bitWidth of 0 or less
        // returns 0.
        long value = 0L;
        for (int i = 0; i < bitWidth; i++) {
            int bitIndex = bitOffset + i;
            Integer byte0 = readByte(bytes, bitIndex / 8);
            // A single missing byte makes the whole read null, even if earlier bits were already
            // collected.
            if (byte0 == null) {
                return null;
            }
            // readByte has already masked the byte to 0..255, so the AND is non-negative and above
            // 0 exactly when the bit is set.
            int bitValue = byte0 & (1 << (bitIndex % 8));
            if (bitValue > 0) {
                value |= ((long) 1) << i;
            }
        }
        return Long.valueOf(value);
    }

    /**
     * Maps each signal to its canId and turns the list into a set, so the 12 table entries
     * collapse to 5 ids (320, 209, 864, 212, 328).
     */
    public static Set getPidIds() {
        Iterable iterable = pidList;
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (PassiveSignal signal : (Iterable<PassiveSignal>) iterable) {
            arrayList.add(Integer.valueOf(signal.canId));
        }
        return ListUtils.toSet(arrayList);
    }

    // Little-endian 16-bit value at offset.
    public static Integer readWord(byte[] bytes, int offset) {
        Integer byte0 = readByte(bytes, offset);
        if (byte0 == null) {
            return null;
        }
        int b0 = byte0;
        Integer byte1 = readByte(bytes, offset + 1);
        // Both bytes must exist; a word starting at the array's last index returns null.
        if (byte1 == null) {
            return null;
        }
        // Low byte first: bytes {0x34, 0x12} at offset 0 give 0x1234 = 4660.
        return Integer.valueOf(byte1.intValue() << 8 | b0);
    }

    public static Integer readByte(byte[] bytes, int index) {
        Byte byte0 = ByteArrayUtils.getOrNull(bytes, index);
        if (byte0 != null) {
            // Masking with 255 turns the signed byte into 0..255, so byte -1 becomes 255.
            return Integer.valueOf(byte0.byteValue() & 255);
        }
        return null;
    }

    /**
     * Several entries share a CAN id, e.g. four wheel-speed signals on 212 and three on 320, and
     * differ only in key, label, unit, priority and decoder object.
     */
    public static final List pidList = ListUtils.listOf(
            new PassiveSignal(320, "PCAN_RPM", "Engine RPM (Passive CAN)", "rpm", Priority.HIGH,
                    new ValueDecoder(26)),
            new PassiveSignal(320, "PCAN_THROTTLE_PEDAL", "Throttle Pedal (Passive CAN)", "%",
                    Priority.HIGH, new ValueConverter(1)),
            new PassiveSignal(320, "PCAN_THROTTLE_BODY", "Throttle Body Position (Passive CAN, raw)",
                    "raw", Priority.MEDIUM, new ValueConverter(2)),
            new PassiveSignal(209, "PCAN_SPEED", "Vehicle Speed (Passive CAN)", "km/h",
                    Priority.HIGH, new ValueConverter(3)),
            new PassiveSignal(209, "PCAN_BRAKE_PEDAL", "Brake Pedal (Passive CAN, raw)", "raw",
                    Priority.MEDIUM, new ValueConverter(4)),
            new PassiveSignal(864, "PCAN_OIL_TEMP", "Oil Temperature (Passive CAN)", "C",
                    Priority.HIGH, new ValueConverter(5)),
            new PassiveSignal(864, "PCAN_COOLANT_TEMP", "Coolant Temperature (Passive CAN)", "C",
                    Priority.HIGH, new ValueConverter(6)),
            new PassiveSignal(212, "PCAN_WHEEL_FL", "Wheel Speed FL (Passive CAN)", "km/h",
                    Priority.MEDIUM, new ValueConverter(7)),
            new PassiveSignal(212, "PCAN_WHEEL_FR", "Wheel Speed FR (Passive CAN)", "km/h",
                    Priority.MEDIUM, new ValueDecoder(27)),
            new PassiveSignal(212, "PCAN_WHEEL_RL", "Wheel Speed RL (Passive CAN)", "km/h",
                    Priority.MEDIUM, new ValueDecoder(28)),
            new PassiveSignal(212, "PCAN_WHEEL_RR", "Wheel Speed RR (Passive CAN)", "km/h",
                    Priority.MEDIUM, new ValueDecoder(29)),
            new PassiveSignal(328, "PCAN_GEAR", "Gear (Passive CAN, raw code)", "gear",
                    Priority.MEDIUM, new ValueConverter(0)));
}
