/*
 * Keeps a fixed table of vehicle diagnostic parameter definitions. Each entry pairs a hex code and
 * a count of 1 or 2 with a value converter, a key, a display name and a unit. A helper joins two
 * raw bytes into one unsigned 16-bit value.
 */
package unnamed;

import java.util.List;

public abstract class ObdParameters {
    /**
     * Assigned once during class initialization, so every reader sees the same list instance.
     */
    public static final List parameters;

    /**
     * The masks stop sign extension of negative bytes: high 0x12 and low (byte)0xC8, which is -56,
     * give 0x12C8 = 4808. Without the mask on low, its sign bits would overwrite the high byte.
     * The result always lies in 0 to 65535.
     */
    public static int combineBytes(byte high, byte low) {
        return (high & 0xFF) << 8 | (low & 0xFF);
    }

    static {
        // Fixed list of 18 entries in this order. Each decoder is a new HexFormatter or
        // ToyotaPidDecoder picked by its int argument.
        parameters = ListUtils.listOf(new ToyotaPidDefinition[]{new ToyotaPidDefinition(0x100, 2, new PidConverter2(24), "TOY_RPM", "Engine RPM", "rpm"), new ToyotaPidDefinition(0x105, 1, new ToyotaPidDecoder(11), "TOY_CLT", "Coolant Temp", "°C"), new ToyotaPidDefinition(0x106, 1, new PidConverter2(25), "TOY_IAT", "Intake Air Temp", "°C"), new ToyotaPidDefinition(0x182, 2, new PidConverter2(26), "TOY_TRANS_TEMP", "Trans Fluid Temp", "°C"), new ToyotaPidDefinition(0x1B2, 2, new PidConverter2(27), "TOY_KNOCK_LEARN", "Knock Learn Value", "°"), new ToyotaPidDefinition(0x1D9, 2, new PidConverter2(28), "TOY_TRANS_TEMP2", "Trans Temp (alt)", "°C"), new ToyotaPidDefinition(0x121, 2, new PidConverter2(29), "TOY_INJ_PW", "Injector Pulse Width", "ms"), new ToyotaPidDefinition(0x128, 2, new ToyotaPidDecoder(0), "TOY_FUEL_PRESS", "Fuel Pressure", "kPa"), new ToyotaPidDefinition(0x11A, 1, new ToyotaPidDecoder(1), "TOY_SPARK", "Ignition Timing", "°"), new ToyotaPidDefinition(0x115, 1, new ToyotaPidDecoder(2), "TOY_OIL_TEMP", "Oil Temperature", "°C"), new ToyotaPidDefinition(0x1074, 2, new ToyotaPidDecoder(3), "TOY_OIL_PRESS", "Oil Pressure", "kPa"), new ToyotaPidDefinition(0x105C, 2, new ToyotaPidDecoder(4), "TOY_KNOCK_FB", "Knock Feedback", "°"), new ToyotaPidDefinition(0x1059, 2, new ToyotaPidDecoder(5), "TOY_APP", "Accelerator Pedal", "%"), new ToyotaPidDefinition(0x1638, 1, new ToyotaPidDecoder(6), "TOY_TRANS_OIL", "Trans Oil Temp (GR)", "°C"), new ToyotaPidDefinition(0x110, 2, new ToyotaPidDecoder(7), "TOY_MAF", "Mass Air Flow", "g/s"), new ToyotaPidDefinition(0x104, 1, new ToyotaPidDecoder(8), "TOY_LOAD", "Calculated Load", "%"), new ToyotaPidDefinition(0x133, 1, new ToyotaPidDecoder(9), "TOY_BARO", "Barometric Pressure", "kPa"), new ToyotaPidDefinition(0x10B, 1, new ToyotaPidDecoder(10), "TOY_MAP", "Manifold Pressure", "kPa")});
    }
}
