package unnamed

internal class StopEngineCoroutine(
    private val engine: WotLogRecorder,
    private val reason: String,
    private val variant: Int,
) {
    suspend operator fun invoke() {
        // Variant 0 passes "engine stop" and any other variant "user stop". All other arguments
        // are the same.
        if (variant == 0) {
            WotLogRecorder.stopRecording(engine, false, "engine stop", null, reason,
                20
            )
        } else {
            WotLogRecorder.stopRecording(engine, false, "user stop", null, reason,
                20
            )
        }
    }
}
