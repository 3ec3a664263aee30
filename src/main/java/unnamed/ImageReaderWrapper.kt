/*
 * Wraps another ImageReaderApi, forwarding every call to it under one lock and counting the images
 * it hands out. Each acquired image is returned as a TrackedImage that carries a shared callback,
 * and that callback lowers the count. markClosing flushes the delegate and closes at once when the
 * count is 0; otherwise the callback closes when the last outstanding image brings the count back
 * to 0. close releases the Surface taken at construction and then closes the delegate.
 */
package unnamed

// Build copy: only the image-reader role (the ImageReaderWrapper(delegate) constructor, which
// ZslCaptureController uses) is kept. The Mode 01 PID polling role (its constructor, emitReading,
// readPids, readPid, pollPids) and the media-source-factory role (its constructor,
// getMediaSourceFactory) are left out: nothing constructs them (CommandChannel polls service 01
// through ObdCan.pollPass). The whole file stands in
// pending/leftout/unnamed/ImageReaderWrapper.kt.

import kotlin.Unit
import android.view.Surface
import kotlinx.coroutines.delay
import java.util.concurrent.Executor

class ImageReaderWrapper : ImageReaderApi {

    // Image reader wrapping
    private lateinit var delegate: ImageReaderApi
    private var closeableReference: Surface? = null
    private lateinit var callback: RecordingListenerAdapter

    private val lock = Any()
    /**
     * Images acquired here whose listener has not fired yet; changed only while holding lock.
     */
    private var imagesInUse = 0
    private var closing = false

    constructor(delegate: ImageReaderApi) {
        // Runs under the same lock as acquisition and markClosing, so the count and the closing
        // check stay consistent; the lock is reentrant, so calling close inside it is allowed.
        this.callback = RecordingListenerAdapter { _ ->
            synchronized(lock) {
                imagesInUse--
                if (imagesInUse == 0 && closing) {
                    close()
                }
            }
        }
        this.delegate = delegate
        this.closeableReference = delegate.surface
    }

    override fun acquireLatestImage(): FrameImage? {
        synchronized(lock) {
            // Only non-null images are counted, and the wrapper is what carries the callback.
            return delegate.acquireLatestImage()?.let {
                imagesInUse++
                TrackedImage(it).apply { addListener(callback) }
            }
        }
    }

    override fun close() {
        synchronized(lock) {
            val surface = closeableReference
            if (surface != null) {
                surface.release()
            }
            delegate.close()
        }
    }

    fun markClosing() {
        synchronized(lock) {
            closing = true
            delegate.flush()
            // With images still out, close is left to the callback when the count reaches 0.
            if (imagesInUse == 0) {
                close()
            }
        }
    }

    override fun getHeight(): Int {
        synchronized(lock) {
            return delegate.height
        }
    }

    override fun getSurface(): Surface? {
        synchronized(lock) {
            return delegate.surface
        }
    }

    override fun getWidth(): Int {
        synchronized(lock) {
            return delegate.width
        }
    }

    override fun acquireNextImage(): FrameImage? {
        synchronized(lock) {
            return delegate.acquireNextImage()?.let {
                imagesInUse++
                TrackedImage(it).apply { addListener(callback) }
            }
        }
    }

    override fun getImageFormat(): Int {
        synchronized(lock) {
            return delegate.imageFormat
        }
    }

    override fun flush() {
        synchronized(lock) {
            delegate.flush()
        }
    }

    override fun setOnImageAvailableListener(listener: ImageAvailableListener, executor: Executor) {
        synchronized(lock) {
            // The caller receives this wrapper rather than the delegate, so the images it acquires
            // are counted.
            delegate.setOnImageAvailableListener(ImageAvailableListener { _ -> listener.onImageAvailable(this) }, executor)
        }
    }

    override fun getMaxImages(): Int {
        synchronized(lock) {
            return delegate.maxImages
        }
    }
}
