package unnamed

import kotlin.Unit
import java.io.File
import java.io.FileWriter
import java.util.concurrent.locks.LockSupport
import kotlinx.coroutines.CoroutineScope

/**
 * The values that TimingReportTask's kinds receive: a keyed emission (kind 0), the camera's
 * opened and closed events (kind 1), and the input device list that the burn-in follows (kind 8).
 */
class KeyPayload(val key: String?) {
    companion object {
        /** A key that matched the awaited one must be present. */
        @JvmStatic
        fun check(key: String?): String = requireNotNull(key) { "key" }
    }
}

/** Wakes the thread parked on this waiter. */
fun Waiter.resume(@Suppress("UNUSED_PARAMETER") value: Any?) {
    thread?.let { LockSupport.unpark(it) }
}

/** The camera opened; [camera] is the opened device. */
class OpenedAction(val camera: Any?) : Action2()

/** The camera closed without an error. */
class ClosedAction : Action2()

/** The input devices in use, newest first, and a number that changes with each new list. */
class DeviceListing(val entries: List<Entry>, val generation: Int) {
    class Entry(val source: Source)
    class Source(val name: String?)
}

/** A saved pull's length in milliseconds. */
val PullMetadata.duration: Long get() = (durationSec * 1000.0).toLong()

/** A saved pull's flags, each at its time within the pull. */
@Suppress("UNCHECKED_CAST")
val PullMetadata.rows: List<PullFlag> get() = (flags as List<PullFlag>?) ?: emptyList()

/**
 * Marks a pull that was saved while a burn-in video ran: each of its flags becomes a chapter of
 * the video (in the "mm:ss.t LABEL" chapter file beside [outputFile]), at the flag's time within
 * the pull, counted from [startedAt], when the video began. The pull is taken to have ended now.
 */
class BurnInRunnable(
    private val rows: List<PullFlag>,
    private val duration: Long,
    private val startedAt: Long,
    private val recorder: BurnInRecorder,
    private val outputFile: File,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val pullStart = System.currentTimeMillis() - duration
        val chapters = recorder.chapterFile
            ?: File(outputFile.parentFile, outputFile.nameWithoutExtension + ".chapters.txt")
        try {
            FileWriter(chapters, true).use { writer ->
                for (flag in rows) {
                    val at = pullStart + (flag.atSec * 1000.0).toLong() - startedAt
                    val label = "PULL " + flag.type.name.replace('_', ' ')
                    writer.write(BurnInRecorder.formatElapsed(recorder, at) + " " + label + "\n")
                }
            }
        } catch (e: Exception) {
            FileLogger.log(LogCategory.VIDEO, "pull chapters write failed: " + e.message)
        }
    }
}
