/*
 * Runs one of several long-lived jobs for a WearSyncHelper, chosen by caseIndex. Case 0 polls
 * every 10 seconds. The other cases each collect a flow until it completes or the scope is
 * cancelled. Cases 2, 4 and the default first combine several state flows and drop repeated
 * results, so their WearServiceToggle receives only changes. Each branch gives WearServiceToggle a
 * different index, and case 3 hands reachability to an AlarmPoster.
 */
package unnamed

import com.ecupulse.app.EcuPulseApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope

class SetupFlowCoroutine(
    private val owner: WearSyncHelper,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                // Every 10 seconds while connected: resync and push any pending snapshot data
                while (coroutineContext.isActive) {
                    // The first check runs 10 s after start. Because delay is cancellable,
                    // cancelling the scope ends this loop here.
                    delay(10000L)
                    // The flow's value is cast to Boolean. Any other value type throws.
                    if (owner.registry.reachableFlow.value as Boolean) {
                        // A null sessionAllowed is treated like false.
                        if (owner.sessionAllowed == true) {
                            owner.setRecording(true)
                        }
                        val currentSnap = (owner.app as EcuPulseApp).getRuleEngine().state.value as AlarmUiState
                        // Any alarm still active or latched is published again on every 10-second
                        // tick for as long as it remains.
                        if (currentSnap.active.isNotEmpty() || currentSnap.latched.isNotEmpty()) {
                            owner.publishAlarm()
                        }
                    }
                }
            }
            1 -> {
                owner.registry.nodesFlow.collect(WearServiceToggle(owner, 0))
            }
            2 -> {
                // The service toggle receives a value only when the paired result differs from the previous
                // one.
                val combined = PairedFlow(
                    owner.connectionSource,
                    owner.registry.reachableFlow,
                    ConnectionTransform(3, null),
                    19,
                    false
                ).distinctUntilChanged()

                combined.collect(WearServiceToggle(owner, 1))
            }
            3 -> {
                val state = CollectorState()
                // A new CollectorState is made on each run, so no state carries over from an
                // earlier collection.
                owner.registry.reachableFlow.collect(AlarmPoster(state, 9, owner))
            }
            4 -> {
                val snapshots = (owner.app as EcuPulseApp).getRuleEngine().state
                // Combine snapshot, device and display state; emit only when the result changes
                val combined = CombinedFlows(
                    arrayOf(snapshots, owner.connectionSource, owner.alarmSource),
                    9,
                    SnapshotTransform(owner, null)
                ).distinctUntilChanged(SnapshotEquivalence(4))

                combined.collect(WearServiceToggle(owner, 2))
            }
            else -> {
                val app = owner.app as EcuPulseApp

                // This input always holds false. Only changes in the recording state or the shared
                // state can change the combined result.
                val offline = ConstantFlow(false)
                val status = app.getPullEngine().recordingState
                val settings = app.sharedState
                val combined = CombinedFlows(
                    arrayOf(status, offline, settings),
                    9,
                    StatusTransform(4, null)
                ).distinctUntilChanged()

                combined.collect(WearServiceToggle(owner, 3))
            }
        }
    }
}
