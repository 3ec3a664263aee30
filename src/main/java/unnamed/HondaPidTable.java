/*
 * Holds a fixed table of enhanced PID definitions. Each entry pairs an id and a numeric argument
 * with a decoder, a key, a display name and a unit. combineBytes joins two raw bytes into one
 * unsigned 16-bit value.
 */
package unnamed;

import java.util.List;

public abstract class HondaPidTable {
    public static final List pids;

    static {
        HondaEnhancedPidDef[] defs = {
                new HondaEnhancedPidDef(0x100, 2, new SensorDecoder(23), "HONDA_RPM", "Engine RPM", "rpm"),
                new HondaEnhancedPidDef(0x110, 1, new SensorDecoder(24), "HONDA_ECT", "Coolant Temperature", "°C"),
                new HondaEnhancedPidDef(0x111, 1, new SensorDecoder(25), "HONDA_IAT", "Intake Air Temperature", "°C"),
                new HondaEnhancedPidDef(0x97C, 2, new SensorDecoder(26), "HONDA_GEN_V", "Generator Voltage", "V"),
                new HondaEnhancedPidDef(0x1172, 2, new SensorDecoder(27), "HONDA_BATT_V", "Battery Voltage", "V"),
                new HondaEnhancedPidDef(0x2201, 1, new SensorDecoder(28), "HONDA_TRANS_TEMP", "Trans Fluid Temp", "°C"),
                new HondaEnhancedPidDef(0x2301, 1, new SensorDecoder(29), "HONDA_TRANS_TEMP2", "Trans Temp (2021+)", "°C"),
                new HondaEnhancedPidDef(0x2615, 1, new PidDecoder(0), "HONDA_VCM_CYL", "VCM Cylinders Active", ""),
                new HondaEnhancedPidDef(0x3086, 1, new PidDecoder(1), "HONDA_GEAR", "Current Gear (9AT)", "")
        };
        // Built once when the class loads and shared by all readers.
        pids = ListUtils.listOf(defs);
    }

    public static int combineBytes(byte mostSignificant, byte leastSignificant) {
        // Masking reads each byte as unsigned, so (byte) -1 becomes 255 rather than -1.
        int msb = 0xFF & (mostSignificant & 0xFF);
        int lsb = 0xFF & (leastSignificant & 0xFF);
        // Results range from 0 to 65535. For example, 0x1A and 0x2B give 0x1A2B = 6699, and -1 and
        // 0 give 65280.
        return (msb << 8) | lsb;
    }
}
