package unnamed

/**
 * Applies the given parameters as the default request of [control].
 */
internal class DefaultRequestUpdate(
    private val control: CameraRequestControl,
    private val parameters: Map<*, *>,
    private val extras: RequestExtras,
) {

    /**
     * Targets only the DEFAULT slot; applyRequest does the rest.
     */
    suspend fun run() =
        CameraRequestControl.applyRequest(control, RequestType.DEFAULT, parameters, extras)
}
