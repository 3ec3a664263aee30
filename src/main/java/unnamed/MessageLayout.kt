package unnamed

/** The field layout of a generated message class, as its default instance reports it. */
class MessageLayout(@JvmField val messageClass: Class<*>)
