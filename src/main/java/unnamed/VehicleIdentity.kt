package unnamed

/** The ids a connected car reports: ECU (calibration) id, ROM id and VIN; any may be unknown. */
data class VehicleIdentity(
    @JvmField val ecuId: String?,
    val romId: String?,
    @JvmField val vin: String?
) {
    /** The ECU id under the name the calibration screens use. */
    @JvmField val calibrationId: String? = ecuId
}
