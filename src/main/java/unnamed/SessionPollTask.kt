package unnamed

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The poll job of a LiveSession: collects the link's readings into the session. A passive link
 * only listens to the bus, so each parameter is logged once, when it is first heard.
 */
class SessionPollTask(
    private val link: VehicleLink,
    private val counter: SampleCounter,
    private val session: LiveSession,
    private val passive: Boolean,
    private val seen: HashSet<Any>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        link.stateFlow.collect { reading ->
            if (reading is ParameterValue) {
                counter.count()
                if (passive && seen.add(reading.parameterId)) {
                    session.manager.appLog("[CONN] passive: first ${reading.name}=${reading.value} ${reading.unit}")
                }
                session.publish(reading)
            }
        }
    }
}
