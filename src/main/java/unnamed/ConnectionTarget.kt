package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** A callback of a connection attempt, run at most once (AppUtils2.runOnce). */
typealias ConnectionCallback = ValueSupplier

/**
 * Something that AppUtils2.connectWithTimeout connects: connect returns true once connected and
 * runs onReady, or onAbort when the attempt fails; finished guards both so only one runs.
 */
interface ConnectionTarget {
    suspend fun connect(finished: AtomicBoolean, onAbort: ConnectionCallback, onReady: ConnectionCallback): Boolean
}
