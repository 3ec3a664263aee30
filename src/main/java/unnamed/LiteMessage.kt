package unnamed

/**
 * A generated message class's base. Its default instance answers method 3 (the message info)
 * with the class's layout.
 */
abstract class LiteMessage {
    open fun invokeMethod(method: Int, arg: Any?): Any? = if (method == 3) MessageLayout(javaClass) else null

    companion object {
        @JvmStatic
        fun defaultInstanceOf(messageClass: Class<out LiteMessage>): LiteMessage = messageClass.getDeclaredConstructor().newInstance()
    }
}
