package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.Unit

/**
 * Applies [delegate] to the incoming value and emits the result.
 * Kind 0 passes the value itself; kind 1 passes three array elements; any other kind passes two.
 */
internal class DelegatingCoroutine(private val kind: Int, private val delegate: Any) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(collector: FlowCollector<Any?>, a: Any?) {
        // The kind must match the delegate's arity. Otherwise the unchecked cast fails when the
        // delegate is called.
        when (kind) {
            0 -> collector.emit((delegate as suspend (Any?) -> Any?)(a))
            1 -> {
                // The incoming value must be an array with enough elements for this arity.
                val p = a as Array<*>
                collector.emit((delegate as suspend (Any?, Any?, Any?) -> Any?)(p[0], p[1], p[2]))
            }
            else -> {
                val p = a as Array<*>
                collector.emit((delegate as suspend (Any?, Any?) -> Any?)(p[0], p[1]))
            }
        }
    }
}
