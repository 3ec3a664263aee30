package unnamed

import java.io.Closeable
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A camera session of the capture stack: the camera it runs on and the updates it publishes.
 * The device camera is not rebuilt (see ProcessCameraProvider), so the app opens no session of
 * this kind.
 */
class CameraSession(@JvmField val camera: Camera) {
    @JvmField
    val updates = MutableSharedFlow<Any?>()

    /** The camera a session runs on. */
    fun interface Camera {
        fun device(): Device
    }

    /** A camera device, opened for use. */
    fun interface Device {
        fun open(): Opened
    }

    /** An opened device: released when its user is done, then closed. */
    interface Opened : Closeable {
        fun release()
    }

    companion object {
        /** The outcome of an open that was cancelled. */
        @JvmField
        val CANCELLED = Any()
    }
}
