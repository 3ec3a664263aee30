package unnamed

/** Tells the connection manager that something it publishes changed (the vehicle resolved, the polled parameters). */
interface ChangeNotifier {
    fun invoke(): Any?
}
