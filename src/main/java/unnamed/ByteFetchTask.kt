/*
 * Suspending wrappers that read raw bytes or one frame from a ByteSource.
 */
package unnamed

suspend fun ByteSource.fetchBytes() = readBytes()

suspend fun ByteSource.fetchFrame() = readFrame()
