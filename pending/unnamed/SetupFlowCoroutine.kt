package unnamed

import com.ecupulse.app.EcuPulseApp
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.isActive
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Runs one long-lived loop per caseIndex against owner. Each case suspends until cancelled or
 * until its flow completes.
 */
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
                    // The delay comes before the first check, so the first resync or send happens
                    // 10 s after start, not at once.
                    delay(10000L)
                    if (owner.registry.scope.value) {
                        // Comparing with true makes a null sessionAllowed count as not allowed.
                        if (owner.sessionAllowed == true) {
                            owner.startSync(true)
                        }
                        val currentSnap = (owner.app as EcuPulseApp).sessionStore().snapshot.value
                        // A snapshot with no readings and no codes is never sent.
                        if (currentSnap.readings.isNotEmpty() || currentSnap.codes.isNotEmpty()) {
                            owner.sendSnapshot()
                        }
                    }
                }
            }
            1 -> {
                owner.registry.events.collect(PerPage(owner, 0))
            }
            2 -> {
                // PerPage receives a value only when the paired result differs from the previous
                // one.
                val combined = PairedFlow(
                    owner.deviceState,
                    owner.registry.scope,
                    ConnectionTransform(3, null),
                    19,
                    false
                ).distinctUntilChanged()

                combined.collect(PerPage(owner, 1))
            }
            3 -> {
                val state = CollectorState()
                owner.registry.scope.collect(AlarmPoster(state, 9, owner))
            }
            4 -> {
                val snapshots = (owner.app as EcuPulseApp).sessionStore().snapshot
                // Combine snapshot, device and display state; emit only when the result changes
                val combined = CombinedFlows(
                    arrayOf(snapshots, owner.deviceState, owner.displayState),
                    9,
                    SnapshotTransform(owner, null)
                ).distinctUntilChanged(SnapshotEquivalence(4))

                combined.collect(PerPage(owner, 2))
            }
            else -> {
                val app = owner.app as EcuPulseApp

                ServiceLocator.ensure(app.appGraph)
                // The offline input is fixed at false, so only status and settings changes trigger
                // new emissions.
                val offline = ConstantFlow(false)
                val status = app.statusFlow
                val settings = app.preferences().state
                val combined = CombinedFlows(
                    arrayOf(status, offline, settings),
                    9,
                    StatusTransform(4, null)
                ).distinctUntilChanged()

                combined.collect(PerPage(owner, 3))
            }
        }
    }
}
