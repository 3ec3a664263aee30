package unnamed

import java.util.LinkedHashMap

/**
 * Stores the camera-control request built from [options] and [parameters],
 * then submits the merged request of [control].
 */
internal class CameraControlRequestUpdate(
    private val control: CameraRequestControl,
    private val options: CaptureOptions,
    private val parameters: Map<*, *>,
) {

    suspend fun run(): Any? {
        val requests = control.requestsByType
        val builder = CaptureOptionsBuilder(0)
        builder.addAll(options)
        // Replaces any earlier camera-control entry; the LinkedHashMap copy keeps parameter order
        // and is not changed by later caller edits.
        requests[RequestType.CAMERA2_CAMERA_CONTROL] =
            RequestEntry(builder, LinkedHashMap(parameters), null, 12)
        // Merging reads every slot, so the new entry must be stored first.
        val merged = CameraRequestControl.mergeRequests(control.requestsByType)
        return control.submit(merged, null)
    }
}
