package unnamed;

import java.util.List;

/**
 * Fixed table of extended PIDs. The PidDecoder arguments differ per entry, so reordering rows does
 * not change which decoder a key gets.
 */
public abstract class MazdaPidTable {

    /**
     * Sizes are 1 or 2 bytes; two-byte replies can be joined with combineBytes. The injector pulse
     * entry alone uses ValueDecoder, and MAZ_GEAR has empty units.
     */
    public static final List<MazdaPidDef> pids = ListUtils.listOf(new MazdaPidDef[]{
            //	id,	size,	decoder,                key,                Display name,			units
            new MazdaPidDef(0x1249, 2, new PidDecoder( 14), "MAZ_SPARK",         "Spark Advance",     "°"   ),
            new MazdaPidDef(0x1275, 2, new PidDecoder( 29), "MAZ_KR",            "Knock Retard",      "°"   ),
            new MazdaPidDef(0x130A, 2, new ValueDecoder(0), "MAZ_INJ_PW",        "Injector Pulse Width", "ms" ),
            new MazdaPidDef(0x124D, 1, new PidDecoder( 15), "MAZ_MAP",           "Manifold Pressure", "kPa" ),
            new MazdaPidDef(0x11A6, 1, new PidDecoder( 16), "MAZ_APP",           "Accelerator Pedal", "%"   ),
            new MazdaPidDef(0x1940, 2, new PidDecoder( 17), "MAZ_BOOST",         "Boost Pressure",    "kPa" ),
            new MazdaPidDef(0x1941, 2, new PidDecoder( 18), "MAZ_BOOST_TGT",     "Boost Target",      "kPa" ),
            new MazdaPidDef(0x194E, 1, new PidDecoder( 19), "MAZ_WG_DUTY",       "Wastegate Duty Cycle", "%"),
            new MazdaPidDef(0x1302, 1, new PidDecoder( 20), "MAZ_OIL_TEMP",      "Oil Temperature",   "°C"  ),
            new MazdaPidDef(0x1867, 1, new PidDecoder( 21), "MAZ_TRANS_TEMP",    "Trans Fluid Temp",  "°C"  ),
            new MazdaPidDef(0x194A, 1, new PidDecoder( 22), "MAZ_CHARGE_AIR_TEMP","Charge Air Temp",  "°C"  ),
            new MazdaPidDef(0x119E, 2, new PidDecoder( 23), "MAZ_FUEL_PRESS",     "Fuel Rail Pressure","kPa" ),
            new MazdaPidDef(0x11F0, 2, new PidDecoder( 24), "MAZ_LAMBDA",         "Commanded Lambda",  "λ"   ),
            new MazdaPidDef(0x19F1, 1, new PidDecoder( 25), "MAZ_GEAR",           "Current Gear",      ""    ),
            new MazdaPidDef(0x1260, 2, new PidDecoder( 26), "MAZ_CAM_INT",        "Intake Cam Advance","°"   ),
            new MazdaPidDef(0x1261, 2, new PidDecoder( 27), "MAZ_CAM_EXH",       "Exhaust Cam Advance","°"  ),
            new MazdaPidDef(0x120B, 1, new PidDecoder( 28), "MAZ_BARO",          "Barometric Pressure","kPa")
    });
    /**
     * Masking with 0xFF stops sign extension of negative bytes, so the result is always 0..65535.
     * Example: 0x12, 0xF4 gives 0x12F4 = 4852; without the mask 0xF4 (-12) would set every high
     * bit.
     */
    public static int combineBytes(byte high, byte low) {
        // Two bytes as one unsigned big-endian 16-bit value
        return (high & 0xFF) << 8 | (low & 0xFF);
    }
}
