/*
 * Saves one triggered capture as a snapshot record. persist first fills in missing values from the
 * connection, waits a second, gathers the samples recorded since the trigger and merges them with
 * the earlier ones, then adds allowed settings to the parameters and appends the record to the
 * database. If anything before the append fails or the coroutine is cancelled, the captured values
 * are still stored without a trace, and the running job is removed from the handler's set of
 * running captures in every case.
 */
package unnamed

import java.util.UUID
import kotlin.Unit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TraceSnapshotPersister(
    private val failureSet: LinkedHashSet<String>,
    private val traceMap: LinkedHashMap<String, Any?>,
    private val snapshotHandler: SnapshotTriggerManager,
    private val timestamp: Long,
    private val traceList: List<String>,
    private val sampleMap: Map<String, List<*>>,
    private val paramMap: LinkedHashMap<String, Any?>,
    private val triggerName: String,
    private val triggerComparison: String,
    private val triggerThreshold: String,
    private val threshold: Double?,
    private val allowedKeys: LinkedHashSet<String>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Lets the object serve as a coroutine body; the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        persist()
    }

    suspend fun persist() {
        val connection = snapshotHandler.settings
        val pendingJobs = snapshotHandler.runningCaptures
        try {
            // Stays false until the database append returns, so a failure anywhere before it sends
            // the finally block to the fallback path.
            var persisted = false
            try {
                /* Read the values that are still missing from the trace. */
                val missing = failureSet.filter { !traceMap.containsKey(it) }
                if (missing.isNotEmpty()) {
                    val fetched = withContext(Dispatchers.IO) { connection.readValues(missing.toSet()) }
                    traceMap.putAll(fetched)
                }

                // With nothing captured, no record is written and the fallback is skipped too.
                if (traceMap.isNotEmpty()) {
                    /* Give the post-trigger samples time to arrive. */
                    delay(1000L)

                    val postSamples = TraceSampler.collectSamples(
                        snapshotHandler.history.since(timestamp),
                        traceList,
                        timestamp,
                        0L,
                        1000L,
                    )
                    val traceParams = TraceSampler.mergeSamples(sampleMap, postSamples)
                    FileLogger.log(
                        LogCategory.SNAP,
                        "post-trace complete traceParams=" + traceParams.size +
                            " samples=" + traceParams.values.sumOf { it.size } +
                            " (pre=" + sampleMap.values.sumOf { it.size } +
                            " post=" + postSamples.values.sumOf { it.size } + ")"
                    )

                    // Copied so settings are added without touching paramMap, which the fallback
                    // still uses.
                    val settingsParams = LinkedHashMap(paramMap)
                    // A failed settings read yields null, and the snapshot is saved with
                    // paramMap's entries alone.
                    val settings = runCatching {
                        SettingsReader.read(snapshotHandler.ctx, connection)
                    }.getOrNull()
                    if (settings != null) {
                        for (entry in settings) {
                            // Existing parameters win: an allowed setting is added only if its
                            // name is not already present and its value is not just its own name.
                            if (entry.name in allowedKeys &&
                                !settingsParams.containsKey(entry.name) &&
                                entry.value != entry.name
                            ) {
                                settingsParams[entry.name] = entry.value
                            }
                        }
                    }

                    val id = UUID.randomUUID().toString()
                    val record = Snapshot2(
                        id,
                        timestamp,
                        traceMap,
                        settingsParams,
                        triggerName,
                        triggerComparison,
                        triggerThreshold,
                        threshold,
                        traceParams,
                        snapshotHandler.settings.isDemo,
                    )
                    snapshotHandler.db.append(record)
                    persisted = true
                    FileLogger.log(
                        LogCategory.SNAP,
                        "persisted id=" + id + " params=" + traceMap.size + " traceParams=" + traceParams.size
                    )
                }
            } finally {
                /* Keep what was captured even when the trace could not be completed. */
                if (!persisted && traceMap.isNotEmpty()) {
                    // NonCancellable lets the fallback run even when the exit was caused by
                    // cancellation, such as during the delay.
                    withContext(NonCancellable) {
                        snapshotHandler.persistWithoutTrace(
                            timestamp,
                            traceMap,
                            paramMap,
                            triggerName,
                            triggerComparison,
                            triggerThreshold,
                            threshold,
                            sampleMap,
                        )
                    }
                }
            }
        } finally {
            // coroutineContext[Job] is the job running this code, so it removes its own entry.
            pendingJobs.remove(coroutineContext[Job])
        }
    }
}
