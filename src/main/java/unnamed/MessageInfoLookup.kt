package unnamed

/** Finds the field layout of a generated message class. */
interface MessageInfoLookup {
    fun isSupported(messageClass: Class<*>): Boolean

    fun messageInfoFor(messageClass: Class<*>): MessageLayout?
}
