package unnamed

import kotlin.Unit
import com.ecupulse.app.R
import java.text.SimpleDateFormat

/**
 * Collector whose behaviour is selected by [caseId]; each case hands the emitted value to [target].
 */
/**
 * Cases 0, 3, 6, 8-11 and the camera-session default are left out of the build (nothing in the app
 * builds them; they need classes the first commit does not hold); the whole class stands in
 * pending/leftout/unnamed/ObdSessionCollector.kt.
 */
class ObdSessionCollector(
    val caseId: Int,
    val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    /**
     * caseId fixes which value and target types are expected; a mismatched value or target fails
     * its cast with ClassCastException before any work is done.
     */
    override suspend fun emit(value: Any?) {
        when (caseId) {
            1 -> {
                value as CameraEvent
                val y = target as ReportComposer
                val t = value
                val t2 = y.events
                // Available and update events go to the events stream, but a reset goes only to
                // resetSignal, never to events.
                when (t) {
                    is CameraAvailable -> t2.emit(t)
                    is CameraUpdate -> t2.emit(t)
                    is CameraReset -> (target as ReportComposer).resetSignal.emit(Unit)
                }
            }
            2 -> {
                value as EmberPalette
                (target as CodesFragment).refreshTheme()
            }
            4 -> {
                value as TelemetrySnapshot
                (target as FormulaEditorFragment).liveContext = value
            }
            5 -> {
                value as EmberPalette
                val y = target as HealthFragment
                var list = HealthFragment.fallbackCodes
                y.applyTheme()
            }
            7 -> {
                val cy = value as RecordingStatus
                val y = target as PullsListFragment
                PullsListFragment.applyRecordingState(y, cy)
                // Recording state is applied for every value; logs refresh only for a SavedSession
                // while no review fragment is shown.
                if (cy is SavedSession &&
                    (target as PullsListFragment).reviewFragment == null) {
                    (target as PullsListFragment).refreshLogs()
                }
            }
            12 -> {
                val cy = value as TelemetrySnapshot
                val y = target as BurnInRecorder
                val kv = OverlayText.formatLines(
                    y.bindings,
                    y.overlayOptions,
                    StringLookupFunction(cy, 2),
                    StringLookupFunction(cy, 3)
                )
                val x1 = kv.first as String
                val y1 = kv.second as String
                (target as BurnInRecorder).overlayTop.set(x1)
                (target as BurnInRecorder).overlayBottom.set(y1)
            }
            else -> throw IllegalArgumentException("case $caseId")
        }
    }
}
