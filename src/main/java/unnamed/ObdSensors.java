/*
 * Defines a fixed table of sensors, each pairing an id and a byte count with a decoder that turns
 * a response array into an int. Every decoder reads from index 3, with two-byte values at indexes
 * 3 and 4. Decoders work only from the raw bytes and apply no unit conversion beyond the
 * arithmetic shown.
 */
package unnamed;

import java.util.List;

public abstract class ObdSensors {
    /**
     * Reads one raw value from a response.
     */
    public abstract static class ValueDecoder {
        /**
         * An array shorter than 4 bytes, or shorter than 5 for two-byte specs, makes these
         * decoders throw ArrayIndexOutOfBoundsException.
         */
        public abstract int decodeValue(byte[] data);
    }

    /**
     * Each spec gives an id, a byte count matching how many bytes its decoder reads, a key, a
     * label and a unit string.
     */
    public static final List<SensorSpec> SENSORS = ListUtils.listOf(
            // --- ENGINE CORE ---
            new SensorSpec(0x1001, 2, new ValueDecoder() {
                public int decodeValue(byte[] data) { return combineBytes(data[3], data[4]); }
            }, "NIS_RPM", "Engine RPM", "rpm"),

            new SensorSpec(0x1005, 1, new ValueDecoder() {
                // The byte is used signed, so 0x00 to 0x7F give 0 to 127 and 0x80 to 0xFF give
                // -128 to -1.
                public int decodeValue(byte[] data) { return data[3]; }
            }, "NIS_CLT", "Coolant Temp", "°C"),

            new SensorSpec(0x1006, 1, new ValueDecoder() {
                public int decodeValue(byte[] data) { return data[3]; }
            }, "NIS_IAT", "Intake Air Temp", "°C"),

            new SensorSpec(0x100B, 1, new ValueDecoder() {
                public int decodeValue(byte[] data) { return data[3]; }
            }, "NIS_MAP", "Manifold Pressure", "kPa"),

            new SensorSpec(0x1011, 1, new ValueDecoder() {
                // Scales 0 to 255 onto 0 to 100 and truncates: 128 gives 12800 / 255 = 50.19, so
                // 50.
                public int decodeValue(byte[] data) { return (int) ((data[3] & 255) * 100.0d / 255.0d); }
            }, "NIS_TPS", "Throttle Position", "%"),

            new SensorSpec(0x1028, 2, new ValueDecoder() {
                // Bytes 0x01 and 0x2C combine to 300, which is returned as 3000.
                public int decodeValue(byte[] data) { return combineBytes(data[3], data[4]) * 10; }
            }, "NIS_FUEL_PRESS", "Fuel Rail Pressure", "kPa"),

            new SensorSpec(0x1021, 2, new ValueDecoder() {
                public int decodeValue(byte[] data) { return combineBytes(data[3], data[4]); }
            }, "NIS_INJ_PW", "Injector Pulse Width", "ms"),

            new SensorSpec(0x101A, 1, new ValueDecoder() {
                // The unsigned byte is halved and truncated: 100 gives -14 and 253 gives 62.
                public int decodeValue(byte[] data) { return ((data[3] & 0xFF) / 2) - 64; }
            }, "NIS_TIMING", "Ignition Timing", "°"),

            // --- TEMPS ---
            new SensorSpec(0x1015, 1, new ValueDecoder() {
                public int decodeValue(byte[] data) { return data[3]; }
            }, "NIS_OIL_TEMP", "Oil Temperature", "°C"),

            new SensorSpec(0x1082, 2, new ValueDecoder() {
                public int decodeValue(byte[] data) { return combineBytes(data[3], data[4]); }
            }, "NIS_TRANS_TEMP", "Trans Fluid Temp", "°C"),

            // --- TUNING ---
            new SensorSpec(0x104E, 1, new ValueDecoder() {
                // Uses the same halve-and-offset formula as ignition timing, so results run from
                // -64 to 63.
                public int decodeValue(byte[] data) { return ((data[3] & 0xFF) / 2) - 64; }
            }, "NIS_KNOCK", "Knock Retard", "°"),

            new SensorSpec(0x1042, 2, new ValueDecoder() {
                // Bytes 0x00 and 0x8C combine to 140, which is returned as 1400.
                public int decodeValue(byte[] data) { return combineBytes(data[3], data[4]) * 10; }
            }, "NIS_BATT", "Battery Voltage", "V"),

            new SensorSpec(0x1024, 2, new ValueDecoder() {
                public int decodeValue(byte[] data) { return combineBytes(data[3], data[4]);
                }
            }, "NIS_LAMBDA", "Lambda", "λ")
    );

    /**
     * Big-endian: 0x12 and 0x34 give 0x1234, which is 4660. Masking stops sign extension, so byte
     * -1 counts as 255 and the result stays between 0 and 65535.
     */
    public static int combineBytes(byte b0, byte b1) {
        return ((b0 & 0xFF) << 8) | (b1 & 0xFF);
    }
}
