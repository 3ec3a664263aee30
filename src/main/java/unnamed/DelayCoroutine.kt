package unnamed

import kotlin.Unit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits three seconds.
 */
internal val threeSecondDelay: suspend CoroutineScope.() -> Unit = {
    delay(3000L)
}

/**
 * Reports whether the given count is positive.
 */
internal val isPositive: suspend (Int) -> Boolean = { it > 0 }
