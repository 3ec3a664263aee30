package unnamed

/**
 * What an ECMLink answered to SETUP (0x88): the device and its firmware, the block size and setup
 * flags of threshold-step devices, and the ids of its config records (0x33 is the OBD readiness
 * record).
 */
data class EcmSetup(
    val deviceId: Int,
    val firmwareVersion: Int,
    val blockSize: Int,
    val setupFlags: Int,
    val usesThresholdSteps: Boolean,
    val configRecordCount: Int,
    val configRecordIds: List<Int>,
    val includesObdReadinessRecord: Boolean,
) {
    /** A status line such as "device 0x03, firmware 258, 12 config records". */
    fun describe(): String = "device 0x%02X, firmware %d, %d config records".format(deviceId, firmwareVersion, configRecordIds.size)
}
