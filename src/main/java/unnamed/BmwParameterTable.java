/*
 * Defines a fixed list of parameter definitions and a helper that joins bytes. Each entry pairs a
 * numeric identifier and a second integer, 1 or 2 in every entry, with a decoder object, a key, a
 * display name and a unit string. toWord joins two raw bytes into one unsigned value.
 */
package unnamed;

import java.util.List;

/**
 * BMW-specific parameter definitions.
 */
public abstract class BmwParameterTable {

    /**
     * Holds 22 entries whose identifiers and keys are all distinct. Decoders come from two
     * classes, ValueDecoder and PidValueDecoder, each built from an integer argument. Related
     * entries need not share units: boost target is given in bar and boost actual in hPa.
     */
    public static final List<BmwPidDefinition> bmwParameters = ListUtils.of(new BmwPidDefinition[]{
        new BmwPidDefinition(0X0547, 1, new ValueDecoder(25),
            "BMW_CLT", "Coolant Temperature", "\u00b0C"),
        new BmwPidDefinition(0X0458, 1, new ValueDecoder(27),
            "BMW_OIL_TEMP", "Oil Temperature", "\u00b0C"),
        new BmwPidDefinition(0X054B, 1, new PidValueDecoder(0),
            "BMW_IAT", "Intake Air Temp", "\u00b0C"),
        new BmwPidDefinition(0X0548, 2, new PidValueDecoder(1),
            "BMW_EGT", "Exhaust Gas Temp", "\u00b0C"),
        new BmwPidDefinition(0X01F4, 2, new PidValueDecoder(2),
            "BMW_BOOST_TGT", "Boost Pressure Target", "bar"),
        new BmwPidDefinition(0X076D, 2, new PidValueDecoder(3),
            "BMW_BOOST_ACT", "Boost Pressure Actual", "hPa"),
        new BmwPidDefinition(0X0545, 2, new PidValueDecoder(4),
            "BMW_RPM", "Engine RPM (enhanced)", "rpm"),
        new BmwPidDefinition(0X0546, 2, new PidValueDecoder(5),
            "BMW_SPD", "Engine Speed", "rpm"),
        new BmwPidDefinition(0X054A, 2, new PidValueDecoder(7),
            "BMW_TPS", "Throttle Position", "%"),
        new BmwPidDefinition(0X0553, 2, new PidValueDecoder(8),
            "BMW_BATT", "Battery Voltage", "V"),
        new BmwPidDefinition(0X0170, 2, new PidValueDecoder(6),
            "BMW_MAP", "Manifold Pressure", "kPa"),
        new BmwPidDefinition(0X0173, 2, new PidValueDecoder(9),
            "BMW_EXHAUST_PRESS", "Exhaust Manifold Pressure", "kPa"),
        new BmwPidDefinition(0X0177, 1, new PidValueDecoder(10),
            "BMW_CHARGE_AIR_TEMP", "Charge Air Cooler Temp", "\u00b0C"),
        new BmwPidDefinition(0X0146, 1, new PidValueDecoder(11),
            "BMW_AMBIENT_TEMP", "Ambient Air Temp", "\u00b0C"),
        new BmwPidDefinition(0X0124, 2, new PidValueDecoder(12),
            "BMW_LAMBDA", "Air-Fuel Ratio (Lambda)", "\u03bb"),
        new BmwPidDefinition(0X0110, 2, new PidValueDecoder(13),
            "BMW_MAF", "Mass Air Flow", "g/s"),
        new BmwPidDefinition(0X015E, 2, new PidValueDecoder(14),
            "BMW_FUEL_FLOW", "Fuel Flow Rate", "g/s"),
        new BmwPidDefinition(0X0495, 2, new PidValueDecoder(15),
            "BMW_OIL_PRESS", "Oil Pressure", "bar"),
        new BmwPidDefinition(0X054F, 2, new PidValueDecoder(16),
            "BMW_FUEL_PRESS_HP", "Fuel Rail Pressure (HP)", "bar"),
        new BmwPidDefinition(0X0550, 2, new ValueDecoder(26),
            "BMW_FUEL_PRESS_LP", "Fuel Rail Pressure (LP)", "bar"),
        new BmwPidDefinition(0X0540, 2, new ValueDecoder(28),
            "BMW_TORQUE_ACT", "Torque Actual", "Nm"),
        new BmwPidDefinition(0X0541, 2, new ValueDecoder(29),
            "BMW_TORQUE_REQ", "Torque Requested", "Nm")
    });

    // Combines two bytes into an unsigned big-endian 16-bit value.
    public static int toWord(byte hi, byte lo) {
        // Masking with 0xFF stops sign extension: hi 0x01 and lo (byte)0xF4 give 0x01F4 = 500,
        // whereas an unmasked lo of -12 would set every upper bit and yield -12; results range
        // from 0 to 65535.
        return (hi & 0xFF) << 8 | (lo & 0xFF);
    }
}
