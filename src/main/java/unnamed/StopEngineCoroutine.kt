/*
 * Stops the recorder's recording with the given reason; variant 0 labels it an engine stop, and
 * any other variant a user stop.
 */
package unnamed

internal class StopEngineCoroutine(
    private val engine: WotLogRecorder,
    private val reason: String,
    private val variant: Int,
) {
    suspend operator fun invoke() {
        if (variant == 0) {
            engine.stopRecording(false, "engine stop", null, reason,
                false
            )
        } else {
            engine.stopRecording(false, "user stop", null, reason,
                false
            )
        }
    }
}
