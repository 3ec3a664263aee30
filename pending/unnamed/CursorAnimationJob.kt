package unnamed

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Moves the track cursor from startFraction up to 1.0 over durationMillis, then tells the screen
 * the animation is done.
 */
class CursorAnimationJob(
    @JvmField val startFraction: Float,
    @JvmField val durationMillis: Long,
    @JvmField val screen: PullReviewFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Elapsed time is measured from when the animation began, across every resume.
        val start = System.currentTimeMillis()
        // Advances the cursor roughly every 16 ms until it reaches the end of the track
        while (scope.isActive) {
            // Example: startFraction 0.25, durationMillis 4000 and 2000 ms elapsed give 0.5 + 0.25
            // = 0.75.
            var fraction = (System.currentTimeMillis() - start).toFloat() / durationMillis + startFraction
            if (fraction > 1.0f) {
                fraction = 1.0f
            }
            val trackStack = screen.trackStack
            if (trackStack == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("trackStack")
                throw NullPointerException()
            }
            trackStack.setCursorFraction(fraction)
            // The loop stops only after 1.0 has been written, so the cursor always ends exactly at
            // the end.
            if (fraction >= 1.0f) {
                break
            }
            delay(16L)
        }
        // Runs whenever the loop ends, whether the end of the track was reached or the scope
        // stopped being active.
        screen.onCursorAnimationFinished()
    }
}
