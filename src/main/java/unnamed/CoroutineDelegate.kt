/*
 * Suspending wrapper that returns the result of the target's resolve call.
 */
package unnamed

suspend fun DelegateTarget.delegate() = resolve()
