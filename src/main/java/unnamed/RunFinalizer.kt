package unnamed

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/** Finalizes recording runs, serializes the writes, and releases resources. */
class RunFinalizer(
    private val run: RunRecorder,
    /** Identifier of the lifecycle case to execute. */
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        // Case 0 cancels, 1 saves, 2 stops the engine, and any other value takes the manual-stop
        // path.
        when (caseIndex) {
            0 -> cancelActiveRun()
            1 -> saveRunOrDiscard()
            2 -> stopPerformanceEngine()
            else -> stopManually()
        }
    }

    /**
     * Cancels the active run under the lock, unless the state is
     * RunIdle or RunFinishing.
     */
    private suspend fun cancelActiveRun() {
        run.mutex.withLock {
            // cleanUp sets RunIdle, so a run that was already cleaned up is skipped here
            // rather than cleaned a second time.
            if (run.mutableState.value is RunIdle || run.mutableState.value is RunFinishing) return@withLock // nothing to cancel

            FileLogger.log(LogCategory.PERF,
                "run cancelled from ${run.mutableState.value::class.simpleName}",
            )
            // Waits for the performance to end before cleanUp. Because this happens under the
            // lock, other finalizer cases wait until it returns.
            run.awaitPerformanceEnd()
            cleanUp()
        }
    }

    /**
     * Saves the run. If saving fails, the failure is logged and posted, and a
     * run left in RunFinishing is cleaned up.
     */
    private suspend fun saveRunOrDiscard() {
        // If writing fails, log + post a message so the user knows the run was lost.
        try {
            RunRecorder.saveRun(run)
        } catch (t: Exception) {
            FileLogger.log(LogCategory.PERF, "finalize failed: $t")
            run.eventLog.post("RUN NOT SAVED — ${t.message ?: "storage error"}")
            // saveRun runs outside the lock; the lock is taken only after it throws. Only a run in
            // RunFinishing is cleaned up, and any other state is left as it is.
            run.mutex.withLock {
                if (run.mutableState.value is RunFinishing) {
                    run.awaitPerformanceEnd()
                    cleanUp()
                }
            }
        }
    }

    /** Cancels the run under the lock. */
    private suspend fun stopPerformanceEngine() {
        run.mutex.withLock {
            run.cancelRun("Performance engine stopped")
        }
    }

    /**
     * Manual stop: an RunActive run is finalized; a StoppedState or
     * StartingState run is discarded and cleaned up; any other state is left alone.
     */
    private suspend fun stopManually() {
        run.mutex.withLock {
            val current = run.mutableState.value
            if (current is RunActive) {
                // An RunActive run is finalized and then returns without cleanUp.
                run.finalizeRun("manual stop")
                return@withLock
            }
            if (current !is StoppedState && current !is StartingState) return@withLock

            FileLogger.log(LogCategory.PERF, "run stopped before launch — discarding")
            run.awaitPerformanceEnd()
            cleanUp()
        }
    }

    /** Stops GPS, clears the run plan, resets the state and clears the slip state. */
    private fun cleanUp() {
        run.stopGps()
        run.runPlan = null
        // This resets the state so that a later cancelActiveRun sees RunIdle and does
        // nothing.
        run.mutableState.value = RunIdle
        run.setSlipState(state = null)
    }
}
