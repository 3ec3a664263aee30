package unnamed

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

/*
 * The flows that the watch sync's long-lived jobs (SetupFlowCoroutine) combine, and the steps
 * that turn their values into what WearServiceToggle acts on.
 */

/** Pairs the latest values of two flows through [transform]. */
@Suppress("UNUSED_PARAMETER")
fun PairedFlow(
    first: Flow<*>,
    second: Flow<*>,
    transform: suspend (Any?, Any?) -> Any?,
    kind: Int,
    flag: Boolean
): Flow<Any?> = combine(first, second) { a, b -> transform(a, b) }

/** Combines the latest values of all [flows] through [transform]. */
@Suppress("UNUSED_PARAMETER")
fun CombinedFlows(flows: Array<out Flow<*>>, kind: Int, transform: suspend (Array<Any?>) -> Any?): Flow<Any?> =
    combine(flows.map { it }) { values: Array<Any?> -> transform(values) }

/** A flow of the one value [value]. */
fun ConstantFlow(value: Any?): Flow<Any?> = flowOf(value)

/**
 * Whether the watch sync's foreground service should run: the watch is reachable and the car
 * link is up or coming up.
 */
class ConnectionTransform(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (Any?, Any?) -> Any? {
    override suspend fun invoke(state: Any?, reachable: Any?): Any? =
        reachable == true && state is ActiveProfileState && state !is IdleState && state !is ConnectionError
}

/** The alarm rules' state with what the watch is told about it: the link's name and the sample's freshness. */
class SnapshotTransform(
    private val owner: WearSyncHelper,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (Array<Any?>) -> Any? {
    override suspend fun invoke(values: Array<Any?>): Any? {
        val ui = values[0] as AlarmUiState
        return Pair(ui, owner.resolveAlarmState(ui))
    }
}

/**
 * Two alarm snapshots count as the same while the rules' state, the link's name and whether the
 * sample is fresh are the same; a newer sample time alone publishes nothing new.
 */
class SnapshotEquivalence(@Suppress("UNUSED_PARAMETER") kind: Int) : (Any?, Any?) -> Boolean {
    override fun invoke(old: Any?, new: Any?): Boolean {
        val a = old as Pair<*, *>
        val b = new as Pair<*, *>
        val sa = a.second as AlarmState
        val sb = b.second as AlarmState
        return a.first == b.first && sa.connectionState == sb.connectionState &&
            (sa.sampleTimestamp != null) == (sb.sampleTimestamp != null)
    }
}

/** Whether anything records: a pull log or a video, unless the app is offline. */
class StatusTransform(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (Array<Any?>) -> Any? {
    override suspend fun invoke(values: Array<Any?>): Any? =
        values[1] != true && (values[0] is PullRecording || values[2] is VideoRecording)
}

/** Whether the watch was reachable at the last value AlarmPoster saw. */
typealias CollectorState = Ref.BooleanRef

/**
 * Re-primes the watch when it appears (reachable goes from false to true): the telemetry, the
 * alarm state and the recording flag go out again at once.
 */
class AlarmPoster(
    private val seen: CollectorState,
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val owner: WearSyncHelper
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val reachable = value == true
        if (reachable && !seen.element) {
            FileLogger.log(LogCategory.WEAR, "watch appeared — re-priming")
            owner.sendShiftCue(null)
            owner.publishAlarm()
            val recording = owner.sessionAllowed
            if (recording != null) {
                owner.setRecording(recording)
            }
        }
        seen.element = reachable
    }
}
