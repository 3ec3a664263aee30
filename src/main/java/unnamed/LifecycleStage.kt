package unnamed

import kotlin.Unit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The lifecycle state a job is tied to (androidx's Lifecycle.State). */
typealias LifecycleStage = Lifecycle.State

/** Runs [block] each time [owner] reaches [stage] and cancels it when the owner drops below it. */
suspend fun repeatWhileInStage(owner: LifecycleOwner, stage: LifecycleStage, block: suspend (CoroutineScope) -> Unit) {
    owner.repeatOnLifecycle(stage) { block(this) }
}

/** Hands every value of [flow] to [collector] until the flow ends. */
suspend fun collectEach(flow: Flow<*>, collector: FlowCollector<Any?>) {
    flow.collect(collector)
}

/** Hands every value of [flow] to [action] until the flow ends. */
@JvmName("collectEachAction")
suspend fun collectEach(flow: Flow<*>, action: suspend (Any?) -> Unit) {
    flow.collect { action(it) }
}
