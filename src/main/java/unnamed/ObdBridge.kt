package unnamed

/** An OBD-II link used for the one-off checks of [ObdProbeCoroutine]; [log] is where they are recorded (a [LogBuffer]). */
class ObdBridge(@JvmField val log: Any? = LogBuffer()) {
    companion object {
        /** The bytes as upper-case hex pairs separated by spaces: 41 01 00. */
        @JvmStatic
        fun toHex(bytes: ByteArray): String = bytes.joinToString(" ") { "%02X".format(it.toInt() and 0xFF) }
    }
}
