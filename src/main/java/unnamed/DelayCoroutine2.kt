/*
 * Suspends the caller for value milliseconds using kotlinx delay.
 */
package unnamed

import kotlinx.coroutines.delay

internal suspend fun DelayCoroutine2(value: Long) {
    delay(value)
}
