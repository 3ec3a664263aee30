package unnamed

/** The permissions the welcome tour explains, in the manifest's terms; only Bluetooth is required to connect. */
object PermissionCatalog {
    @JvmField
    val permissions: List<PermissionRow> = listOf(
        PermissionRow("NEARBY DEVICES", "Finds and connects to your Bluetooth OBD adapter.", "REQUIRED", true),
        PermissionRow("CAMERA", "Records video with the data overlay, only when you start a recording.", "OPTIONAL", false),
        PermissionRow("MICROPHONE", "Adds sound to recorded video and hears voice commands while driving.", "OPTIONAL", false),
        PermissionRow("LOCATION", "GPS speed for timed performance runs.", "OPTIONAL", false),
        PermissionRow("NOTIFICATIONS", "Keeps background recording and watch sync running.", "OPTIONAL", false),
    )
}
