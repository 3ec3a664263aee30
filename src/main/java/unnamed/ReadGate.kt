package unnamed

/** Whether the continuous read stream is still in step with the requests sent. */
class ReadGate {
    @Volatile
    @JvmField
    var inSync = false
}
