package unnamed

/**
 * A no-argument action of ConnectionManager, handed out as a value:
 * 7 reports that the vehicle is resolved, 8 that the polled parameters changed, 9 builds the
 * live session, 10 gives the application context.
 */
class ManagerAction(private val manager: ConnectionManager, private val kind: Int) : () -> Any?, ValueSupplier, ChangeNotifier {
    override fun invoke(): Any? = when (kind) {
        7 -> manager.notifyVehicleDetected()
        8 -> manager.notifyActivePidsChanged()
        9 -> LiveSession(manager)
        else -> manager.application
    }

    override fun get(): Any? = invoke()
}
