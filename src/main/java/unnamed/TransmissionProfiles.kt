package unnamed

/**
 * Gear sets the app knows (gear ratios and final drive), picked in setup or from the VIN. The
 * index of a set is what the "transmission_profile" preference stores.
 */
object TransmissionProfiles {
    @JvmField
    val ALL: List<TransmissionProfile> = listOf(
        TransmissionProfile("Subaru 5MT (WRX 2002-2014)", listOf(3.454, 1.947, 1.296, 0.972, 0.780), 3.900),
        TransmissionProfile("Subaru 6MT (STI)", listOf(3.636, 2.375, 1.761, 1.346, 0.971, 0.756), 3.900),
        TransmissionProfile("Subaru 6MT (WRX 2015-2021)", listOf(3.454, 1.947, 1.366, 0.972, 0.738, 0.666), 4.111),
        TransmissionProfile("Mitsubishi 5MT (Evo X)", listOf(2.857, 1.950, 1.444, 1.096, 0.761), 4.687),
        TransmissionProfile("Mitsubishi 5MT (Evo VIII/IX)", listOf(2.785, 1.950, 1.407, 1.031, 0.761), 4.529)
    )

    val profiles: List<TransmissionProfile> get() = ALL

    /**
     * The set a VIN's maker (WMI) and model (VDS) point to, or null when the VIN does not tell.
     * Subaru WRX/STI: VDS "VA1" is the 2015+ WRX, "VA2" the 2015+ STI, a "GR"/"GV" body the
     * 2008-2014 cars (STI when its engine code is "7").
     */
    @JvmStatic
    fun indexFor(manufacturerCode: String?, descriptorCode: String?): Int? {
        val wmi = manufacturerCode ?: return null
        val vds = descriptorCode ?: return null
        if (wmi.startsWith("JF1") || wmi.startsWith("JF2") || wmi.startsWith("4S3")) {
            return when {
                vds.startsWith("VA2") -> 1
                vds.startsWith("VA1") -> 2
                vds.startsWith("GR") || vds.startsWith("GV") -> if (vds.length > 3 && vds[3] == '7') 1 else 0
                else -> null
            }
        }
        if (wmi.startsWith("JA3") || wmi.startsWith("JA4")) {
            return when {
                vds.startsWith("AW") -> 3
                vds.startsWith("AH") -> 4
                else -> null
            }
        }
        return null
    }
}

/** The VIN's world manufacturer id (its first 3 characters). */
val VinInfo.manufacturerCode: String? get() = vin?.takeIf { it.length >= 3 }?.substring(0, 3)

/** The VIN's vehicle descriptor section (characters 4 to 8). */
val VinInfo.descriptorCode: String? get() = vin?.takeIf { it.length >= 8 }?.substring(3, 8)
